/*
 * Asks a version server whether a newer app release exists and reports the outcome through one
 * static MaUpdateAgentListener. The public entry points differ only in which endpoint getVersion
 * posts to. setAppKey must be called first, and setListener must be called before the request to
 * see any result. getVersion sends the app key as a JSON body and Base64-decodes the reply. It
 * then parses the reply with checkVersionResp and compares the returned version name with the
 * installed app through App.isNeedUpdate. AppKey and Listener are static, so all callers share
 * them and the last setListener wins.
 */
package com.galnovex.ma.platform.modul.update;

import android.content.Context;

import com.galnovex.ma.platform.model.AppVersion;
import com.galnovex.ma.platform.server.BaseResp;
import com.galnovex.ma.platform.server.UtilHttp;

import net.obletor.android.common.Base64;
import net.obletor.android.http.HttpResponseListener;
import net.obletor.android.http.RequestParams;
import net.obletor.android.http.StringHttpResponseListener;
import net.obletor.android.model.App;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 版本更新agent 用于主动调用检查更新等
 * 使用方式：MaUpdateAgent.updateVersion(Context context)
 * 
 */
public class MaUpdateAgent {
	static String AppKey;
	static MaUpdateAgentListener Listener;
	static boolean DebugMode;

	/**
	 * 
	 * 已过期，建议使用updateVersion更新最新版本
	 * 
	 * @param context
	 */
	@Deprecated 
	public static void checkVersion(Context context) {
		getVersion(context, 4);
	}

	public static void updateVersion(Context context) {
		getVersion(context, 3);
	}

	public static void forceVersion(Context context) {
		getVersion(context, 1);
	}

	public static void setListener(MaUpdateAgentListener listener) {
		Listener = listener;
	}

	public static void setAppKey(String appkey) {
		AppKey = appkey;
	}

	private static void log(String msg) {
		System.out.println("-MaUpdateAgent-" + msg);
	}

	/**
	 * checkType 1, 3 and 4 each select one endpoint; the switch chooses no endpoint for any other
	 * value.
	 */
	private static void getVersion(final Context mContext, int checkType) {
		String url = "";
		switch (checkType) {
		case 1:
			url = "http://update.example:10001/uf_vmgr_itf/vmgr/forceversion";
			break;
		case 3:
			url = "http://update.example:10001/uf_vmgr_itf/vmgr/appversion";
			break;
		case 4:
			url = "http://update.example:10001/uf_vmgr_itf/vmgr/checkversion";
			break;
		}
		String appkey = AppKey;
		// A null or zero-length key reports onFailure(999, ...) and returns before any request;
		// with no Listener set, nothing is reported at all.
		if(appkey==null||appkey.length()==0){
			if(Listener!=null){
				Listener.onFailure(999, "AppKey为空，请先设置AppKey", null);
			}
			return;
		}
		JSONObject jsonRoot = new JSONObject();
		try {
			jsonRoot.put("appkey", appkey);
		} catch (JSONException e) {
		}
		String json = jsonRoot.toString();
		if (json == null) {
			return;
		}
		log(url);
		log(json);
		RequestParams params = new RequestParams();
		params.setDesGZip(false, false, true);
		params.setEntityString(json);
		HttpResponseListener responseListener = new StringHttpResponseListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				log("suc:" + statusCode + "\n" + content);
				// The reply body is Base64 text, decoded as UTF-8 before it is parsed as JSON.
				String decoded = Base64.decode(content, "UTF-8");
				BaseResp baseResp = checkVersionResp(decoded);
				// A null result means checkVersionResp failed to parse. This listener's own
				// onFailure is called with -200 and the decoded text, and that call forwards both
				// to Listener.
				if (baseResp == null) {
					onFailure(-200, decoded, null);
				} else if (baseResp.isSuc()) {
					AppVersion appVersion = (AppVersion) baseResp.data;
					boolean isNeedUpdate = App.isNeedUpdate(mContext,
							appVersion.versionName);
					if (isNeedUpdate) {
						if (Listener != null) {
							Listener.onSuccess(appVersion.versionName,
									appVersion.showInfo, appVersion.url,appVersion.forceversion);
						}
					} else {
						if (Listener != null) {
							// "Already up to date" arrives as onFailure with status 200, so
							// listeners must tell it apart from errors by the code.
							Listener.onFailure(200, "已是最新版本", null);
						}
					}
				} else {
					// Any server code other than E000 is reported as -200 with the code and
					// description joined by a space.
					if (Listener != null) {
						Listener.onFailure(-200, baseResp.code + " "
								+ baseResp.desc, null);
					}
				}
			}

			@Override
			public void onFinish() {
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				log("error:" + statusCode + "\n" + content);
				if (Listener != null) {
					Listener.onFailure(statusCode, content, error);
				}
			}
		};
		// Results reach the caller only through responseListener; getVersion itself returns
		// nothing.
		UtilHttp.post(mContext, url, params, responseListener);
	}

	/**
	 * Expects {"result":[code, desc], "info":[versionName, showInfo, content, url, forceversion]}.
	 * Example: result ["E000","ok"] sets code to SC_STATE and fills data, while ["E001","bad"]
	 * gives a BaseResp with code E001 and no data.
	 */
	private static BaseResp checkVersionResp(String resp) {
		BaseResp baseResp = null;
		try {
			JSONTokener jsonParser = new JSONTokener(resp);
			JSONObject jsonRoot = (JSONObject) jsonParser.nextValue();
			JSONArray result = jsonRoot.optJSONArray("result");
			baseResp = new BaseResp(result.optString(0), result.optString(1));
			if ("E000".equals(baseResp.code)) {
				baseResp.setSuc();
				JSONArray info = jsonRoot.optJSONArray("info");
				AppVersion appVersion = new AppVersion();
				appVersion.versionName = info.optString(0);
				appVersion.showInfo = info.optString(1);
				appVersion.content = info.optString(2);
				appVersion.url = info.optString(3);
				appVersion.forceversion = info.optString(4);
				baseResp.data = appVersion;
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception, such as a missing result or info array, yields null, so the caller
			// never receives a half-filled response.
			baseResp = null;
		}
		return baseResp;
	}
}
