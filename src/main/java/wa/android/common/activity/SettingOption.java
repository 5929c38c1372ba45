package wa.android.common.activity;

import java.io.Serializable;

/**
 * One entry of the settings screen: its text, its icon and the screen a tap opens.
 */
public abstract class SettingOption implements Serializable {

	/**
	 * Serializable: subclass fields must be serializable or transient, as SettingOptionYN does
	 * with its view and listener.
	 */
	private static final long serialVersionUID = 2861524032954447153L;
	private String des;
	private Class<?> triggerClazz;
	/**
	 * A drawable resource id; 0 if never set.
	 */
	private int imageResID;

	public String getDes() {
		return des;
	}

	public void setDes(String des) {
		this.des = des;
	}

	public Class<?> getTriggerClazz() {
		return triggerClazz;
	}

	public void setTriggerClazz(Class<?> triggerClazz) {
		this.triggerClazz = triggerClazz;
	}

	public int getImageResID() {
		return imageResID;
	}

	public void setImageResID(int imageResID) {
		this.imageResID = imageResID;
	}
}
