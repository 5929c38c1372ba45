package wa.android.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's saved values, in the preferences file "COMMON".
 */
public class PreferencesUtil {

	private static final String PREFERENCES_NAME = "COMMON";

	/** The saved value, "" when none is saved. */
	public static String readPreference(Context context, String key) {
		// One private file shared by every caller. A key stored as a non-string would throw
		// ClassCastException here.
		return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getString(key, "");
	}

	public static void writePreference(Context context, String key, String value) {
		SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit();
		editor.putString(key, value);
		// commit writes synchronously, so the calling thread waits until the value is on disk.
		editor.commit();
	}
}
