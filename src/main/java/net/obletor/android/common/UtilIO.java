/*
 * Stores string values in SharedPreferences files opened in private mode. Each call looks up the
 * file by name, then reads, writes, removes or clears keys. Writes are saved with commit.
 */
package net.obletor.android.common;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class UtilIO {
	
	// 缓存buffer
	public static final int DEFAULT_BUFFER_SIZE = 1024;
	
	public static void write(Context ctx, String fileName, String key,
			String value) {

		SharedPreferences sp = ctx.getSharedPreferences(fileName,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(key, value);
		// commit writes synchronously; its success result is ignored.
		editor.commit();
	}

	public static String read(Context ctx, String fileName, String key) {
		SharedPreferences sp = ctx.getSharedPreferences(fileName,
				Context.MODE_PRIVATE);
		// A missing key gives an empty string, so a stored empty value looks the same as no value.
		return sp.getString(key, "");
	}

	public static void remove(Context ctx, String fileName, String key) {
		SharedPreferences sp = ctx.getSharedPreferences(fileName,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.remove(key);
		editor.commit();
	}

	/**
	 * Returns every key in the file with its stored value, which may be of any type.
	 */
	public static Map<String, ?> getAll(Context ctx, String fileName) {
		SharedPreferences sp = ctx.getSharedPreferences(fileName,
				Context.MODE_PRIVATE);
		return sp.getAll();
	}

	public static void clear(Context ctx, String fileName) {
		SharedPreferences sp = ctx.getSharedPreferences(fileName,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.clear();
		editor.commit();
	}
	
}
