package wa.android.constants;

import android.content.Context;
import android.content.Intent;

/**
 * Intents of the screens the framework's parts open by name.
 */
public class CommonWAIntents {

	private static final String SETTING_ACTIVITY = "wa.android.message.activity.MessageSettingActivity";

	/** The settings screen. */
	public static Intent getSETTING_ACTIVITY(Context context) {
		Intent intent = new Intent();
		// The class is named by string, so nothing checks it at build time. Starting the intent
		// throws ActivityNotFoundException if no such activity is declared.
		intent.setClassName(context, SETTING_ACTIVITY);
		return intent;
	}
}
