/*
 * Keeps one process-wide record of the app key, installed version and memo, and offers static
 * helpers that read manifest meta-data and compare a server version with the installed one.
 */
package net.obletor.android.model;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import net.obletor.android.common.AppInfo;

/**
 * 应用信息
 */
public class App {
	/**
	 * Every getInstance call overwrites the fields of this shared instance, so anyone holding it
	 * sees the newest values.
	 */
	private static App app = null;

	public String app_key;
	public String app_version;
	public String app_memo;

	/**
	 * The version is read from the installed package on every call; key and memo are replaced by
	 * the arguments.
	 */
	public static App getInstance(Context context, String appkey, String memo) {
		if (app == null) {
			app = new App(appkey, AppInfo.getVersion(context), memo);
		} else {
			app.app_key = appkey;
			app.app_version = AppInfo.getVersion(context);
			app.app_memo = memo;
		}
		return app;
	}

	public App(String app_key, String app_version, String app_memo) {
		super();
		this.app_key = app_key;
		this.app_version = app_version;
		this.app_memo = app_memo;
	}

	/**
	 * 读取AndroidManifest.xml中application的meta-data
	 * @return 值的文本，没有时为""
	 */
	public static String getMetaDataValue(Context context, String key) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			Bundle metaData = info.metaData;
			// A missing bundle or key falls through to the empty string, as does any exception
			// during the lookup.
			if (metaData != null && metaData.get(key) != null) {
				return metaData.get(key).toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 是否需要更新
	 * @param versionName 服务器上的版本，如 1.2.3
	 * @return 只有比已安装版本新时为true，无法比较时为false
	 */
	public static boolean isNeedUpdate(Context context, String versionName) {
		try {
			// The backslash is needed because split takes a regex, and a bare dot would match
			// every character.
			String[] newer = versionName.split("\\.");
			String[] installed = AppInfo.getVersion(context).split("\\.");
			// Missing parts count as 0, so 1.2 equals 1.2.0. For example, server 1.10 against
			// installed 1.9 compares 1 with 1, then 10 with 9, and returns true.
			for (int i = 0; i < Math.max(newer.length, installed.length); i++) {
				int n = i < newer.length ? Integer.parseInt(newer[i].trim()) : 0;
				int o = i < installed.length ? Integer.parseInt(installed[i].trim()) : 0;
				if (n != o) {
					return n > o;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}
