/*
 * Checks push delivery of new messages; the local server runs with push enabled for this class
 * only, so login registers for push and schedules no poll alarm. The single test follows a message
 * from the server to a notification, and through PushActivity to MessageMainActivity. It then
 * toggles PushServiceSettingOption, which holds a 5-second lock, and finally logs out. After each
 * step notified waits for the expected count, and the server and notification helpers are borrowed
 * from NewMessagePollTest.
 */
package wa.android.message.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.LoggedIn;
import testsupport.StubServer;
import wa.android.libs.push.PushUtil;
import wa.android.message.PushServiceSettingOption;

/** Push after a login whose prelogin names the push stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NewMessagePushTest {

	/**
	 * Runs once before the class, so the login in each test sees a push-enabled server.
	 */
	@BeforeClass
	public static void startPushServer() throws Exception {
		StubServer.start(true);
	}

	/** Later test classes expect a prelogin without push. */
	@AfterClass
	public static void stopPushServer() {
		StubServer.stop();
	}

	/** The count of posted notifications once it reaches n, or after 1.5 s. */
	private static int notified(int n) throws Exception {
		// Loops up to 30 rounds of a 50 ms sleep plus a main-looper idle, so push callbacks posted
		// to the main thread get to run; it stops early once n notifications exist.
		for (int i = 0; i < 30 && NewMessagePollTest.notifications().size() < n; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return NewMessagePollTest.notifications().size();
	}

	@Before
	public void clearNewMessages() throws Exception {
		NewMessagePollTest.stub("/stub/reset", "{}");
	}

	@Test
	public void newMessagesArriveUntilTheSwitchOrLogoutUnregisters() throws Exception {
		LoggedIn.login();
		// With push in use, no poll alarm is scheduled.
		assertNull(NewMessagePollTest.pollAlarm());
		String first = NewMessagePollTest.newMessage("推送一");
		assertEquals(1, notified(1));
		Intent open = shadowOf(NewMessagePollTest.notifications().get(0).contentIntent).getSavedIntent();
		assertEquals(PushActivity.class.getName(), open.getComponent().getClassName());
		Context app = RuntimeEnvironment.getApplication();
		// Creating PushActivity with the notification's intent starts the message list, and the
		// message id is passed as taskId.
		Robolectric.buildActivity(PushActivity.class, open).create();
		Intent list = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); // the tap
		assertEquals(MessageMainActivity.class.getName(), list.getComponent().getClassName());
		assertEquals(first, list.getStringExtra("taskId"));

		View row = NewMessagePollTest.option(PushServiceSettingOption.class).getView(app);
		// The time of switching off is kept, because the switch refuses another change within 5
		// seconds.
		long off = System.currentTimeMillis();
		row.performClick();
		assertEquals("0", PushUtil.readPreference(app, "pushstate"));
		// A message added while push is off must not be notified.
		NewMessagePollTest.newMessage("推送二");
		row.performClick();
		// A click within 5 seconds only shows this toast and the state stays off, so the count
		// stays at one.
		assertEquals("请5秒后再修改设置", ShadowToast.getTextOfLatestToast());
		assertEquals(1, notified(2));

		// Sleeps until 5.1 s after the first click, so the switch accepts the change.
		Thread.sleep(Math.max(0, off + 5100 - System.currentTimeMillis()));
		row.performClick();
		assertEquals("1", PushUtil.readPreference(app, "pushstate"));
		// Once push is back on, the count reaches two.
		assertEquals(2, notified(2));

		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		// The logout row opens a dialog, and the test presses its negative button. After that a
		// new message adds no notification, which shows that logout unregisters push.
		new SettingOptionLogout().getView(screen).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		NewMessagePollTest.newMessage("推送三");
		assertEquals(2, notified(3));
	}
}
