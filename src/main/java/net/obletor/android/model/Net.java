/*
 * Describes the current connection as a network label and a carrier name and serialises both as
 * JSON. getInstance creates one shared instance and re-reads both values on each later call.
 * isAvailable is a separate check that logs and returns whether a network is connected.
 */
package net.obletor.android.model;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class Net {
	private static Net net = null;
	
	public String network;
	public String telecom;
	
	private static final String TAG = "NET";
	
	public static Net getInstance(Context context){
		
		if(net==null){
			net = new Net(getNetwork(context),getTelecom(context));
		}else{
			net.network = getNetwork(context);
			net.telecom = getTelecom(context);
		}
		
		return net;
	}
	
	public JSONObject toJSONObject() {
		JSONObject obj = new JSONObject();
		try {
			obj.putOpt("network", network);
			obj.putOpt("telecom", telecom);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj;
	}

	public Net(String network, String telecom) {
		super();
		this.network = network;
		this.telecom = telecom;
	}
	
	public static String getNetwork(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivityManager.getActiveNetworkInfo();
		if(info==null){
			// No active network gives an empty label.
			return "";
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return "WIFI";
		}
		if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
			// Only GPRS, EDGE and CDMA count as 2G; every other mobile subtype, LTE included, is
			// labelled 3G.
			if(info.getSubtype() == TelephonyManager.NETWORK_TYPE_GPRS||info.getSubtype() == TelephonyManager.NETWORK_TYPE_EDGE||info.getSubtype() == TelephonyManager.NETWORK_TYPE_CDMA){
				return "2G";
			}
			return "3G";
		} else {
			// Any other connection type is returned as its numeric type constant written as text.
			return info.getType()+"";
		}
	}
	
	public  static String getTelecom(Context context) {
		TelephonyManager manager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);

		String providersName = null;	
		// 返回唯一的用户ID;就是这张卡的编号神马的
		String IMSI = manager.getSubscriberId();
		// The prefixes are matched against the start of the IMSI. A missing IMSI gives an empty
		// name, while an IMSI that matches no prefix leaves null, which toJSONObject then omits.
		if(IMSI==null) {
			providersName = "";
		}else if (IMSI.startsWith("46000") || IMSI.startsWith("46002")) {

			providersName = "中国移动";

		} else if (IMSI.startsWith("46001")) {

			providersName = "中国联通";

		} else if (IMSI.startsWith("46003")) {

			providersName = "中国电信";

		}
		return providersName;
	}
	
	public static boolean isAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// 检查网络连接，如果无网络可用，就不需要进行连网操作等
		NetworkInfo netinfo = cm.getActiveNetworkInfo();
		// Needs both an active network and a connected state, so a network that is still
		// connecting returns false.
		if (netinfo != null && netinfo.isConnected()) {
			Log.i(TAG, "The net was connected");
			return true;
		}else{
			Log.i(TAG, "The net was bad!");
			return false;
		}
	
	}
	
}
