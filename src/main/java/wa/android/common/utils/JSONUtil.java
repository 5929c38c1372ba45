package wa.android.common.utils;

import org.json.JSONObject;

public class JSONUtil {

	/** The value under key as text, "" when the object has none. */
	public static String getJSONString(JSONObject json, String key) {
		// A non-string value comes back as its text, e.g. 5 as "5".
		return json.optString(key, "");
	}
}
