package wa.android.common.activity;

import android.content.Context;
import android.view.View;

/**
 * Settings entry that draws its own view instead of the plain row.
 */
public abstract class SettingOptionView extends SettingOption {

	private static final long serialVersionUID = 6350276190914346551L;

	/**
	 * SettingOptionYN inflates a new view on each call here.
	 */
	public abstract View getView(Context context);
}
