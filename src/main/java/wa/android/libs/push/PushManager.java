/*
 * Keeps one push connection thread per appid in the singleton's map. registerApp closes any
 * earlier connection for that appid, builds the registration JSON and a template intent, and
 * starts a daemon thread. That thread connects, sends the registration line and turns each MESSAGE
 * line into a notification. Unregistering closes the socket, which ends that thread's blocking
 * read, and every map change goes through a synchronized method of the one instance.
 */
package wa.android.libs.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送服务：每个注册的应用与推送服务器保持一条TCP连接，按行收发UTF-8文本。
 * 注册发送 "REGISTER {appid, usrname, usrid:[...], servicecode:[...]}"，
 * 服务器对注册用户的每条新消息发回 "MESSAGE {mnc, msgid, servicecode, content, badge}"，
 * 解除注册即断开连接。
 * 每条消息显示为一个通知，点击后打开注册时给出的Activity，Intent中带有mnc、msgid、servicecode
 * 及处理类名（PROCESSOR）。
 */
public class PushManager {

	/**
	 * 通知Intent中处理类（NewNotificationProcessor）类名的key
	 */
	public static final String PROCESSOR = "processor";

	private static PushManager instance;
	/**
	 * appid -> 连接
	 */
	private Map<String, PushConnection> connections = new HashMap<String, PushConnection>();

	public static synchronized PushManager getInstance() {
		if (instance == null) {
			instance = new PushManager();
		}
		return instance;
	}

	/**
	 * 注册应用并连接推送服务器；同一appid已注册时先解除原注册。通知用应用图标（调用方的iconString均为空）。
	 */
	public synchronized void registerApp(Context context, List<String> userIds, String userName,
			List<String> serviceCodes, String appid, String ip, int port, String packageName,
			String activityClassName, String iconString, String processorClassName) {
		// Of this overload's arguments, only appid is read. Calling it first leaves at most one
		// connection per appid.
		unRegisterApp(context, null, userName, null, appid);
		JSONObject registration = new JSONObject();
		try {
			registration.put("appid", appid);
			registration.put("usrname", userName);
			registration.put("usrid", new JSONArray(userIds));
			registration.put("servicecode", new JSONArray(serviceCodes));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Context appContext = context.getApplicationContext();
		int icon = appContext.getApplicationInfo().icon;
		Intent intent = new Intent();
		intent.setClassName(packageName, activityClassName);
		intent.putExtra(PROCESSOR, processorClassName);
		PushConnection connection = new PushConnection(appContext, ip, port, registration.toString(), intent, icon);
		connections.put(appid, connection);
		// start returns at once, because the connect happens on the new thread. Connection
		// failures are therefore only logged there.
		connection.start();
	}

	/**
	 * 解除所有应用的注册
	 */
	public synchronized void unRegisterApp(Context context) {
		for (PushConnection connection : connections.values()) {
			connection.close();
		}
		connections.clear();
	}

	/**
	 * 解除appid的注册（断开其连接）
	 */
	public synchronized void unRegisterApp(Context context, String userId, String userName,
			List<String> serviceCodes, String appid) {
		// An unknown appid does nothing, and the user and service arguments are not read.
		PushConnection connection = connections.remove(appid);
		if (connection != null) {
			connection.close();
		}
	}

	/**
	 * 一条到推送服务器的连接，在自己的线程中读消息并发通知。
	 */
	private static class PushConnection extends Thread {

		private Context context;
		private String ip;
		private int port;
		private String registration;
		private Intent intent;
		private int icon;
		private Socket socket;
		/**
		 * It is volatile because close sets it on the caller's thread while run reads it on the
		 * connection thread.
		 */
		private volatile boolean closed;
		/**
		 * Each connection starts from a random id. Every notification uses the current value as
		 * both its notification id and its PendingIntent request code and then increments it. For
		 * example, ids 500 and then 501 are used, so one connection's notifications don't replace
		 * each other.
		 */
		private int notifyid = (int) (Math.random() * 100000000);

		PushConnection(Context context, String ip, int port, String registration, Intent intent, int icon) {
			super("PushConnection");
			setDaemon(true);
			this.context = context;
			this.ip = ip;
			this.port = port;
			this.registration = registration;
			this.intent = intent;
			this.icon = icon;
		}

		@Override
		public void run() {
			try {
				Socket s = new Socket(ip, port);
				// The socket is published and the closed flag checked under the same lock that
				// close takes. If close ran during the connect, the new socket is closed here
				// instead of staying open.
				synchronized (this) {
					socket = s;
					if (closed) {
						s.close();
						return;
					}
				}
				Writer writer = new OutputStreamWriter(s.getOutputStream(), "UTF-8");
				writer.write("REGISTER " + registration + "\n");
				writer.flush();
				BufferedReader reader = new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8"));
				String line;
				// readLine blocks until a line arrives and returns null when the server closes the
				// connection. A close from another thread makes it throw instead.
				while ((line = reader.readLine()) != null) {
					if (line.startsWith("MESSAGE ")) {
						postNotification(new JSONObject(line.substring("MESSAGE ".length())));
					}
				}
			} catch (IOException e) {
				// An IOException after close is the expected way out, so it is logged only when
				// the connection was not closed on purpose.
				if (!closed) {
					Log.d("PushManager", "推送连接断开：" + e);
				}
			} catch (JSONException e) {
				// The catch is outside the read loop, so one malformed message stops reading and
				// ends the thread.
				Log.d("PushManager", "推送消息格式错误：" + e);
			}
		}

		synchronized void close() {
			closed = true;
			if (socket != null) {
				try {
					socket.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		private void postNotification(JSONObject message) {
			// optString yields "" for a missing key, so absent fields become empty text and empty
			// extras.
			String content = message.optString("content");
			Intent i = new Intent(intent);
			i.setAction("push");
			// NEW_TASK lets the application context start an activity. CLEAR_TOP returns to an
			// existing instance of the target instead of stacking another one.
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			i.putExtra("mnc", message.optString("mnc"));
			i.putExtra("msgid", message.optString("msgid"));
			i.putExtra("servicecode", message.optString("servicecode"));
			PendingIntent contentIntent = PendingIntent.getActivity(context, notifyid, i,
					PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
			Notification notification = new Notification.Builder(context).setSmallIcon(icon)
					.setTicker(content).setContentTitle(content).setContentText(content)
					.setContentIntent(contentIntent).setAutoCancel(true)
					.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE).build();
			NotificationManager notificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			notificationManager.notify(notifyid++, notification);
		}
	}
}
