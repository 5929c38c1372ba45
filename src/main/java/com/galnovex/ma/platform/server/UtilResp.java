/*
 * Parses JSON replies into BaseResp objects. resultResp reads code and description from the result
 * array. checkVersionResp does the same and, when the code is E000, rewrites it to success and
 * fills an AppVersion from the info array. On a parse error both print the stack trace and return
 * what was built so far: null if result was unreadable, or a success response with no data if only
 * info was.
 */
package com.galnovex.ma.platform.server;

import android.util.Log;

import com.galnovex.ma.platform.model.AppVersion;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class UtilResp {
	
	static String TAG = "--UtilResp--";
	
    /**
     * 解析响应中的result结果码和描述
     * @param resp
     * @return
     */
    public static BaseResp resultResp(String resp){
    	// Logs the raw reply at info level before parsing.
    	Log.i(TAG, "---3.resp= " + resp);
		BaseResp baseResp = null;
		try {
			JSONTokener jsonParser = new JSONTokener(resp);
			JSONObject jsonRoot = (JSONObject) jsonParser.nextValue();
			JSONArray result = jsonRoot.optJSONArray("result");
			baseResp = new BaseResp(result.optString(0), result.optString(1));
			baseResp.isSuc();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return baseResp;
	}
    
    public static BaseResp checkVersionResp(String resp) {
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
				// Only the first four info entries are read, so forceversion stays unset on the
				// AppVersion returned here.
				baseResp.data = appVersion;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return baseResp;
	}
}
