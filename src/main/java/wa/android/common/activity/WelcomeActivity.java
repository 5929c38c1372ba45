package wa.android.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import wa.android.app.message.R;
import wa.android.common.App;
import wa.android.common.Module;
import wa.android.common.network.RequestListener;
import wa.android.common.network.WAReqActionVO;
import wa.android.common.network.WARequestVO;
import wa.android.common.network.WAResActionVO;
import wa.android.common.network.WAResStructVO;
import wa.android.common.network.login.LoginManager;
import wa.android.common.network.login.SavedLoginConfig;
import wa.android.common.network.prelogin.PreLoginManager;
import wa.android.constants.CommonServers;

/**
 * The launcher: the login form. A login asks the server for the push server first (prelogin),
 * then sends the login action with every module's actions; on success it keeps the session and
 * lets each module open its screen.
 */
public class WelcomeActivity extends BaseActivity {

	private EditText usernameEditText;
	private EditText passwordEditText;
	private TextView errorTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		App app = (App) getApplication();
		((ImageView) findViewById(R.id.loginBackgourd)).setImageResource(app.getConfig().getWelcomeResId());
		usernameEditText = (EditText) findViewById(R.id.login_usernameEditText);
		passwordEditText = (EditText) findViewById(R.id.login_passwordEditText);
		errorTextView = (TextView) findViewById(R.id.login_errorTextView);
		findViewById(R.id.login_loginBtn).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				login();
			}
		});
		findViewById(R.id.login_setconnectionBtn).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(WelcomeActivity.this, SetConnectionActivity.class));
			}
		});
	}

	/**
	 * Checks the form before any request goes out. The user name is trimmed, but the password is
	 * sent exactly as typed.
	 */
	private void login() {
		final String userName = usernameEditText.getText().toString().trim();
		final String password = passwordEditText.getText().toString();
		// Both fields are tested first, so an empty form shows the one message that covers both.
		if (userName.length() == 0 && password.length() == 0) {
			errorTextView.setText(R.string.usernameAndPasswordIsNotNull);
		} else if (userName.length() == 0) {
			errorTextView.setText(R.string.usernameIsNotNull);
		} else if (password.length() == 0) {
			errorTextView.setText(R.string.passwordIsNotNull);
		} else {
			// Clears the last error. The progress stays shown until showError or the login answer
			// hides it.
			errorTextView.setText("");
			showProgress(R.string.loginIng);
			prelogin(userName, password);
		}
	}

	/**
	 * Asks for the push server's address, kept in PreLoginManager, then logs in.
	 */
	private void prelogin(final String userName, final String password) {
		WARequestVO request = new WARequestVO(new LoginListener() {

			@Override
			void onAnswer(WARequestVO vo, WAResActionVO res) {
				// The prelogin answer must hold at least one service with at least one return
				// value, or these get calls throw.
				Map<?, ?> push = res.responseList.get(0).returnValue.get(0);
				PreLoginManager.xmppip = (String) push.get("xmppip");
				PreLoginManager.xmppport = (String) push.get("xmppport");
				// The login goes out only after a prelogin answered with flag 0, so the push
				// address is already kept when it is sent.
				sendLogin(userName, password);
			}
		});
		request.addWAActionVO(LoginManager.COMPONENT_ID, new WAReqActionVO("prelogin"));
		request(getServerUrl() + LoginManager.SERVER_SERVLET_PRELOGIN, request);
	}

	private void sendLogin(final String userName, String password) {
		final App app = (App) getApplication();
		WARequestVO request = new WARequestVO(new LoginListener() {

			@Override
			void onAnswer(WARequestVO vo, WAResActionVO res) {
				// The session is saved and the login flag set before the modules are told, so any
				// screen a module opens finds the stored ids.
				saveSession(userName, res);
				app.setLogin(true);
				hideProgress();
				for (Module module : app.getConfig().getModulelist()) {
					module.onLoginSuccessfully(vo, WelcomeActivity.this);
				}
				// Removes the form from the back stack, so going back from a module's screen does
				// not return to it.
				finish();
			}
		});
		WAReqActionVO action = new WAReqActionVO("login");
		action.addPar("usrcode", userName);
		action.addPar("password", password);
		request.addWAActionVO(LoginManager.COMPONENT_ID, action);
		// Modules add their actions after the login action. The login action therefore stays index
		// 0 of COMPONENT_ID, which LoginListener reads.
		for (Module module : app.getConfig().getModulelist()) {
			module.appendRequestVO(request);
		}
		request(getServerUrl() + CommonServers.SERVER_SERVLET_WA, request);
	}

	/**
	 * Keeps each service's user id for polling and push, and the first service's user id and group
	 * id for the lists.
	 */
	private void saveSession(String userName, WAResActionVO res) {
		JSONArray session = new JSONArray();
		try {
			for (WAResStructVO struct : res.responseList) {
				Map<?, ?> user = struct.returnValue.get(0);
				// One entry per service, in the order of the answer.
				session.put(new JSONObject().put("servicecode", struct.servicecode).put("usrid", user.get("usrid")));
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		// Only the first service's user id and group id are kept for the lists.
		Map<?, ?> user = res.responseList.get(0).returnValue.get(0);
		SavedLoginConfig.getInstance(this).saveLogin(userName, session.toString(), (String) user.get("usrid"),
				(String) user.get("groupid"));
	}

	private String getServerUrl() {
		return ((App) getApplication()).getNetworkInstance().getLoginManager().getServerUrl();
	}

	private void showError(String text) {
		hideProgress();
		errorTextView.setText(text);
	}

	/**
	 * Brings the answer of the login component's first action to the main thread: onAnswer when
	 * its flag is 0, else its desc (or, without an answer, the network's error text) on the form.
	 */
	private abstract class LoginListener implements RequestListener {

		abstract void onAnswer(WARequestVO vo, WAResActionVO res);

		@Override
		public void onRequested(final WARequestVO vo) {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// Always the login component's first action. Each request built here holds
					// exactly one such action: prelogin or login.
					WAResActionVO res = vo.getReqActionVO(LoginManager.COMPONENT_ID, 0).resActionVO;
					if (res.flag == 0) {
						onAnswer(vo, res);
					} else {
						// An empty desc falls back to the generic login failure text.
						showError(res.desc.length() > 0 ? res.desc : getString(R.string.fail_Login));
					}
				}
			});
		}

		@Override
		public void onRequestFailed(final int code) {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// code is a string resource id chosen by Network.
					showError(getString(code));
				}
			});
		}
	}
}
