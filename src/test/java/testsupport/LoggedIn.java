package testsupport;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import wa.android.app.message.R;
import wa.android.common.activity.WelcomeActivity;
import wa.android.common.network.Network;
import wa.android.common.utils.PreferencesUtil;

/** Logs in through the launcher against the WA stand-in, and waits for requests. */
public final class LoggedIn {

	private LoggedIn() {
	}

	/** Saves the stand-in's connection, logs in as demo and gives the intent login opened. */
	public static Intent login() throws Exception {
		return login("demo", "demo123");
	}

	public static Intent login(String user, String password) throws Exception {
		int port = StubServer.start();
		// Written before WelcomeActivity is built, so the login goes to the stub server.
		PreferencesUtil.writePreference(RuntimeEnvironment.getApplication(), "ip", "127.0.0.1");
		PreferencesUtil.writePreference(RuntimeEnvironment.getApplication(), "port", String.valueOf(port));
		final WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		((EditText) welcome.findViewById(R.id.login_usernameEditText)).setText(user);
		((EditText) welcome.findViewById(R.id.login_passwordEditText)).setText(password);
		welcome.findViewById(R.id.login_loginBtn).performClick();
		// peek leaves the intent in place, so the get below still returns it.
		await(() -> shadowOf(welcome).peekNextStartedActivity() != null);
		Intent next = shadowOf(welcome).getNextStartedActivity();
		assertNotNull("login opened no screen", next);
		// Login also polls for new messages once.
		awaitRequests();
		return next;
	}

	/** Runs main-thread work until done holds (10 s at most). */
	public static void await(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		// Runs pending main-thread work once before the first check, and waits for at most 10 s.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
	}

	/** Waits until no request is on its way, then runs what their answers posted. */
	public static void awaitRequests() throws InterruptedException {
		// A request in flight shows up as a live thread with this name. The idle afterwards runs
		// what the last answers posted.
		await(() -> Thread.getAllStackTraces().keySet().stream()
				.noneMatch(thread -> Network.REQUEST_THREAD.equals(thread.getName())));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits until the screens' progress dialog is gone, i.e. their last request is answered. */
	public static void awaitAnswer() throws InterruptedException {
		await(() -> {
			Dialog dialog = ShadowDialog.getLatestDialog();
			// A screen that never showed a dialog counts as answered.
			return dialog == null || !dialog.isShowing();
		});
	}

	/** The texts of the shown text views under view, in order. */
	public static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		// A hidden view hides its whole subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return texts;
		}
		// Buttons and edit texts are TextViews and count as text. A TextView is not a ViewGroup,
		// so nothing below it is visited.
		if (view instanceof TextView) {
			texts.add(((TextView) view).getText().toString());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return texts;
	}

	/** The intent the activity started last, or null. */
	public static Intent started(Activity activity) {
		// This takes the intent off the record; a second call returns the one started before it,
		// or null.
		return shadowOf(activity).getNextStartedActivity();
	}
}
