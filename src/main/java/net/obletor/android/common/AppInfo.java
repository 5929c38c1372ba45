/*
 * Reads two facts for the running app: its version name from the package manager, and the Wi-Fi
 * MAC address as uppercase hex with the colons removed. Both methods catch exceptions and return a
 * fallback value instead of throwing.
 */
package net.obletor.android.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * 程序信息
 */
public class AppInfo {
	/**
	 * 获取当前程序版本
	 * @return 版本名称
	 */
	public static String getVersion(Context c){
        String version="";
        PackageManager packageManager = c.getPackageManager();  
        	try {  
            	// Flags 0 asks for no extra package data; if the lookup fails, version stays
            	// empty.
            	PackageInfo packInfo = packageManager.getPackageInfo(c.getPackageName(),0); 
            	version = packInfo.versionName;  
            } catch (Exception e) {  
            	e.printStackTrace();
        }
        return version;
	}
	/**
     * 获取无线的固件地址
     * @return 固件地址
     */
    public static String getMacaddress(Context c){
    	String data = "000000000088";
    	WifiManager wifiManager = (WifiManager) c.getSystemService(c.WIFI_SERVICE);  
    	if(wifiManager != null){
    		try {
    			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
    			if(wifiInfo.getMacAddress() == null){
    				data = "";
    			}else{
    				data = wifiInfo.getMacAddress();
    			}
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
    	}
    	if(data != null && data.length()>0){
    		// "aa:bb:cc:dd:ee:ff" becomes "AABBCCDDEEFF"; the empty value set for a null address
    		// is returned as is, and the initial placeholder stays when no WifiManager exists.
    		data = data.replace(":", "").toUpperCase();
    	}
    	return data;
    }
}
