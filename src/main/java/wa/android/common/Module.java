package wa.android.common;

import android.content.Context;
import android.content.Intent;

import wa.android.common.network.WARequestVO;

/**
 * A part of the app: it adds its own actions to the login request and opens its main screen once
 * the login has succeeded.
 */
public class Module {

	private String name;
	private Class<?> mainClazz;
	private String title;

	public Module(String name, Class<?> mainClazz) {
		this.name = name;
		this.mainClazz = mainClazz;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Whether this module is the main one for the server's WA version.
	 */
	public boolean isManiModule(String waversion) {
		// Always false here; subclasses decide.
		return false;
	}

	/**
	 * Adds this module's actions to the login request, after the login action.
	 */
	public void appendRequestVO(WARequestVO request) {
	}

	/**
	 * Opens the module's main class; an open one is brought to the top and gets the intent again.
	 */
	public void onLoginSuccessfully(WARequestVO request, Context ctx) {
		Intent intent = new Intent(ctx, mainClazz);
		// CLEAR_TOP with SINGLE_TOP closes the screens above an open instance and hands it the
		// intent through onNewIntent instead of recreating it.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		ctx.startActivity(intent);
	}
}
