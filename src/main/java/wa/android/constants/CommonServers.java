package wa.android.constants;

import android.content.Context;

import wa.android.common.utils.PreferencesUtil;

/**
 * Where the WA server is: the saved connection and the servlets' paths.
 */
public class CommonServers {

	public static final String SERVER_SERVLET_WA = "/servlet/waservlet";

	/** "http://ip:port" of the saved connection (PreferencesUtil keys "ip" and "port"). */
	public static String getServerAddress(Context context) {
		return "http://" + PreferencesUtil.readPreference(context, "ip") + ":" + PreferencesUtil.readPreference(context, "port");
	}
}
