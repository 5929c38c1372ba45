package testsupport;

import android.app.Activity;
import android.content.Context;

import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.shadows.ShadowLooper;

import wa.android.app.message.R;
import wa.android.common.App;
import wa.android.common.Module;
import wa.android.common.network.WAReqActionVO;
import wa.android.common.network.WARequestVO;

/**
 * Stands in for MessageApp while its message module does not compile: MessageApp's config, with
 * a module that asks for the message buttons at login, keeps the answered request as the global
 * "login_request" and opens ModuleScreen.
 */
public class LoginTestApp extends App {

	private List<Module> modules;

	public static class ModuleScreen extends Activity {
	}

	@Override
	public void loadModules(List<Module> moduleList) {
		moduleList.add(new Module("MODULE_MESSAGE", ModuleScreen.class) {

			@Override
			public void appendRequestVO(WARequestVO request) {
				WAReqActionVO action = WAReqActionVO.createCommonActionVO("getMessageButtonList");
				action.addPar("groupid", "");
				action.addPar("usrid", "");
				action.addPar("statusType", "0");
				request.addWAActionVO("WA00003", action);
			}

			@Override
			public void onLoginSuccessfully(WARequestVO request, Context ctx) {
				((App) ctx.getApplicationContext()).addGlobalVariable("login_request", request);
				super.onLoginSuccessfully(request, ctx);
			}
		});
		modules = moduleList;
	}

	@Override
	protected void initConfig() {
		config.setAppId("SSMESG120428A");
		config.setWelcomeResId(R.drawable.login_logo_messageboard);
		config.setAboutResId(R.drawable.login_logo_messageboard);
		config.setModulelist(modules);
		// As MessageApp does: the array set is the one written next.
		setAppVersion(new int[] { 0, 1 });
		appVersion[0] = 1;
		appVersion[1] = 13;
	}

	/** Runs the main looper until done says so, for at most 10 s. */
	public static void idleUntil(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!done.call() && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
	}
}
