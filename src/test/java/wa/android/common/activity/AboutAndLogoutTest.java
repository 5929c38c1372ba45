/*
 * Robolectric tests of the About screen and of logout. The logout test points the saved connection
 * at a freshly started stub server and logs in through the welcome form helper from
 * WelcomeActivityTest. It then builds LogoutActivity and waits for it to finish. After that, the
 * welcome screen must be started on a cleared task, and the session fields must be blanked while
 * the user name is kept.
 */
package wa.android.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.LoggedIn;
import testsupport.StubServer;
import wa.android.app.message.R;
import wa.android.common.App;
import wa.android.common.network.login.SavedLoginConfig;

@RunWith(RobolectricTestRunner.class)
public class AboutAndLogoutTest {

	@Test
	public void aboutShowsThePictureTheNameAndTheVersion() {
		// setup() drives the activity through create, start and resume, so its views exist before
		// they are looked up.
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		ImageView image = (ImageView) about.findViewById(R.id.apploginImageView);
		assertEquals(R.drawable.login_logo_messageboard, shadowOf(image.getDrawable()).getCreatedFromResId());
		assertEquals("消息看板 1.13", ((TextView) about.findViewById(R.id.Versiontext)).getText().toString());
	}

	@Test
	public void logoutForgetsTheSessionAndOpensTheLoginForm() throws Exception {
		App app = (App) RuntimeEnvironment.getApplication();
		SavedLoginConfig config = SavedLoginConfig.getInstance(app);
		// StubServer.start() returns the listening port, and setConnection takes strings, so the
		// number is converted here.
		config.setConnection("127.0.0.1", String.valueOf(StubServer.start()));
		WelcomeActivityTest.login("demo", "demo123");
		assertTrue(app.isLogin());

		final LogoutActivity logout = Robolectric.buildActivity(LogoutActivity.class).setup().get();
		// Logout finishes in the background, so the test polls isFinishing through LoggedIn.await
		// instead of asserting right after setup.
		LoggedIn.await(() -> logout.isFinishing());
		Intent next = shadowOf(logout).getNextStartedActivity();
		assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
		// The flag is tested with a bit mask because other flags may be set on the same intent.
		assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
		assertFalse(app.isLogin());
		assertEquals("", config.getUserId());
		assertEquals("", config.getLoginSession4Poll());
		// The user name survives logout, while the user id and poll session above are reset to
		// empty strings.
		assertEquals("demo", config.getUserName());
	}
}
