/*
 * Drives the launcher flow end to end under Robolectric with native graphics, so that views really
 * draw into bitmaps. Each screen is filled in before show captures it, and a button click then
 * moves on. After login it waits until the welcome screen finishes or shows error text. If no
 * activity was started, it captures that state and returns. Otherwise it builds the started
 * activity from its intent, runs the main looper for about a second and captures the result.
 */
package wa.android.app.message;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import testsupport.LoggedIn;
import testsupport.StubServer;
import wa.android.common.activity.SetConnectionActivity;
import wa.android.common.activity.WelcomeActivity;
import wa.android.common.utils.PreferencesUtil;

/**
 * The start (not a test: surefire runs it only when asked with -Dtest=Start). Starts the
 * stand-ins, saves their address on the connection screen, opens the launcher, logs in as the
 * sample user and prints what each screen shows, writing its picture under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		int port = StubServer.start();
		System.out.println("stand-ins listen on 127.0.0.1:" + port);

		// The fields are filled before show, so the printout and the picture include them. The
		// save click afterwards stores the address used by login.
		SetConnectionActivity connection = Robolectric.buildActivity(SetConnectionActivity.class).setup().get();
		((EditText) connection.findViewById(R.id.setconnection_ipEditText)).setText("127.0.0.1");
		((EditText) connection.findViewById(R.id.setconnection_portEditText)).setText(String.valueOf(port));
		show(connection, "setconnection");
		connection.findViewById(R.id.setconnection_saveButton).performClick();

		final WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		((EditText) welcome.findViewById(R.id.login_usernameEditText)).setText("demo");
		((EditText) welcome.findViewById(R.id.login_passwordEditText)).setText("demo123");
		show(welcome, "login");
		welcome.findViewById(R.id.login_loginBtn).performClick();
		final TextView error = (TextView) welcome.findViewById(R.id.login_errorTextView);
		// LoggedIn.await runs the main looper for up to 10 s. It stops on either outcome: the
		// screen finishing after success, or text in the error view.
		LoggedIn.await(() -> welcome.isFinishing() || error.length() > 0);
		Intent next = shadowOf(welcome).getNextStartedActivity();
		// A null intent means login opened nothing. The failed screen is captured and the run
		// ends.
		if (next == null) {
			show(welcome, "login-failed");
			return;
		}
		System.out.println("logged in as " + PreferencesUtil.readPreference(welcome, "USER_NAME") + ", opening "
				+ next.getComponent().getClassName());
		// The class comes from the started intent's component, and the intent is passed on so the
		// screen gets its extras.
		Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		// About one second of sleeping and idling lets answers posted to the main looper update
		// the screen before it is captured.
		for (int i = 0; i < 50; i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		show(screen, "after-login");
	}

	/** Prints the texts the screen shows and writes its picture to target/start-NAME.png. */
	private static void show(Activity activity, String name) throws Exception {
		View root = activity.getWindow().getDecorView();
		System.out.println("== " + activity.getClass().getSimpleName());
		print(root);
		// This needs the decor view to be laid out, because createBitmap rejects a width or height
		// of zero.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target", "start-" + name + ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("   (picture: " + file + ")");
	}

	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			// A bit test on the input type. Any text whose type has the password variation bit set
			// is printed as one '*' per character.
			boolean password = (text.getInputType() & InputType.TYPE_TEXT_VARIATION_PASSWORD) != 0;
			if (text.length() > 0) {
				System.out.println("   " + (password ? text.getText().toString().replaceAll(".", "*") : text.getText()));
			} else if (text.getHint() != null) {
				System.out.println("   [" + text.getHint() + "]");
			}
		}
		// Recurses into children; only views that are themselves visible are printed, since hidden
		// views return early.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
