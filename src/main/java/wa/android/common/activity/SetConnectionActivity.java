/*
 * Loads the saved ip and port into two text fields, and on save writes both back through
 * SavedLoginConfig and closes the screen.
 */
package wa.android.common.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import wa.android.app.message.R;
import wa.android.common.network.login.SavedLoginConfig;

/**
 * Edits the saved connection (the WA server's ip and port) that every request goes to.
 */
public class SetConnectionActivity extends BaseActivity {

	private EditText ipEditText;
	private EditText portEditText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setconnection);
		// Declared final so the click listener can use it.
		final SavedLoginConfig config = SavedLoginConfig.getInstance(this);
		ipEditText = (EditText) findViewById(R.id.setconnection_ipEditText);
		portEditText = (EditText) findViewById(R.id.setconnection_portEditText);
		ipEditText.setText(config.getIp());
		portEditText.setText(config.getPort());
		findViewById(R.id.setconnection_saveButton).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Input is trimmed, so a field holding only spaces counts as empty.
				String ip = ipEditText.getText().toString().trim();
				String port = portEditText.getText().toString().trim();
				// If either field is empty, a toast is shown and the screen stays open for
				// correction.
				if (ip.length() == 0 || port.length() == 0) {
					toastMsg(R.string.error_input_empty);
					return;
				}
				// Saving happens only after both checks pass, and then the screen closes.
				config.setConnection(ip, port);
				finish();
			}
		});
	}
}
