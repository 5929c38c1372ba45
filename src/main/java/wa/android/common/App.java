package wa.android.common;

import android.app.Application;
import android.content.Intent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import wa.android.common.activity.BaseActivity;
import wa.android.common.network.Network;

/**
 * The application: loads the app's modules, then lets it fill its config. Keeps the values shared
 * between screens, the login state and the screen on top.
 */
public abstract class App extends Application {

	protected AppConfig config;
	protected int[] appVersion;
	/** The intent a tapped notification started the app with. */
	public Intent intentServiceStart;
	/**
	 * Kept only in memory; the values last as long as the process.
	 */
	private Map<String, Object> globalVariables = new HashMap<String, Object>();
	private BaseActivity topActivity;
	private int runningActivities = 0;
	private boolean login = false;

	@Override
	public void onCreate() {
		super.onCreate();
		// Made before the modules load, so getConfig is never null once onCreate has run.
		config = new AppConfig();
		// initConfig reads what loadModules made, so the modules come first.
		List<Module> moduleList = new ArrayList<Module>();
		loadModules(moduleList);
		initConfig();
	}

	public abstract void loadModules(List<Module> moduleList);

	protected abstract void initConfig();

	/**
	 * Opens what the notification in intentServiceStart points at; apps override it.
	 */
	public void processNotification(BaseActivity context) {
	}

	public AppConfig getConfig() {
		return config;
	}

	public void setAppVersion(int[] appVersion) {
		this.appVersion = appVersion;
	}

	/** The version as written, e.g. "1.13" for { 1, 13 }. */
	public String getAppVersion() {
		StringBuilder version = new StringBuilder();
		// setAppVersion must have been called first, or this throws NullPointerException.
		for (int i = 0; i < appVersion.length; i++) {
			version.append(i == 0 ? "" : ".").append(appVersion[i]);
		}
		return version.toString();
	}

	public Network getNetworkInstance() {
		return Network.getInstance(this);
	}

	public void addGlobalVariable(String key, Object value) {
		globalVariables.put(key, value);
	}

	public Object getGlobalVariables(String key) {
		return globalVariables.get(key);
	}

	public void removeGlobalVariable(String key) {
		globalVariables.remove(key);
	}

	public BaseActivity getTopActivity() {
		return topActivity;
	}

	public void setTopActivity(BaseActivity activity) {
		topActivity = activity;
	}

	/** Called as a screen of the app is created (true) or destroyed (false). */
	public void setActivityRunning(BaseActivity activity, boolean running) {
		// A count, not a set: every created screen must report its destruction exactly once, or
		// isRunning goes wrong.
		runningActivities += running ? 1 : -1;
		// Clears the top screen only when it is the one going away; a screen destroyed beneath it
		// leaves it in place.
		if (!running && topActivity == activity) {
			topActivity = null;
		}
	}

	/** Whether a screen of the app is open. */
	public boolean isRunning() {
		return runningActivities > 0;
	}

	public boolean isLogin() {
		return login;
	}

	public void setLogin(boolean login) {
		this.login = login;
	}
}
