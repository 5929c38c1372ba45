/*
 * Reads the result array of a JSON reply into a BaseResp, with the first element as code and the
 * second as description; for example, {"result":["0","ok"]} gives code "0", and isSuc is true. A
 * reply that is not a JSON object or lacks result is printed and yields null. EXCEPTION_CODE_SUC
 * has the same value as BaseResp.SC_STATE.
 */
package com.galnovex.ma.platform.server;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class UtilInterface {
	public static final String EXCEPTION_CODE_SUC = "0";/* 输入正确 */
	
	public static final String EXCEPTION_CODE_SYSERROR = "1";/* 系统错误 */
	
	static String TAG = "--UtilInterface--";
	
    /**
     * 解析响应中的result结果码和描述
     * @param resp
     * @return
     */
    public static BaseResp resultResp(String resp){
    	Log.i(TAG, "---3.resp= " + resp);
		BaseResp baseResp = null;
		try {
			JSONTokener jsonParser = new JSONTokener(resp);
			JSONObject jsonRoot = (JSONObject) jsonParser.nextValue();
			JSONArray result = jsonRoot.optJSONArray("result");
			baseResp = new BaseResp(result.optString(0), result.optString(1));
			EXCEPTION_CODE_SUC.equals(EXCEPTION_CODE_SUC);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return baseResp;
	}
	
}
