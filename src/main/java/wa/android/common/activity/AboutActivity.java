/*
 * Fills the about screen: the image id comes from the AppConfig set up in initConfig, and the text
 * joins app_name and getAppVersion with a space, e.g. "<name> 1.13".
 */
package wa.android.common.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import wa.android.app.message.R;
import wa.android.common.App;

/**
 * Shows the config's about picture, the app's name and its version.
 */
public class AboutActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		// The cast requires the application to be a wa.android.common.App subclass.
		App app = (App) getApplication();
		((ImageView) findViewById(R.id.apploginImageView)).setImageResource(app.getConfig().getAboutResId());
		((TextView) findViewById(R.id.Versiontext)).setText(getString(R.string.app_name) + " " + app.getAppVersion());
	}
}
