/*
 * Robolectric tests of the login form and the connection screen, run against a local stub server
 * that is started once for the class. The login helper fills both fields, clicks the button and
 * polls until the screen either finishes or shows error text, so every caller sees a settled
 * result; AboutAndLogoutTest reuses it. Tests point SavedLoginConfig at the stub before logging
 * in, because the saved connection decides which server the form talks to. The connection test
 * also saves addresses through SetConnectionActivity and checks that a closed port gives the
 * network error and that a blank address is refused.
 */
package wa.android.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import java.net.ServerSocket;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import testsupport.LoggedIn;
import testsupport.StubServer;
import wa.android.app.message.R;
import wa.android.common.App;
import wa.android.common.network.ServiceInfo;
import wa.android.common.network.login.SavedLoginConfig;
import wa.android.common.network.prelogin.PreLoginManager;
import wa.android.message.activity.MessageGroupActivity;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

	/**
	 * Port of the stub server, shared by all tests and set once in startStub before any test runs.
	 */
	private static int port;

	@BeforeClass
	public static void startStub() throws Exception {
		port = StubServer.start();
	}

	/**
	 * Under Robolectric the application object is the app's App subclass, so the cast exposes
	 * isLogin and the global variables.
	 */
	private static App app() {
		return (App) RuntimeEnvironment.getApplication();
	}

	/** Fills the login form, submits it and waits until the screen closes or shows an error. */
	static WelcomeActivity login(String user, String password) throws Exception {
		// The stop condition covers both outcomes: a successful login finishes the activity, and a
		// failed one puts text in the error view, so one helper serves both right and wrong
		// credentials.
		final WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.login_usernameEditText)).setText(user);
		((EditText) activity.findViewById(R.id.login_passwordEditText)).setText(password);
		activity.findViewById(R.id.login_loginBtn).performClick();
		LoggedIn.await(() -> activity.isFinishing() || error(activity).length() > 0);
		return activity;
	}

	/**
	 * Returns the current error text, which is the empty string while no error has been shown.
	 */
	private static String error(WelcomeActivity activity) {
		return ((TextView) activity.findViewById(R.id.login_errorTextView)).getText().toString();
	}

	@Test
	public void rightPasswordKeepsTheSessionAndOpensTheModuleWithItsAnsweredActions() throws Exception {
		// The saved connection must point at the stub before the form is used, since login reads
		// the server from it.
		SavedLoginConfig.getInstance(app()).setConnection("127.0.0.1", String.valueOf(port));
		WelcomeActivity activity = login("demo", "demo123");

		assertEquals("", error(activity));
		assertTrue(activity.isFinishing());
		assertEquals(MessageGroupActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(app().isLogin());
		// The login answer is stored as a global under this key; MessageModuleTest and
		// MessageListTest read it from there.
		assertNotNull(app().getGlobalVariables("after_login_voHttpResponse"));

		SavedLoginConfig config = SavedLoginConfig.getInstance(app());
		assertEquals("demo", config.getUserName());
		// The poll session holds a JSON array of services; the first service's user id must equal
		// the saved user id, which must not be empty.
		List<ServiceInfo> services = ServiceInfo.fromJSONArray(config.getLoginSession4Poll());
		assertEquals("SSMESG120428A", services.get(0).servicecode);
		assertEquals(services.get(0).usrid, config.getUserId());
		assertFalse(config.getUserId().isEmpty());
		assertEquals("", PreLoginManager.xmppport);
	}

	@Test
	public void emptyFieldsAndWrongPasswordShowTheirMessagesAndLogNobodyIn() throws Exception {
		SavedLoginConfig.getInstance(app()).setConnection("127.0.0.1", String.valueOf(port));
		// Each empty-field combination has its own string resource: empty user, then empty
		// password, then both empty.
		assertEquals(app().getString(R.string.usernameIsNotNull), error(login("", "demo123")));
		assertEquals(app().getString(R.string.passwordIsNotNull), error(login("demo", "")));
		assertEquals(app().getString(R.string.usernameAndPasswordIsNotNull), error(login("", "")));

		// With a wrong password, the server's message is shown as the error, the screen stays open
		// and no activity is started.
		WelcomeActivity activity = login("demo", "wrong");
		assertEquals("用户名或密码错误", error(activity));
		assertFalse(activity.isFinishing());
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertFalse(app().isLogin());
		// A failed login leaves the saved user id empty.
		assertEquals("", SavedLoginConfig.getInstance(app()).getUserId());
	}

	/** Saves ip and port through the connection screen, which shows the saved ones. */
	private static void setConnection(String ip, int port) {
		// Saves through the form, then opens a fresh screen to prove the values were stored and
		// not just held by the old instance.
		SetConnectionActivity screen = Robolectric.buildActivity(SetConnectionActivity.class).setup().get();
		((EditText) screen.findViewById(R.id.setconnection_ipEditText)).setText(ip);
		((EditText) screen.findViewById(R.id.setconnection_portEditText)).setText(String.valueOf(port));
		screen.findViewById(R.id.setconnection_saveButton).performClick();
		assertTrue(screen.isFinishing());
		// A new SetConnectionActivity reads the saved values, so its port field must show what was
		// just saved.
		screen = Robolectric.buildActivity(SetConnectionActivity.class).setup().get();
		assertEquals(String.valueOf(port), ((EditText) screen.findViewById(R.id.setconnection_portEditText)).getText().toString());
	}

	@Test
	public void loginGoesToTheSavedConnectionAndAWrongOneGivesTheNetworkError() throws Exception {
		int closed;
		// Binding port 0 lets the system pick a free port; the try-with-resources closes it again,
		// leaving a port with nothing listening, so connecting to it is refused.
		try (ServerSocket socket = new ServerSocket(0)) {
			closed = socket.getLocalPort();
		}
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// The connection button on the welcome screen starts SetConnectionActivity.
		welcome.findViewById(R.id.login_setconnectionBtn).performClick();
		assertEquals(SetConnectionActivity.class.getName(),
				shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());

		setConnection("127.0.0.1", closed);
		WelcomeActivity activity = login("demo", "demo123");
		// A refused connection is reported as the networkUnavailable message, and nobody is logged
		// in.
		assertEquals(app().getString(R.string.networkUnavailable), error(activity));
		assertFalse(app().isLogin());

		setConnection("127.0.0.1", port);
		assertEquals("http://127.0.0.1:" + port, app().getNetworkInstance().getLoginManager().getServerUrl());

		// an empty address is refused, the screen stays and the saved one is kept
		SetConnectionActivity screen = Robolectric.buildActivity(SetConnectionActivity.class).setup().get();
		((EditText) screen.findViewById(R.id.setconnection_ipEditText)).setText(" ");
		// A field holding only a space counts as empty: saving is refused with a toast and the
		// screen stays open.
		screen.findViewById(R.id.setconnection_saveButton).performClick();
		assertFalse(screen.isFinishing());
		assertEquals(app().getString(R.string.error_input_empty), ShadowToast.getTextOfLatestToast());
		// The previously saved address is kept, so the login below still reaches the stub and
		// succeeds.
		assertEquals("127.0.0.1", SavedLoginConfig.getInstance(app()).getIp());
		assertTrue(login("demo", "demo123").isFinishing());
		assertTrue(app().isLogin());
	}
}
