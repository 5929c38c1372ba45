package wa.android.common.activity;

/**
 * Settings entry shown as a plain row (icon and text) that opens its trigger class.
 */
public class SettingOptionNormal extends SettingOption {

	/**
	 * Adds nothing; its type alone marks a plain row.
	 */
	private static final long serialVersionUID = -3160937201466713012L;
}
