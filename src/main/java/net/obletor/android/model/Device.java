/*
 * Gathers device facts (telephony ID, brand and model, screen size, OS build strings, Wi‑Fi MAC,
 * IMEI, locale) into one cached instance and serialises them as JSON. getInstance builds that
 * instance once from the static readers below. Later calls refresh only mac_wifi, so every other
 * field keeps the value read on the first call.
 */
package net.obletor.android.model;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class Device {
	
	public String device_key;//设备key
	public String model;//手机型号(Nubia Z7 mini)
	public String resolution;//（1920x1080）
	public String sys_plat;//（Android ）
	public String sys_name;//（N9508_M_DMCA_JDN7.6.5）
	public String sys_version;//（4.1.1）
	public String mac_wifi;
	public String imei;
	public String language;
	
	private static Device device = null;
	
	public static Device getInstance(Context context){
		if(device==null){
			// On the first call each reader runs once, in argument order, and the Context must be
			// an Activity because getResolution casts it.
			device = new Device(
					getDevideKey(context),
					getModel(),
					getResolution(context),
					getSysPlat(),
					getSysName(),
					getSysVersion(),
					getWifiMac(context),
					getImei(context),
					getLanguage(context));
		}else{
			// Later calls re-read only the MAC, which may briefly switch Wi‑Fi on; the Context
			// passed now is used only for that.
			device.mac_wifi = getWifiMac(context);
		}
		return device;
	}
	
	public JSONObject toJSONObject() {
		JSONObject obj = new JSONObject();
		try {
			// putOpt skips null values, so a field such as a null imei is left out of the object
			// instead of being written as JSON null.
			obj.putOpt("device_key", device_key);
			obj.putOpt("model", model);
			obj.putOpt("resolution", resolution);
			obj.putOpt("sys_plat", sys_plat);
			obj.putOpt("sys_name", sys_name);
			obj.putOpt("sys_version", sys_version);
			obj.putOpt("mac_wifi", mac_wifi);
			obj.putOpt("imei", imei);
			obj.putOpt("language", language);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj;
	}

	public Device(String device_key, String model, String resolution, String sys_plat, String sys_name, String sys_version, String mac_wifi, String imei, String language) {
		super();
		this.device_key = device_key;
		this.model = model;
		this.resolution = resolution;
		this.sys_plat = sys_plat;
		this.sys_name = sys_name;
		this.sys_version = sys_version;
		this.mac_wifi = mac_wifi;
		this.imei = imei;
		this.language = language;
	}
	
	/**
	 * 获取用户的唯一标识，这里默认使用设备ID
	 */
	public static synchronized String getDevideKey(Context context){
		TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		// Same call as getImei, so device_key and imei hold the same value when getInstance builds
		// the instance.
		return telephonyManager.getDeviceId();
	}
	/**
	 * 获取默认的手机型号
	 * @return 手机型号
	 */
	public static synchronized String getModel(){
		// Brand, a space, then the model, e.g. brand "acme" and model "X1" give "acme X1".
		return getBrand()+" "+Build.MODEL;
	}
	
	/**
	 * 获取屏幕的分辨率
	 * @return 分辨率
	 */
	public static synchronized String getResolution(Context context){
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Width before height, e.g. a display 1080 wide and 1920 tall gives "1080x1920".
		return dm.widthPixels + "x" + dm.heightPixels;
	}
	
	/**
	 * 获取系统标识
	 * @return Android
	 */
	public static synchronized String getSysPlat(){
		return "Android";
	}
	
	/**
	 * 获取系统名称
	 * @return 系统名称如：N9508_M_DMCA_JDN7.6.5
	 */
	public static synchronized String getSysName(){
		return Build.DISPLAY;
	}
	
	/**
	 * 获取系统版本
	 * @return 系统版本如：4.1.1
	 */
	public static synchronized String getSysVersion(){
		return Build.VERSION.RELEASE;
	}
	
	/**
	 * 获取设备的厂商
	 */
	public static synchronized String getBrand(){
		return Build.BRAND;
	}
	
	/**
	 * 获取终端的Wifi mac地址，Wifi关闭时临时打开，读取后再关闭
	 */
	public static synchronized String getWifiMac(Context context){
		// Returned as is when there is no WifiManager, or when an exception is thrown before the
		// MAC is read.
		String mac="00:00:00:00:00:88";
		WifiManager mng = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		// Becomes false only when this call switched Wi‑Fi on, so the disable at the end undoes
		// just that change.
		boolean iswifiopen = true;
		if (mng != null) {
			try {
				
				if (!mng.isWifiEnabled())
				{
					mng.setWifiEnabled(true);
					iswifiopen = false;
				}
				WifiInfo info = mng.getConnectionInfo();		
				if(info.getMacAddress()==null){
					mac = "";
				}else{
					mac = info.getMacAddress();
				}	
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		// Placed after the try, so Wi‑Fi turned on above is switched off again even if reading the
		// connection info threw.
		if (!iswifiopen) mng.setWifiEnabled(false);
		
		return mac;
	}
	
	/**
	 * 获取imei
	 */
	public static synchronized String getImei(Context context) {
		TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getDeviceId();
	}

	/**
	 * 获取Android imsi
	 */
	public static synchronized String getImsi(Context context) {
		TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getSubscriberId();
	}
	
	/**
	 * 获取sim serial
	 */
	public static synchronized String getSim(Context context) {
						
		TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getSimSerialNumber();
	}
	
	/**
	 * 获取设备的语言
	 */
	public static synchronized String  getLanguage(Context context){
		// Country, then language, separated by a space, e.g. "CN zh"; either part can be empty.
		return Locale.getDefault().getCountry() + " " + Locale.getDefault().getLanguage();
	}
	/**
	 * 获取设备型号
	 */
	public static synchronized String  getDeviceCode(){
		return Build.MODEL;
	}
}
