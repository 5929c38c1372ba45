package wa.android.common.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import wa.android.common.App;
import wa.android.common.network.Network;
import wa.android.common.network.WARequestVO;

/**
 * Base of the app's screens: tells the App which screen is on top and whether any is open, shows
 * toasts and a progress dialog, and sends WA requests off the main thread.
 */
public class BaseActivity extends FragmentActivity {

	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App app = (App) getApplication();
		app.setActivityRunning(this, true);
		// The newest created screen counts as top until another one resumes.
		app.setTopActivity(this);
	}

	@Override
	protected void onResume() {
		// Resuming puts this screen back on top, e.g. after the one above it closes.
		super.onResume();
		((App) getApplication()).setTopActivity(this);
	}

	@Override
	protected void onDestroy() {
		// Dismissed before destruction so the dialog does not outlive its window.
		hideProgress();
		((App) getApplication()).setActivityRunning(this, false);
		super.onDestroy();
	}

	public void toastMsg(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	public void toastMsg(int resId) {
		toastMsg(getString(resId));
	}

	/**
	 * Sends the request on a new thread; its listener gets the answer on that thread.
	 */
	public void request(String url, WARequestVO request) {
		Network.getInstance(this).requestSilence(url, request);
	}

	/** Whether this is one of the framework's own screens rather than a module's. */
	public boolean isSystemActivity() {
		return false;
	}

	public void showProgress() {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			// Not cancelable: only hideProgress closes it.
			progressDialog.setCancelable(false);
		}
		progressDialog.show();
	}

	public void showProgress(String text) {
		showProgress();
		// The dialog is made once and reused, so a later showProgress() without text keeps the
		// last message.
		progressDialog.setMessage(text);
	}

	public void showProgress(int resId) {
		showProgress(getString(resId));
	}

	public void hideProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
}
