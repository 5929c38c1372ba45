/*
 * Fetches pending push messages from the server once and shows each one as a system notification.
 * request reads the saved login session and builds one readpushmsg action under component WA00005
 * carrying user ids, service codes, user name, app id and device info. It sends that action
 * silently to the server's push servlet with this object as listener. The network layer then calls
 * onRequested or onRequestFailed, and on success each returned message goes through
 * dealPollDataVO, which posts one notification. The notification id counter is instance state
 * shared by every call on one instance.
 */
package wa.android.message;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import wa.android.common.AppConfig;
import wa.android.common.network.Network;
import wa.android.common.network.RequestListener;
import wa.android.common.network.ServiceInfo;
import wa.android.common.network.WAReqActionVO;
import wa.android.common.network.WARequestVO;
import wa.android.common.network.WAResActionVO;
import wa.android.common.network.WAResStructVO;
import wa.android.common.network.login.SavedLoginConfig;
import wa.android.constants.CommonServers;
import wa.android.libs.poll.NotificationActivity;
import wa.android.libs.poll.data.DeviceInfoVO;
import wa.android.libs.poll.data.PollDataVO;
import wa.android.pushbadge.utils.BadgeNotificationUtil;

public class FetchPushData implements RequestListener {

	protected static final String PUSH_COMPONENT_ID = "WA00005";
	protected static final String PUSH_ACTION_TYPE = "readpushmsg";
	protected static final String PUSH_SERVER_SERVLET = "/servlet/wareadpushservlet";
	protected Network networkInstance;
	private Context context;
	/**
	 * Starts at a random value from 0 to 99,999,999 and is incremented once per posted
	 * notification; it is also the PendingIntent request code, so each notification from one
	 * instance gets its own id and its own pending intent.
	 */
	private int notifyid = (int) (Math.random() * 100000000);

	public FetchPushData(Context context){
		this.context = context;
	}
	
	public void request() {
		Log.d("SimplePoll", "轮询onStart");
		Log.d("SimplePoll", "轮询服务启动");

		Log.d("SimplePoll", "轮询配置读取");
		SavedLoginConfig config = SavedLoginConfig.getInstance(context
				.getApplicationContext());
		String sessionData = config.getLoginSession4Poll();
		config.getUrl();
		List<ServiceInfo> serviceInfos = ServiceInfo
				.fromJSONArray(sessionData);

		// Both lists are filled in the same loop, so position k of usrid and of serviceCode come
		// from the same ServiceInfo entry.
		ArrayList<String> usrid = new ArrayList<String>();
		ArrayList<String> serviceCode = new ArrayList<String>();
		for (ServiceInfo info : serviceInfos) {
			usrid.add(info.usrid);
			serviceCode.add(info.servicecode);
		}

		networkInstance = Network.getInstance(context);
		String url = CommonServers.getServerAddress(context) + PUSH_SERVER_SERVLET;

		WAReqActionVO requestAction = new WAReqActionVO(PUSH_ACTION_TYPE);
		requestAction.addPar("usrid", usrid);
		requestAction.addPar("servicecode", serviceCode);
		requestAction.addPar("usrcode", config.getUserName());
		requestAction.addPar("appid", AppConfig.getAppId());
		requestAction.addPar("deviceid", new DeviceInfoVO(context).toString());
		
		WARequestVO request = new WARequestVO(FetchPushData.this);
		request.addWAActionVO(PUSH_COMPONENT_ID, requestAction);

		Log.d("SimplePoll", "轮询工作重新启动");
		networkInstance.requestSilence(url, request);
	}

	public void onRequested(WARequestVO vo) {
		WAReqActionVO action = vo.getReqActionVO(PUSH_COMPONENT_ID, 0);
		WAResActionVO res = action.resActionVO;

		// Flag 0 means the action succeeded; any other flag only logs the server's description.
		switch (res.flag) {
		case 0:
			WAResStructVO struct = res.responseList.get(0);
			@SuppressWarnings("unchecked")
			List<Map<String, String>> pollDataList = (List<Map<String, String>>) struct.returnValue
					.get(0).get("pushreturn");
			// 无数据
			if (pollDataList == null) {
				Log.d("SimplePoll", "轮询正常：无数据");

			} else {

				// 取消所有的提示和声音
				NotificationManager notificationManager = (NotificationManager) context
						.getSystemService(Context.NOTIFICATION_SERVICE);
				// Earlier notifications from this app are cleared first, so only the latest batch
				// stays visible.
				notificationManager.cancelAll();

				// Walks the list backwards so index 0 is posted last; with three messages the
				// order is 2, 1, 0, and only index 0 gets sound and vibration, so one batch makes
				// a single alert.
				for (int i = pollDataList.size() - 1; i >= 0; i--) {
					Map<String, String> pushData = pollDataList.get(i);
					PollDataVO dataVO = new PollDataVO(pushData);
					if (i == 0) {
						dealPollDataVO(dataVO, true);
					} else {
						dealPollDataVO(dataVO, false);
					}
				}
			}
			break;
		default:
			Log.d("SimplePoll", "轮询异常：" + res.desc);
			Log.d("SimplePoll", "轮询即将停止");
			break;
		}

	}

	public void onRequestFailed(int code) {
		Log.d("SimplePoll", "轮询异常：Error Code-" + code);
		// Codes 0 and 1 are logged as ending polling and all others as a one-off failure; this
		// method only logs and neither stops nor retries anything.
		switch (code) {
		case 0:
		case 1:
			// 此类错误后轮询停止
			Log.d("SimplePoll", "轮询即将停止");
			break;
		default:
			// 其他错误本次轮询失败，但轮询继续
			Log.d("SimplePoll", "本次轮询结束，但轮询继续");
			break;
		}

	}

	private void dealPollDataVO(PollDataVO dataVO, boolean hasSoundAndVibrate) {
		Log.d("SimplePoll", "轮询成功：获取到数据" + dataVO.toString());

		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		// 生成一个Notification，提示用户有新消息
		Notification notification = new Notification(R.drawable.about_icon,
				dataVO.content, System.currentTimeMillis());

		// 设定notification flag
		notification.flags = Notification.FLAG_AUTO_CANCEL;

		// 仅在需要时添加声音和震动
		if (hasSoundAndVibrate) {
			notification.defaults |= Notification.DEFAULT_SOUND;
			notification.defaults |= Notification.DEFAULT_VIBRATE;
		}

		// 点击通知后打开NotificationActivity
		Intent i = new Intent(context, NotificationActivity.class);
		Log.d("SimplePoll", dataVO.toString());
		i.setAction("notify");
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		i.putExtra("mnc", dataVO.mnc);
		i.putExtra("msgid", dataVO.msgid);
		i.putExtra("servicecode", dataVO.servicecode);
		// FLAG_ONE_SHOT lets the pending intent fire once; using notifyid as request code keeps
		// the pending intents of different notifications distinct.
		PendingIntent contentIntent = PendingIntent.getActivity(context,
				notifyid, i, PendingIntent.FLAG_ONE_SHOT);
		// 设定代表组件的intent，以及提醒显示信息
		notification.setLatestEventInfo(context, dataVO.content, dataVO.content,
				contentIntent);
		
		//通过BadgeNotificationUtil方法设置通知
		 try {
		       if(AppConfig.isPushSeviceWithBadge()){
		    		BadgeNotificationUtil.setNotificationWithBadge(context.getApplicationContext(), notification,dataVO.badge);
		       }
		 }catch (Exception ignore) {

		 }
		// 将notification显示，每条提醒使用不同的notificationid
		notificationManager.notify(notifyid++, notification);
	}
}
