package wa.android.common.activity;

import android.content.Context;
import android.view.View;

/**
 * Yes/no entry whose subclass flips checkState itself before calling onClick, which then only
 * saves the state it finds.
 */
public class NewPushSettingOptionYN extends SettingOptionYN {

	private static final long serialVersionUID = 3326113484720851934L;

	public NewPushSettingOptionYN(Context context, String prefKey) {
		super(context, prefKey);
	}

	@Override
	public void onClick(View view) {
		// Saves without flipping, so a tap on its own saves the unchanged state.
		save(view.getContext());
	}
}
