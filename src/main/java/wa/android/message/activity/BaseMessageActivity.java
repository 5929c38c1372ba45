/*
 * Base activity that turns component instance lists into network requests and hands the answers
 * back to a listener on the UI thread. requestVO copies each action of each component into one
 * request object, skipping usrid and groupid parameters, and sends it through the inherited
 * request method. On success, proVO writes the answers back into the same instance list before the
 * listener is called. A Handler bound to the thread that constructs the activity carries the
 * listener callbacks and messages such as session timeout or toast text. The class also collects
 * device details and reports page start and end to an analytics agent from onResume and onPause.
 */
package wa.android.message.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import com.galnovex.ma.platform.modul.analytics.MaMobclickAgent;

import java.text.NumberFormat;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.DeviceInfoVO;
import nc.vo.wa.component.struct.ParamTagVO;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;

import wa.android.common.App;
import wa.android.common.AppConfig;
import wa.android.common.activity.BaseActivity;
import wa.android.common.activity.WelcomeActivity;
import wa.android.common.network.RequestListener;
import wa.android.common.network.VOHttpResponse;
import wa.android.common.network.WAReqActionVO;
import wa.android.common.network.WAReqComponentVO;
import wa.android.common.network.WARequestVO;
import wa.android.common.utils.PreferencesUtil;
import wa.android.common.vo.VOProcessUtil;
import wa.android.common.vo.adapter.VOAdapter;
import wa.android.message.R;

@SuppressLint("HandlerLeak")
public class BaseMessageActivity extends BaseActivity {

	private final int THREAD_STACK_SIZE = 1024 * 1024 * 2;
	/**
	 * Message codes for handler: REQUEST_SUC is 0x10 (16) and the failure codes follow it as 17 to
	 * 21, with BASE_ACTION_TOAST at 22; UNUSERDNETWORK (32), ACT_REQUESTCODE_SETCONNECTION (33)
	 * and SESSION_TIMEOUT (48) lie outside that run, so no two codes collide.
	 */
	protected final int REQUEST_SUC = 0X10;
	protected final int REQUEST_FAIL_NOTWASERVER = REQUEST_SUC + 1;
	protected final int REQUEST_FAIL_SESSIONTIMEOUT = REQUEST_SUC + 2;
	protected final int REQUEST_FAIL_404 = REQUEST_SUC + 3;
	protected final int REQUEST_FAIL_500 = REQUEST_SUC + 4;
	protected final int REQUEST_FAIL = REQUEST_SUC + 5;
	protected final int SESSION_TIMEOUT = 0X30;
	protected final int BASE_ACTION_TOAST = REQUEST_SUC + 6;
	protected final int UNUSERDNETWORK = 0x20;
	protected final int ACT_REQUESTCODE_SETCONNECTION = 0x21;
	/**
	 * Listener of the most recent requestVO call; only handler's REQUEST_SUC, REQUEST_FAIL and
	 * REQUEST_FAIL_NOTWASERVER branches read it, while the callbacks built inside requestVO use
	 * the listener captured for that call.
	 */
	private OnVORequestedListener onVORequestedListener;
	private String forcelogin = "N";
	/**
	 * Written through the synchronized accessors below, but subclasses can also reach it directly
	 * because it is protected.
	 */
	protected boolean isRequesting = false;
	private WAComponentInstancesVO mWAComponentInstancesVO;
	private VOHttpResponse voHttpResponse = null;

	protected String APPLogFunTitle = "";
	protected String APPLogFunName = "";
	/**
	 * Static, so one value is shared by every instance of this activity and its subclasses; each
	 * ordinary requestVO clears it and the four-argument overload sets it afterwards.
	 */
	public static boolean isPrelogin = false;

	/**
	 * Reads from the private "COMMON" preferences file; a missing key yields the empty string
	 * rather than null.
	 */
	public String readPreference(String id) {
		SharedPreferences settings = getSharedPreferences("COMMON",
				Activity.MODE_PRIVATE);
		return settings.getString(id, "");
	}

	protected void writePreference(String id, String value) {
		SharedPreferences settings = getSharedPreferences("COMMON",
				Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(id, value);
		// commit blocks until the value is written to storage and its boolean result is ignored
		// here.
		editor.commit();
	}

	private synchronized void setIsRequesting(boolean value) {
		this.isRequesting = value;
	}

	private synchronized boolean isRequesting() {
		return isRequesting;
	}

	/**
	 * Callbacks for one VO request; requestVO delivers both on handler's thread, and on failure
	 * the response carries the instance list that was sent, without answers.
	 */
	public interface OnVORequestedListener {
		void onVORequested(VOHttpResponse voHttpResponse);

		void onVORequestFailed(VOHttpResponse voHttpResponse);
	}

	/*
	 * 后台请求vo的请求参数处理方法
	 */

	public void requestVO(String serviceaddress,
			final WAComponentInstancesVO waComponentInstancesVO,
			final OnVORequestedListener onVORequestedListener) {
		mWAComponentInstancesVO = waComponentInstancesVO;
		isPrelogin = false;
		this.onVORequestedListener = onVORequestedListener;
		// Throws if the instance list has no waci list; an empty list sends a request with no
		// actions.
		List<WAComponentInstanceVO> waci = waComponentInstancesVO.getWaci();

		int size = waci.size();

		// Both callbacks post to handler, so the listener always runs on the thread that created
		// handler, never on the request thread. Each request answers its own instance list and
		// listener, even when a later requestVO has started meanwhile.
		WARequestVO waRequestVO = new WARequestVO(new RequestListener() {
			@Override
			public void onRequested(WARequestVO waRequestVO) {
				final VOHttpResponse voHttpResponse = proVO(waComponentInstancesVO, waRequestVO);
				handler.post(new Runnable() {

					@Override
					public void run() {
						onVORequestedListener
								.onVORequested(voHttpResponse);

					}
				});
			}

			@Override
			public void onRequestFailed(int responseCode) {
				// The failure response wraps the request's instance list as it was sent, with
				// status 200 whatever responseCode was.
				final VOHttpResponse voHttpResponse = new VOHttpResponse(
						waComponentInstancesVO, null, null, 200);

				handler.post(new Runnable() {
					@Override
					public void run() {
						onVORequestedListener
								.onVORequestFailed(voHttpResponse);
					}
				});

			}
		});

		// Each action of each component becomes one request action, added under its component id
		// in list order; proVO pairs answers back by that same order.
		for (int i = 0; i < size; i++) {
			WAComponentInstanceVO waComponentInstanceVO = waci.get(i);
			List<Action> actions = waComponentInstanceVO.getActions()
					.getActions();
			int actionCount = actions.size();
			for (int j = 0; j < actionCount; j++) {
				Action action = actions.get(j);
				// 每个action转化为一个WAReqAcitonVO
				WAReqActionVO reqListAction = WAReqActionVO
						.createCommonActionVO(action.getActiontype());
				// Any exception while reading the service code is swallowed, so the action is sent
				// without one.
				try {
					reqListAction.setServicecode(action.getParamstags().getServicecode());
				} catch (Exception e) {
				}
				List<ParamTagVO> paramTagList = action.getParamstags()
						.getParamlist();

				if (paramTagList != null) {
					Iterator<ParamTagVO> iterTemp = paramTagList.iterator();
					while (iterTemp.hasNext()) {
						ParamTagVO paramTagVO = iterTemp.next();
						// The empty branch drops usrid and groupid parameters; every other id is
						// copied with its value, and a null parameter list adds nothing.
						if (paramTagVO.getId().equals("usrid")
								|| paramTagVO.getId().equals("groupid"))
							;
						else
							reqListAction.addPar(paramTagVO.getId(),
									paramTagVO.getValue());
					}
				}

				waRequestVO.addWAActionVO(waComponentInstanceVO
						.getComponentid(), reqListAction);
			}
		}
		// Sends the built request through the inherited request method.
		request(serviceaddress, waRequestVO);
	}

	/**
	 * Convenience form for one component and one action: VOProcessUtil builds the instance list
	 * from the id, action type and parameters.
	 */
	public void requestVO(String serviceaddress, String componentid,
			String actiontype, OnVORequestedListener onVORequestedListener,
			ParamTagVO... paramTagVO) {

		isPrelogin = false;
		requestVO(serviceaddress, VOProcessUtil.createRequestVO(componentid,
				actiontype, paramTagVO), onVORequestedListener);

	}

	protected void requestVO(String serviceaddress,
			WAComponentInstancesVO waComponentInstancesVO,
			OnVORequestedListener onVORequestedListener, boolean isPrelongin) {
		// The overload called here resets the shared static flag to false for ordinary requests,
		// so the flag is set after it and holds until the next request.
		requestVO(serviceaddress, waComponentInstancesVO, onVORequestedListener);

		this.isPrelogin = isPrelongin;
	}

	/*
	 * 判断设备网络是否打开
	 */
	protected boolean checkNetWorkStatus() {
		// True only when an active network exists and reports itself available; no active network
		// gives false.
		boolean result;
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		cm.getActiveNetworkInfo();
		if (cm.getActiveNetworkInfo() != null)
			result = cm.getActiveNetworkInfo().isAvailable();
		else
			result = false;

		return result;
	}

	/*
	 * 获取设备信息
	 */
	protected DeviceInfoVO getDeviceInfoVO() {

		// Resolution is sent as height x width in pixels, e.g. 1920x1080.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		String dmString = screenHeight + "x" + screenWidth;
		// Diagonal in physical inches: at 420 dpi, 1080/420 ≈ 2.57 and 1920/420 ≈ 4.57 give
		// √(2.57² + 4.57²) ≈ 5.24, which the formatter below turns into 5.2 in the default locale.
		double diagonalInches = Math.sqrt(Math.pow(screenWidth / dm.xdpi, 2)
				+ Math.pow(screenHeight / dm.ydpi, 2));
		NumberFormat numberFormat = NumberFormat.getNumberInstance();
		numberFormat.setMaximumFractionDigits(1);
		String screenSi = numberFormat.format(diagonalInches);
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		String imei = tm.getDeviceId();
		String osVersion = Build.VERSION.RELEASE;
		String devLanguage = new String();
		// Chinese becomes zh-Hans for country CN and zh-Hant for any other country; English and
		// French pass through as their codes; every other language is sent as en.
		String language = Locale.getDefault().getLanguage().toLowerCase();
		if ("zh".equals(language)) {
			String device_country = Locale.getDefault().getCountry()
					.toLowerCase();

			Log.d(this.getClass().getSimpleName(), "获取设备国家/地区："
					+ device_country);

			if ("cn".equals(device_country)) {
				devLanguage = "zh-Hans";
			} else {
				devLanguage = "zh-Hant";
			}

		} else if ("en".equals(language) || "fr".equals(language)) {

			devLanguage = language;

		} else {
			devLanguage = "en";
		}

		String address = "";
		WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		if (wifiInfo == null) {
			address = "";
		} else {
			address = wifiInfo.getMacAddress();
		}
		// The Wi-Fi MAC is looked up once and cached under deviceinfo_wfaddress; later calls reuse
		// the cached value and skip the polling entirely.
		String deviceinfo_wfaddress = PreferencesUtil.readPreference(this,
				"deviceinfo_wfaddress");
		if (deviceinfo_wfaddress == null || deviceinfo_wfaddress.equals("")) {
			// 未缓存MAC地址时重新获取,Wifi关闭时临时打开
			if (wifiManager.isWifiEnabled()) {
				// Polls up to 15 times with 300 ms pauses, at most about 4.5 seconds on the
				// calling thread, stopping at the first non-null MAC.
				for (int i = 0; i < 15; i++) {
					wifiInfo = wifiManager.getConnectionInfo();
					String add = wifiInfo.getMacAddress();
					if (add != null) {
						address = add;
						break;
					}
					try {
						Thread.sleep(300);
					} catch (InterruptedException e) {
					}
				}
			} else {
				// With Wi-Fi off, it is switched on only for the poll and switched off again
				// afterwards, leaving it as it was found.
				wifiManager.setWifiEnabled(true);
				for (int i = 0; i < 15; i++) {
					wifiInfo = wifiManager.getConnectionInfo();
					String add = wifiInfo.getMacAddress();
					if (add != null) {
						address = add;
						break;
					}
					try {
						Thread.sleep(300);
					} catch (InterruptedException e) {
					}
				}
				wifiManager.setWifiEnabled(false);
			}

			// The result is cached even when polling found nothing, in which case the address from
			// the first getConnectionInfo call is stored.
			PreferencesUtil.writePreference(this, "deviceinfo_wfaddress",
					address);
		} else {
			address = deviceinfo_wfaddress;
		}
		final DeviceInfoVO deviceInfoVO = new DeviceInfoVO();

		((App) getApplicationContext()).getConfig();
		// The app id comes from AppConfig's static accessor; appVersion 1.0, carrier, type phone
		// and os android are fixed values.
		deviceInfoVO.setAppid(AppConfig.getAppId());
		deviceInfoVO.setAppVersion(1.0);
		deviceInfoVO.setCarrier("jobject");
		deviceInfoVO.setDeviceType("");
		deviceInfoVO.setDevlanguage(devLanguage);
		deviceInfoVO.setOs("android");
		deviceInfoVO.setResolution(dmString);
		deviceInfoVO.setOsversion(osVersion);
		deviceInfoVO.setScreensi(screenSi);
		deviceInfoVO.setImie(imei);
		deviceInfoVO.setType("phone");
		deviceInfoVO.setWFAddress(address);
		// Ensures WFAddress in the result is never null.
		if (address == null) {
			deviceInfoVO.setWFAddress("ff-22-33-44-55");
		}
		return deviceInfoVO;
	}

	/**
	 * The response argument is not used; this only posts SESSION_TIMEOUT to handler, which says
	 * so and opens the login form again.
	 */
	public void isSessionTimeOut(final VOHttpResponse voHttpResponse) {
		Message msg = new Message();
		msg.what = SESSION_TIMEOUT;

		handler.sendMessage(msg);
	}

	/**
	 * Fills the instance list the request was built from with the request object's answers. For
	 * each component, actions are paired by position with the request's action list, in the same
	 * order requestVO added them.
	 */
	private VOHttpResponse proVO(WAComponentInstancesVO waComponentInstancesVO, WARequestVO waRequestVO) {

		final List<WAComponentInstanceVO> listWacomponent = waComponentInstancesVO
				.getWaci();

		for (Iterator<WAComponentInstanceVO> iter = listWacomponent.iterator(); iter
				.hasNext();) {
			WAComponentInstanceVO wacomponent = iter.next();

			// Looks up the request component under the same component id that requestVO used when
			// adding this instance's actions.
			WAReqComponentVO reqNoAuthComponent = waRequestVO
					.getReqComponentVO((wacomponent).getComponentid());

			Iterator<WAReqActionVO> iterActionList = reqNoAuthComponent.actionList
					.iterator();
			List<Action> actionList = wacomponent.getActions().getActions();
			for (Action action : actionList) {
				WAReqActionVO reqNoAuthAction = null;
				if (iterActionList.hasNext()) {
					reqNoAuthAction = iterActionList.next();
					reqNoAuthAction.getActiontype().equals(
							action.getActiontype());

				}
				// The action takes the paired request action's type, then VOAdapter.voAdaper
				// receives both to fill the action from the answer.
				action.setActiontype(reqNoAuthAction.getActiontype());
				VOAdapter.voAdaper(action, reqNoAuthAction);
			}

		}
		// Wraps the now-filled instance list, the same object the caller passed in, in a
		// status-200 response.
		return new VOHttpResponse(
				waComponentInstancesVO, null, null, 200);

	}

	/**
	 * Created in a field initializer with no Looper argument, so it is bound to the looper of the
	 * thread that constructs the activity; every callback and toast below runs there.
	 */
	private final Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			System.out.println(msg);

			// REQUEST_FAIL_404, REQUEST_FAIL_500 and any code not listed fall through the switch
			// with no effect.
			switch (msg.what) {

			// Listener branches expect msg.obj to be a VOHttpResponse and do nothing when no
			// listener is set.
			case REQUEST_SUC:
				if (onVORequestedListener != null) {
					onVORequestedListener
							.onVORequested((VOHttpResponse) msg.obj);
				}

				break;
			case REQUEST_FAIL:

				if (onVORequestedListener != null) {
					onVORequestedListener
							.onVORequestFailed((VOHttpResponse) msg.obj);
				}

				break;
			// The text in msg.obj is shown only when no listener is set.
			case REQUEST_FAIL_SESSIONTIMEOUT:
				if (onVORequestedListener == null) {
					Toast.makeText(getBaseContext(), (String) msg.obj,
							Toast.LENGTH_SHORT).show();
				}
				break;
			// Clears the login state and restarts at WelcomeActivity with NEW_TASK and CLEAR_TASK,
			// which removes every activity of the current task, this one included.
			case SESSION_TIMEOUT:
				toastMsg(R.string.sessionTimeOutPleaseRelogin);
				((App) getApplication()).setLogin(false);
				Intent intent = new Intent(BaseMessageActivity.this, WelcomeActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
				break;
			// msg.obj must be the toast text as a String.
			case BASE_ACTION_TOAST:
				Toast.makeText(getBaseContext(), (String) msg.obj,
						Toast.LENGTH_SHORT).show();
				break;
			case REQUEST_FAIL_NOTWASERVER:

				if (onVORequestedListener != null) {
					onVORequestedListener
							.onVORequestFailed((VOHttpResponse) msg.obj);
				}
				break;
			}
		}
	};

	// 页面统计 开始
	@Override
	protected void onResume() {
		// Page name joins class name, APPLogFunName and APPLogFunTitle with underscores, e.g.
		// MessageGroupActivity_列表_; any analytics error is printed and never stops super.onResume.
		try {
			MaMobclickAgent.onPageStart(this, this.getClass().getSimpleName()
					+ "_" + APPLogFunName + "_" + APPLogFunTitle);

		} catch (Throwable t) {
			t.printStackTrace();
		}
		super.onResume();
	}

	// 页面统计 结束
	@Override
	protected void onPause() {
		// Uses the same name as onResume; if the two fields change in between, start and end are
		// reported under different names.
		try {
			MaMobclickAgent.onPageEnd(this, this.getClass().getSimpleName()
					+ "_" + APPLogFunName + "_" + APPLogFunTitle);

		} catch (Throwable t) {
			t.printStackTrace();
		}
		super.onPause();
	}

}
