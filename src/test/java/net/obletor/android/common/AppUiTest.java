/*
 * Robolectric tests for UI helper utilities, all run against one bare activity. Intents it starts
 * are taken from its shadow one at a time through next(). Toasts, dialogs and notifications are
 * read from Robolectric's shadows, and window, input and device info calls are checked on the same
 * activity.
 */
package net.obletor.android.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.obletor.android.view.webview.DPWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

/** AppOpenIntent, AppShow, AppWindow, AppInfo, DPWebView. */
@RunWith(RobolectricTestRunner.class)
public class AppUiTest {

	/**
	 * Built with create() only. JUnit makes a new test object for each method, so each test gets
	 * its own activity.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).create().get();

	/**
	 * Takes the oldest unread started intent, or null when none is queued. Each call therefore
	 * checks one start, and a null confirms that nothing more was started.
	 */
	private Intent next() {
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void openIntentBuildsAndStartsEachIntent() throws Exception {
		AppOpenIntent.openIntent(activity, Activity.class);
		assertEquals(Activity.class.getName(), next().getComponent().getClassName());

		File dir = activity.getCacheDir();
		String[][] types = { { "a.mp4", "video/*" }, { "a.apk", "application/vnd.android.package-archive" },
				{ "a.jpg", "image/*" }, { "a.txt", "text/plain" }, { "a.xyz", "*/*" } };
		for (String[] type : types) {
			File file = new File(dir, type[0]);
			// The file is created first, because the calls that follow show that a missing file or
			// a name without an extension starts nothing.
			file.createNewFile();
			AppOpenIntent.openFile(activity, file.getPath());
			Intent intent = next();
			assertEquals(Intent.ACTION_VIEW, intent.getAction());
			assertEquals(type[1], intent.getType());
			assertEquals(Uri.fromFile(file), intent.getData());
		}
		AppOpenIntent.openFile(activity, new File(dir, "gone.pdf").getPath());
		AppOpenIntent.openFile(activity, new File(dir, "noext").getPath());
		// A single null check covers both calls above, because next() would return the first
		// intent if either had started one.
		assertNull(next());

		AppOpenIntent.openAudio(activity, "http://h/a.mp3");
		assertEquals("audio/*", next().getType());
		AppOpenIntent.openVideo(activity, "http://h/a.mp4");
		assertEquals("video/*", next().getType());
		AppOpenIntent.openDial(activity, "10086");
		assertEquals("tel:10086", next().getDataString());
		AppOpenIntent.openMsg(activity, "10086", "hi");
		Intent sms = next();
		assertEquals("smsto:10086", sms.getDataString());
		assertEquals("hi", sms.getStringExtra("sms_body"));
		AppOpenIntent.openEmail(activity, "t", "c", null, new String[] { "a@b.c" });
		// openEmail wraps the send intent in a chooser, so the subject and type are read from its
		// EXTRA_INTENT extra.
		Intent mail = next().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("t", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("text/plain", mail.getType());
		AppOpenIntent.openWebsite(activity, "http://h/");
		assertEquals("http://h/", next().getDataString());
		AppOpenIntent.openNewContact(activity, "n", "1", "2", "e", "d", "c");
		assertEquals("n", next().getStringExtra("name"));
		AppOpenIntent.openContactList(activity, "n");
		assertEquals(Intent.ACTION_SEARCH, next().getAction());
		AppOpenIntent.deleteApp(activity, "com.x");
		assertEquals("package:com.x", next().getDataString());

		// With no launcher activity registered for com.none, openApp starts nothing and shows a
		// toast. Once a launcher ResolveInfo is added for com.other, it starts that package's main
		// class.
		AppOpenIntent.openApp(activity, "com.none");
		assertNull(next());
		assertEquals("无法打开此应用！", ShadowToast.getTextOfLatestToast());
		ResolveInfo launcher = new ResolveInfo();
		launcher.activityInfo = new ActivityInfo();
		launcher.activityInfo.packageName = "com.other";
		launcher.activityInfo.name = "com.other.Main";
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.other");
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(main, launcher);
		AppOpenIntent.openApp(activity, "com.other");
		assertEquals("com.other.Main", next().getComponent().getClassName());
	}

	@Test
	public void showToastsDialogsAndNotifications() {
		AppShow.showToast(activity, "hello", 0);
		assertEquals("hello", ShadowToast.getTextOfLatestToast());
		// The helper centres the toast.
		assertEquals(Gravity.CENTER, ShadowToast.getLatestToast().getGravity());

		// With an empty second button text, the neutral button is not shown.
		AppShow.showDialog(activity, 0, "title", "msg", "ok", "", null, AppShow.DialogTypeInfo);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("msg", shadowOf(dialog).getMessage());
		assertEquals("ok", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
		assertFalse(dialog.getButton(DialogInterface.BUTTON_NEUTRAL).isShown());

		// Records the buttons that fire, in order: the negative button of the three-button dialog,
		// then the positive button of the instance method's dialog. The looper is idled before the
		// check, and the false argument leaves that dialog not cancelable.
		final List<Integer> clicks = new ArrayList<Integer>();
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface d, int which) {
				clicks.add(which);
			}
		};
		AppShow.showDialog(activity, 0, "t", "m", "yes", "later", "no", listener, listener, listener);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		new AppShow().showDialog(activity, "t", "m", "ok", false, listener);
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[" + DialogInterface.BUTTON_NEGATIVE + ", " + DialogInterface.BUTTON_POSITIVE + "]",
				clicks.toString());
		assertFalse(shadowOf(dialog).isCancelable());

		NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		// The plain notification gets auto-cancel, and the progress one cannot be cleared. With
		// both posted the count is 2; cancel by id removes one, and cancelAll removes the rest.
		AppShow.showNotification(activity, 1, android.R.drawable.ic_dialog_info, "new", "t", "m", Activity.class);
		Notification progress = AppShow.showProgressNotification(activity, 2, android.R.drawable.ic_dialog_info,
				"p", "t", "m", null);
		assertTrue((shadowOf(nm).getNotification(1).flags & Notification.FLAG_AUTO_CANCEL) != 0);
		assertTrue((progress.flags & Notification.FLAG_NO_CLEAR) != 0);
		assertEquals(2, shadowOf(nm).size());
		AppShow.cancel(activity, 1);
		assertEquals(1, shadowOf(nm).size());
		AppShow.cancelAll(activity);
		assertEquals(0, shadowOf(nm).size());
	}

	@Test
	public void windowInfoAndWebView() {
		// Even with false, setFullScreen requests the no-title feature and sets the fullscreen
		// flag.
		AppWindow.setFullScreen(activity, false);
		assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

		EditText edit = new EditText(activity);
		activity.setContentView(edit);
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is shown first so that closeKeyBoard has something to hide.
		imm.showSoftInput(edit, 0);
		AppWindow.closeKeyBoard(activity, edit);
		assertFalse(shadowOf(imm).isSoftInputVisible());

		assertEquals("1.13", AppInfo.getVersion(activity));
		WifiInfo wifi = ShadowWifiInfo.newInstance();
		shadowOf(wifi).setMacAddress("aa:bb:cc:00:11:22");
		shadowOf((WifiManager) activity.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
		// The MAC address comes back without colons and in upper case, so aa:bb:cc:00:11:22
		// becomes AABBCC001122.
		assertEquals("AABBCC001122", AppInfo.getMacaddress(activity));

		// DPWebView is built with a null attribute set, and the shadow records the last URL
		// loaded.
		DPWebView web = new DPWebView(activity, null);
		web.loadUrl("file:///android_asset/a.html");
		assertEquals("file:///android_asset/a.html", shadowOf(web).getLastLoadedUrl());
	}
}
