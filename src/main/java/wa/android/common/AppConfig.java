package wa.android.common;

import java.util.ArrayList;
import java.util.List;

import wa.android.common.activity.SettingOption;

/**
 * What an app sets up in App.initConfig: its id, modules, pictures and the options the settings
 * screen shows.
 */
public class AppConfig {

	/**
	 * Static, so it is readable without an App, and setAppId on any instance changes it for all.
	 */
	private static String appId = "";
	private Module mainModule;
	private int welcomeResId;
	private int iconResId;
	private int aboutResId;
	private List<Module> modulelist = new ArrayList<Module>();
	private List<SettingOption> setOptions = new ArrayList<SettingOption>();

	public void setAppId(String id) {
		appId = id;
	}

	public static String getAppId() {
		return appId;
	}

	/**
	 * Whether new-message notifications carry the server's unread count as their badge number.
	 */
	public static boolean isPushSeviceWithBadge() {
		// Fixed: the badge number is always sent.
		return true;
	}

	public void setMainModule(Module mainModule) {
		this.mainModule = mainModule;
	}

	public int getWelcomeResId() {
		return welcomeResId;
	}

	public void setWelcomeResId(int welcomeResId) {
		this.welcomeResId = welcomeResId;
	}

	public void setIconResId(int iconResId) {
		this.iconResId = iconResId;
	}

	public int getAboutResId() {
		return aboutResId;
	}

	public void setAboutResId(int aboutResId) {
		this.aboutResId = aboutResId;
	}

	public List<Module> getModulelist() {
		return modulelist;
	}

	/**
	 * Replaces the list; getModulelist returns the live list, so callers can add modules to it
	 * directly.
	 */
	public void setModulelist(List<Module> modulelist) {
		this.modulelist = modulelist;
	}

	public List<SettingOption> getSetOptions() {
		return setOptions;
	}
}
