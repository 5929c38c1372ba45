/*
 * As soon as the screen is created, sends a logout action for the saved user name under the login
 * component. Whichever callback answers, it then clears the login flag and the saved login and
 * restarts the app at WelcomeActivity.
 */
package wa.android.common.activity;

import android.content.Intent;
import android.os.Bundle;

import wa.android.common.App;
import wa.android.common.network.RequestListener;
import wa.android.common.network.WAReqActionVO;
import wa.android.common.network.WARequestVO;
import wa.android.common.network.login.LoginManager;
import wa.android.common.network.login.SavedLoginConfig;

/**
 * Tells the server the user logs out, forgets the login and opens the login form again, whether
 * the server answered or not.
 */
public class LogoutActivity extends BaseActivity implements RequestListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App app = (App) getApplication();
		WAReqActionVO action = new WAReqActionVO("logout");
		action.addPar("usrcode", SavedLoginConfig.getInstance(this).getUserName());
		WARequestVO request = new WARequestVO(this);
		request.addWAActionVO(LoginManager.COMPONENT_ID, action);
		// The URL is the login manager's server URL plus the logout servlet path; the answer comes
		// back on the request thread.
		request(app.getNetworkInstance().getLoginManager().getServerUrl() + LoginManager.SERVER_SERVLET_LOGOUT, request);
	}

	@Override
	public void onRequested(WARequestVO vo) {
		backToLogin();
	}

	@Override
	public void onRequestFailed(int code) {
		backToLogin();
	}

	private void backToLogin() {
		// The callbacks arrive on the network thread, so the UI work moves to the main thread.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				((App) getApplication()).setLogin(false);
				SavedLoginConfig.getInstance(LogoutActivity.this).clearLogin();
				Intent intent = new Intent(LogoutActivity.this, WelcomeActivity.class);
				// NEW_TASK with CLEAR_TASK empties the task first, so Back can't return to screens
				// opened while logged in.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
				finish();
			}
		});
	}
}
