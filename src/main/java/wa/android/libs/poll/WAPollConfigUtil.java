/*
 * Starts or stops a repeating alarm that sends the poll broadcast to this app's own package.
 */
package wa.android.libs.poll;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

/**
 * 轮询的开关：运行时每隔POLL_INTERVAL发一次ACTION_POLL广播（应用的接收者收到后轮询一次），
 * 停止时取消。
 */
public class WAPollConfigUtil {

	/**
	 * 轮询广播的action，应用在Manifest中为其接收者注册
	 */
	public static final String ACTION_POLL = "wa.android.libs.poll.POLL";
	/**
	 * 轮询间隔：1分钟
	 */
	private static final long POLL_INTERVAL = 60 * 1000;

	public static void setServiceRunning(Context context, boolean running) {
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(ACTION_POLL);
		// Restricting the broadcast to this package means only this app's receiver gets it.
		intent.setPackage(context.getPackageName());
		// Start and stop both build equal intents with request code 0, so cancel matches the
		// PendingIntent that start used. Starting twice replaces the alarm rather than adding a
		// second one.
		PendingIntent operation = PendingIntent.getBroadcast(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		if (running) {
			// The first broadcast fires one interval after now, then every 60 s. This clock counts
			// time since boot and wakes the device.
			alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
					SystemClock.elapsedRealtime() + POLL_INTERVAL, POLL_INTERVAL, operation);
		} else {
			alarmManager.cancel(operation);
		}
	}
}
