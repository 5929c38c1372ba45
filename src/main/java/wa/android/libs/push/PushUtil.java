/*
 * Saves and reads string settings by field name in one private preferences file, writing each
 * value synchronously.
 */
package wa.android.libs.push;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 推送设置的存取，保存在SharedPreferences文件"PUSH"中。
 */
public class PushUtil {

	private static final String PREFERENCE_NAME = "PUSH";

	/**
	 * 读取设置，没有时返回""
	 */
	public static String readPreference(Context context, String fieldName) {
		SharedPreferences sp = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
		return sp.getString(fieldName, "");
	}

	public static void writePreference(Context context, String fieldName, String value) {
		SharedPreferences sp = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
		// commit writes synchronously and returns only once the value is stored, so a
		// readPreference right after sees it.
		sp.edit().putString(fieldName, value).commit();
	}
}
