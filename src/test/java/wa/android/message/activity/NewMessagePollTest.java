/*
 * Exercises new-message polling against a local HTTP server. Each test logs in and finds the
 * repeating poll alarm in the shadow AlarmManager. It fires the alarm's PendingIntent by hand,
 * runs queued main-thread work and waits for requests, then reads posted notifications from the
 * shadow NotificationManager. Messages are added and cleared through POSTs to the server's /stub
 * paths. The static helpers are shared with NewMessagePushTest, and the PollServiceSettingOption
 * row is clicked to switch polling off and on.
 */
package wa.android.message.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Scanner;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import testsupport.LoggedIn;
import testsupport.StubServer;
import wa.android.common.App;
import wa.android.common.activity.SettingOption;
import wa.android.libs.poll.NotificationActivity;
import wa.android.libs.poll.PollServiceSettingOption;
import wa.android.libs.poll.WAPollConfigUtil;

/** New-message polling after a login without push (the stand-in runs no push server). */
@RunWith(RobolectricTestRunner.class)
public class NewMessagePollTest {

	/** Other test classes count the data file's messages. */
	@Before
	@After
	public void clearNewMessages() throws Exception {
		// Runs both before and after each test, so the server holds no added messages when this
		// class or a later one starts.
		stub("/stub/reset", "{}");
	}

	/** POSTs body to the WA stand-in's control path and gives the answer. */
	static JSONObject stub(String path, String body) throws Exception {
		// The port comes from StubServer.start() and the control path is appended to a loopback
		// base URL.
		HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + StubServer.start() + path).openConnection();
		// Enabling output lets the request carry a body, and HttpURLConnection then sends it as a
		// POST.
		connection.setDoOutput(true);
		try (OutputStream out = connection.getOutputStream()) {
			out.write(body.getBytes("UTF-8"));
		}
		// Reading the input stream completes the request, and an error status throws an
		// IOException here, which fails the test.
		try (InputStream in = connection.getInputStream()) {
			// The \\A delimiter makes next() return the whole body as one token, and an empty body
			// would throw NoSuchElementException.
			return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
		}
	}

	/** Adds a message new on the server for demo; gives its id. */
	static String newMessage(String title) throws Exception {
		// The reply must carry a msgid string, because getString throws JSONException otherwise.
		return stub("/stub/newmessage", new JSONObject().put("title", title).toString()).getString("msgid");
	}

	/**
	 * Gives every notification posted so far through the shadow NotificationManager; callers
	 * compare its size with the expected count.
	 */
	static List<Notification> notifications() {
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		return shadowOf(manager).getAllNotifications();
	}

	/**
	 * Returns the first configured setting option that is an instance of the given class, or null
	 * when none matches.
	 */
	static <T extends SettingOption> T option(Class<T> type) {
		for (SettingOption option : ((App) RuntimeEnvironment.getApplication()).getConfig().getSetOptions()) {
			if (type.isInstance(option)) {
				return type.cast(option);
			}
		}
		return null;
	}

	/** The repeating alarm that polls, or null. */
	static ScheduledAlarm pollAlarm() {
		AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
		for (ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
			// An alarm is matched by the action of the Intent saved in its PendingIntent, so other
			// scheduled alarms are skipped.
			if (WAPollConfigUtil.ACTION_POLL.equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
				return alarm;
			}
		}
		return null;
	}

	/**
	 * Fires the alarm as AlarmManager would, idles the main looper so the queued work runs, then
	 * waits through LoggedIn for network requests to finish before any assertion reads
	 * notifications.
	 */
	private static void poll(ScheduledAlarm alarm) throws Exception {
		alarm.operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		LoggedIn.awaitRequests();
	}

	@Test
	public void pollingPostsOneNotificationPerNewMessageFirstWithSoundAndTheSwitchStopsAndRestartsIt() throws Exception {
		LoggedIn.login();
		ScheduledAlarm alarm = pollAlarm();
		assertNotNull(alarm);
		// The poll repeats every 60000 ms, which is one minute.
		assertEquals(60000, alarm.interval);
		poll(alarm);
		// A poll with no new messages posts nothing.
		assertEquals(0, notifications().size());

		String first = newMessage("磁盘告警");
		newMessage("日报");
		poll(alarm);
		List<Notification> posted = notifications();
		assertEquals(2, posted.size());
		// Counts notifications with DEFAULT_SOUND set; only the one for the first message may
		// sound.
		int sounding = 0;
		for (Notification notification : posted) {
			Intent open = shadowOf(notification.contentIntent).getSavedIntent();
			assertEquals(NotificationActivity.class.getName(), open.getComponent().getClassName());
			boolean isFirst = open.getStringExtra("msgid").equals(first);
			// Ticker text is the prefix 系统： followed by the message title.
			assertEquals(isFirst ? "系统：磁盘告警" : "系统：日报", notification.tickerText.toString());
			assertEquals(isFirst, (notification.defaults & Notification.DEFAULT_SOUND) != 0);
			assertTrue(notification.number >= 2); // the server's unread count as badge
			sounding += isFirst ? 1 : 0;
		}
		assertEquals(1, sounding);
		// A further poll with no new messages adds nothing, so each message is notified once.
		poll(alarm);
		assertEquals(2, notifications().size());

		View row = option(PollServiceSettingOption.class).getView(RuntimeEnvironment.getApplication());
		// The first click switches polling off and removes the alarm; the second click schedules
		// it again.
		row.performClick();
		assertNull(pollAlarm());
		row.performClick();
		assertNotNull(pollAlarm());
	}

	@Test
	public void pollingSwitchedOffStaysOffAtTheNextLoginWhichShowsOneSwitch() throws Exception {
		LoggedIn.login();
		// Polling is switched off before a second login to check that the choice survives login
		// and that the option is not added twice.
		option(PollServiceSettingOption.class).getView(RuntimeEnvironment.getApplication()).performClick();
		LoggedIn.login();
		assertNull(pollAlarm());
		int switches = 0;
		for (SettingOption option : ((App) RuntimeEnvironment.getApplication()).getConfig().getSetOptions()) {
			switches += option instanceof PollServiceSettingOption ? 1 : 0;
		}
		assertEquals(1, switches);
	}
}
