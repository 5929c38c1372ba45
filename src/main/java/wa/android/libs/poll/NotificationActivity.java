/*
 * Handles a tapped notification without showing a screen of its own. onCreate stores the intent on
 * the App and may set the pending flag. It then calls handleNotification, which subclasses
 * override to choose where to go.
 */
package wa.android.libs.poll;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import wa.android.common.App;
import wa.android.common.activity.WelcomeActivity;

/**
 * 点击轮询通知后打开：把通知的Intent交给应用（App.intentServiceStart）。未登录或应用未运行（将打开登录页）时记下待处理的通知
 * （"pushflag"中的"pushtohandle"，登录后MessageGroupActivity读取）；应用未运行时打开欢迎页，
 * 已登录时由应用打开这条消息。
 */
public class NotificationActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App app = (App) getApplication();
		// This is stored first so that whatever screen opens next can read the notification's
		// extras from the App.
		app.intentServiceStart = getIntent();
		if (!app.isLogin() || !app.isRunning()) {
			getSharedPreferences("pushflag", Context.MODE_PRIVATE).edit()
					.putBoolean("pushtohandle", true).commit();
		}
		handleNotification(app);
	}

	/**
	 * 打开通知指向的内容，然后结束
	 */
	protected void handleNotification(App app) {
		if (!app.isRunning()) {
			Intent welcome = new Intent(this, WelcomeActivity.class);
			welcome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(welcome);
		} else if (app.isLogin()) {
			app.processNotification(app.getTopActivity());
		}
		finish();
	}
}
