package wa.android.common.network.login;

import android.content.Context;

import wa.android.common.utils.PreferencesUtil;
import wa.android.constants.CommonServers;

/**
 * The saved connection (ip and port) and what the last login left: the user name typed, the user
 * id and, for polling and push, each service's user id.
 */
public class SavedLoginConfig {

	private static final String KEY_IP = "ip";
	private static final String KEY_PORT = "port";
	private static final String KEY_USER_NAME = "USER_NAME";
	private static final String KEY_SESSION4POLL = "LOGIN_SESSION4POLL";
	private Context context;

	/**
	 * Holds no state of its own; everything is read from and written to the preferences.
	 */
	private SavedLoginConfig(Context context) {
		this.context = context.getApplicationContext();
	}

	public static SavedLoginConfig getInstance(Context context) {
		// A fresh instance each call. All instances agree because they share the same preferences.
		return new SavedLoginConfig(context);
	}

	public String getIp() {
		return PreferencesUtil.readPreference(context, KEY_IP);
	}

	public String getPort() {
		return PreferencesUtil.readPreference(context, KEY_PORT);
	}

	/**
	 * ip and port are written one after the other, each committed on its own.
	 */
	public void setConnection(String ip, String port) {
		PreferencesUtil.writePreference(context, KEY_IP, ip);
		PreferencesUtil.writePreference(context, KEY_PORT, port);
	}

	/**
	 * The same address as LoginManager.getServerUrl, since both read these ip and port keys.
	 */
	public String getUrl() {
		return CommonServers.getServerAddress(context);
	}

	/** The user name typed at the last login. */
	public String getUserName() {
		return PreferencesUtil.readPreference(context, KEY_USER_NAME);
	}

	/**
	 * "" before any login and after clearLogin.
	 */
	public String getUserId() {
		return PreferencesUtil.readPreference(context, "USER_ID");
	}

	/** JSON array of {servicecode, usrid}, one per service of the last login. */
	public String getLoginSession4Poll() {
		return PreferencesUtil.readPreference(context, KEY_SESSION4POLL);
	}

	/**
	 * Keeps the login: the name typed, each service's user id, and the user id and group id the
	 * lists send.
	 */
	public void saveLogin(String userName, String session4Poll, String userId, String groupId) {
		// Four separate commits, each blocking until written.
		PreferencesUtil.writePreference(context, KEY_USER_NAME, userName);
		PreferencesUtil.writePreference(context, KEY_SESSION4POLL, session4Poll);
		PreferencesUtil.writePreference(context, "USER_ID", userId);
		PreferencesUtil.writePreference(context, "GROUP_ID", groupId);
	}

	/** Forgets the login but the name typed. */
	public void clearLogin() {
		// Writing "" reads back the same as never saved, since readPreference defaults to "".
		// ServiceInfo.fromJSONArray then gives an empty list.
		PreferencesUtil.writePreference(context, KEY_SESSION4POLL, "");
		PreferencesUtil.writePreference(context, "USER_ID", "");
		PreferencesUtil.writePreference(context, "GROUP_ID", "");
	}
}
