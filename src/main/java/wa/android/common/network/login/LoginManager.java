package wa.android.common.network.login;

import android.content.Context;

import wa.android.constants.CommonServers;

/**
 * Where the login requests go: the saved connection and the servlets of the login component.
 */
public class LoginManager {

	/** The component of the prelogin, login and logout actions. */
	public static final String COMPONENT_ID = "WA00001";
	/**
	 * Both paths are appended to getServerUrl.
	 */
	public static final String SERVER_SERVLET_PRELOGIN = "/servlet/wapreloginservlet";
	public static final String SERVER_SERVLET_LOGOUT = "/servlet/walogoutservlet";
	private Context context;

	public LoginManager(Context context) {
		// The application context, so the manager held by the Network singleton does not keep an
		// activity alive.
		this.context = context.getApplicationContext();
	}

	/** The saved connection's address, e.g. "http://10.1.2.3:80". */
	public String getServerUrl() {
		return CommonServers.getServerAddress(context);
	}
}
