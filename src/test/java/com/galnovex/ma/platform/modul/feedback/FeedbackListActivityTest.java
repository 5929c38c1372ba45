/*
 * Robolectric tests that drive the feedback list screen from start to end. Rows are written
 * straight into the feedback table by store(), the list activity is built, and its views are found
 * by resource name. Taps, long presses, dialog buttons and accelerometer events are then pushed in
 * by hand. Each test follows the started intent into the detail or save activity and checks what
 * that screen shows or what was persisted. Dialog clicks and sensor events are followed by idling
 * the main looper, so work posted to it runs before the assertions.
 */
package com.galnovex.ma.platform.modul.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galnovex.ma.platform.db.dao.FeedDataDao;
import com.galnovex.ma.platform.db.dao.FeedbackDao;
import com.galnovex.ma.platform.model.FeedData;
import com.galnovex.ma.platform.model.Feedback;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class FeedbackListActivityTest {

	/**
	 * Application context used both to seed the database and to read back the shake setting and
	 * stored feedback. Each test expects to start with no stored feedback, since the first test
	 * asserts the empty tip is visible before any store call.
	 */
	Context app = RuntimeEnvironment.getApplication();

	@Test
	public void emptyTipReloadsAndATapOpensTheDetail() {
		// The list is built before any row exists, so the empty tip must show. The row stored next
		// appears only after the tip is clicked, which shows that the click triggers a reload.
		FeedbackListActivity list = Robolectric.buildActivity(FeedbackListActivity.class).setup().get();
		TextView tip = view(list, "emtip");
		ListView listView = view(list, "listview");
		assertEquals(View.VISIBLE, tip.getVisibility());

		store("fb1", "无法登录");
		tip.performClick();
		assertEquals(View.GONE, tip.getVisibility());
		assertEquals(1, listView.getAdapter().getCount());
		assertEquals("无法登录", text(listView.getAdapter().getView(0, null, listView), "fb_content"));

		// The item click goes through the list's item click listener. The detail activity is built
		// from that exact intent, so the row must reach the detail screen through the intent,
		// including the contact number that store() writes.
		shadowOf(listView).performItemClick(0);
		Intent next = shadowOf(list).getNextStartedActivity();
		assertEquals(FeedbackDetailActivity.class.getName(), next.getComponent().getClassName());
		Activity detail = Robolectric.buildActivity(FeedbackDetailActivity.class, next).setup().get();
		assertEquals("无法登录", text(detail.getWindow().getDecorView(), "fb_content"));
		assertEquals("13900000000", text(detail.getWindow().getDecorView(), "fb_contact"));
	}

	@Test
	public void longPressAndConfirmDeletes() {
		store("fb1", "第一条");
		store("fb2", "第二条");
		FeedbackListActivity list = Robolectric.buildActivity(FeedbackListActivity.class).setup().get();
		ListView listView = view(list, "listview");
		assertEquals(2, listView.getAdapter().getCount());

		// The long-click listener is called directly with a null view and id 0, and returning true
		// means the press was consumed. It opens a confirm dialog, and its positive button removes
		// the first row, fb1, from both the adapter and storage, leaving only fb2.
		assertTrue(listView.getOnItemLongClickListener().onItemLongClick(listView, null, 0, 0));
		click(DialogInterface.BUTTON_POSITIVE);
		assertEquals(1, listView.getAdapter().getCount());
		assertEquals("fb2", ((Feedback) listView.getAdapter().getItem(0)).fbid);
		assertEquals(1, MaFeedbackAgent.getFeedbackList(app).size());
	}

	@Test
	public void addSavesANewFeedbackThatTheListShows() {
		ActivityController<FeedbackListActivity> controller = Robolectric.buildActivity(FeedbackListActivity.class).setup();
		FeedbackListActivity list = controller.get();
		// Clicking the view named right must start the save screen, which is then built from that
		// intent.
		view(list, "right").performClick();
		Intent next = shadowOf(list).getNextStartedActivity();
		assertEquals(FeedbackSaveActivity.class.getName(), next.getComponent().getClassName());

		FeedbackSaveActivity save = Robolectric.buildActivity(FeedbackSaveActivity.class, next).setup().get();
		// The first save click, with the content field empty, must leave the screen open; after
		// text is entered, the second click finishes it.
		view(save, "fb_save").performClick();
		assertFalse(save.isFinishing()); // no content yet
		((EditText) view(save, "fb_content")).setText("希望增加夜间模式");
		view(save, "fb_save").performClick();
		assertTrue(save.isFinishing());

		// Pausing and resuming the same controller plays the return from the save screen. The new
		// row can only show, and the empty tip hide, if the list re-reads storage on resume.
		controller.pause().resume();
		ListView listView = view(list, "listview");
		assertEquals(1, listView.getAdapter().getCount());
		assertEquals("希望增加夜间模式", ((Feedback) listView.getAdapter().getItem(0)).content);
		assertEquals(View.GONE, view(list, "emtip").getVisibility());
	}

	@Test
	public void shakeBoxSavesTheSettingThroughTheConfirmDialog() {
		FeedbackListActivity list = Robolectric.buildActivity(FeedbackListActivity.class).setup().get();
		CheckBox shake = view(list, "shake");
		assertFalse(shake.isChecked());

		// Checking the box first opens a confirm dialog. The negative button leaves both the box
		// and the stored setting off, and the positive button turns both on.
		shake.performClick();
		click(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(shake.isChecked());
		assertFalse(Ma.readShake(app));

		shake.performClick();
		click(DialogInterface.BUTTON_POSITIVE);
		assertTrue(shake.isChecked());
		assertTrue(Ma.readShake(app));

		shake.performClick(); // turning off needs no dialog
		assertFalse(Ma.readShake(app));
	}

	@Test
	public void jumpWithoutFeedbackGoesStraightToTheSaveScreen() {
		// With isJump set and no stored feedback, setup alone starts the save screen. Once a row
		// exists, the same intent starts nothing.
		Intent jump = new Intent(app, FeedbackListActivity.class).putExtra("isJump", true);
		FeedbackListActivity list = Robolectric.buildActivity(FeedbackListActivity.class, jump).setup().get();
		assertEquals(FeedbackSaveActivity.class.getName(),
				shadowOf(list).getNextStartedActivity().getComponent().getClassName());

		store("fb1", "已有反馈");
		list = Robolectric.buildActivity(FeedbackListActivity.class, jump).setup().get();
		assertNull(shadowOf(list).getNextStartedActivity());
	}

	@Test
	public void shakeTakesAScreenshotAndOpensTheSaveScreenWithIt() {
		// Shake handling is switched on in the stored setting, and an accelerometer is added to
		// the shadow manager, before the list is built, so both are in place during setup.
		Ma.writeShake(app, true);
		SensorManager sensorManager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		ShadowSensorManager shadowSensorManager = shadowOf(sensorManager);
		shadowSensorManager.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		FeedbackListActivity list = Robolectric.buildActivity(FeedbackListActivity.class).setup().get();

		// A reading of (3, 9.8, 13) must start nothing. The two readings that follow, with y at 15
		// and then 16, must start exactly one save screen, which the second, null
		// getNextStartedActivity confirms.
		shadowSensorManager.sendSensorEventToListeners(accelerometer(sensorManager, 3f, 9.8f, 13f));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(list).getNextStartedActivity());

		// one shake gives several strong readings in a row: one save screen
		shadowSensorManager.sendSensorEventToListeners(accelerometer(sensorManager, 3f, 15f, 9.8f));
		shadowSensorManager.sendSensorEventToListeners(accelerometer(sensorManager, 3f, 16f, 9.8f));
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf(list).getNextStartedActivity();
		assertEquals(FeedbackSaveActivity.class.getName(), next.getComponent().getClassName());
		assertNull(shadowOf(list).getNextStartedActivity());
		// The save intent carries a screenshot path that begins with the agent's screenshot cache
		// prefix, and the file at that path must be non-empty.
		String path = next.getStringExtra(MaFeedbackAgent.EXTRA_SCREENSHOT);
		assertTrue(path.startsWith(MaFeedbackAgent.FILE_CACHE_SCREENSHOT));
		assertTrue(new File(path).length() > 0);

		// saved with the screenshot, which the detail then shows
		FeedbackSaveActivity save = Robolectric.buildActivity(FeedbackSaveActivity.class, next).setup().get();
		// The save screen shows the image view when it gets a screenshot. After saving, the
		// FeedData table's first row holds that path as filekey, and a detail screen built from
		// its fbid shows the image too.
		assertEquals(View.VISIBLE, view(save, "fb_image").getVisibility());
		((EditText) view(save, "fb_content")).setText("界面错位");
		view(save, "fb_save").performClick();
		FeedDataDao dao = new FeedDataDao(app);
		// The DAO is opened before the query and closed after it, the same bracket store() uses
		// around its insert.
		dao.startReadableDatabase(false);
		List<FeedData> data = dao.queryList(null, null);
		dao.closeDatabase(false);
		assertEquals(path, data.get(0).filekey);
		Intent detailIntent = new Intent(app, FeedbackDetailActivity.class).putExtra("fbid", data.get(0).fbid);
		Activity detail = Robolectric.buildActivity(FeedbackDetailActivity.class, detailIntent).setup().get();
		assertEquals(View.VISIBLE, view(detail, "fb_image").getVisibility());
	}

	/**
	 * Inserts one row through the DAO, without using the UI. Every row gets the same app key,
	 * platform, contact and time, so only fbid and content differ; the contact is the value the
	 * first test reads back on the detail screen.
	 */
	private void store(String fbid, String content) {
		FeedbackDao dao = new FeedbackDao(app);
		dao.startWritableDatabase(false);
		dao.insert(new Feedback("SSMESG120428A", fbid, null, null, "android", "", content, "13900000000",
				"2024-05-06 10:00:00"));
		dao.closeDatabase(false);
	}

	/**
	 * Builds an event against the default accelerometer, so it only works after a sensor of that
	 * type has been added to the shadow manager. The values are x, y and z in that order.
	 */
	private static SensorEvent accelerometer(SensorManager sensorManager, float x, float y, float z) {
		return SensorEventBuilder.newBuilder().setSensor(sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
				.setValues(new float[] { x, y, z }).build();
	}

	/**
	 * Clicks a button on the most recent dialog, then idles the main looper so handlers posted by
	 * the click run before the next assertion.
	 */
	private static void click(int button) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@SuppressWarnings("unchecked")
	private static <T extends View> T view(Activity activity, String name) {
		return (T) activity.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
	}

	/**
	 * Same name lookup as view(), but searched under a given parent, so it works on adapter row
	 * views and on a detail screen's decor view. The view must exist and must be a TextView.
	 */
	private static String text(View parent, String name) {
		int id = parent.getResources().getIdentifier(name, "id", parent.getContext().getPackageName());
		return ((TextView) parent.findViewById(id)).getText().toString();
	}
}
