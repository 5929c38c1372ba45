/*
 * Builds request bodies as JSON strings, each a flat object with the arguments under fixed keys.
 * org.json's putOpt skips a null value, so null arguments are left out of the output instead of
 * being sent as null. A JSONException is printed, and the object built so far is still returned.
 */
package com.galnovex.ma.platform.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UtilReq {
	/**
	 * 公用客户端请求json
	 * @param action
	 * @return
	 */
	public static String voidReq(String action) {
		JSONObject val = new JSONObject();
		try {
			val.putOpt("biztype", action);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		return val.toString();
	}
	
	/**
	 * 上传位置信息,反馈位置
	 * @param biztype
	 * @return
	 */
	public static String locationReq(String biztype, String uid, String lon, String lat, String memo, String appverison) {
		JSONObject val = new JSONObject();
		try {
			// position is a two-element array with lon first and lat second; lon "120.1" and lat
			// "30.2" give "position":["120.1","30.2"].
			JSONArray arr = new JSONArray();
			arr.put(0, lon);
			arr.put(1, lat);
			val.putOpt("biztype", biztype);
			val.putOpt("uid", uid);
			val.putOpt("position", arr);
			val.putOpt("memo", memo);
			// The key keeps the spelling appverison used by the parameter; renaming it changes
			// what the server receives.
			val.putOpt("appverison", appverison);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		return val.toString();
	}
	
	/**
	 * 更新模块、默认公用部份
	 * @param device
	 * @return
	 */
	public static String updateReq(String device) {
		JSONObject val = new JSONObject();
		try {
			val.putOpt("device", device);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		return val.toString();
	}
	
	/**
	 * 获取用采信息
	 * @return
	 */
	public static String purchaseReq(String biztype, String uid, String pk_corp, String pk_reqcorp, String qdate, String qperiod, String key, String pk_bill,String data) {
		JSONObject val = new JSONObject();
		try {
			val.putOpt("biztype", biztype);
			val.putOpt("uid", uid);
			val.putOpt("pk_corp", pk_corp);
			val.putOpt("pk_reqcorp", pk_reqcorp);
			val.putOpt("qdate", qdate);
			val.putOpt("qperiod", qperiod);
			val.putOpt("key", key);
			val.putOpt("pk_bill", pk_bill);
			// data is added as a String, so a JSON payload passed here is sent as an escaped
			// string, not a nested object.
			val.putOpt("data", data);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		return val.toString();
	}
}
