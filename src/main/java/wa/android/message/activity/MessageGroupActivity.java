/*
 * Hosts one MessageMainFragment in the activity's frame layout, telling it whether the activity
 * was opened with a funInfo extra. onCreate creates the fragment before showing it, then handles a
 * pending push flag from the pushflag preferences. onNewIntent either shows the list again after
 * login, when a global after-login response is set, or asks the current list fragment to refresh.
 */
package wa.android.message.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Window;

import wa.android.common.App;
import wa.android.common.network.VOHttpResponse;
import wa.android.message.R;

public class MessageGroupActivity extends BaseMessageActivity {
	private MessageMainFragment myListFragment;
	private boolean inApp;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SharedPreferences sp = getSharedPreferences("pushflag",
				Context.MODE_PRIVATE);

		// Must come before setContentView, since window features cannot be requested once content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_message_fragmentcontainer);

		// inApp is true exactly when the intent carries a funInfo extra; it reaches the fragment
		// through its arguments.
		if (getIntent().getSerializableExtra("funInfo") != null) {
			inApp = true;
		} else {
			inApp = false;
		}

		// initFragment has to run first because initBottomViewData places myListFragment into the
		// container.
		initFragment(savedInstanceState);
		initBottomViewData();
		
		// A pending push is handled once: the notification is processed for the top activity and
		// the flag is cleared so a later onCreate does not repeat it.
		if (sp.getBoolean("pushtohandle", false)) {
			App application = (App) getApplication();
			application.processNotification(application.getTopActivity());
			sp.edit().putBoolean("pushtohandle", false).commit();
		}
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		Fragment currentFragment = getSupportFragmentManager()
				.findFragmentById(R.id.activityFrameLayout);

		// 从登陆界面过渡，直接显示列表Fragment
		VOHttpResponse vo = (VOHttpResponse) ((App) getApplicationContext())
				.getGlobalVariables("after_login_voHttpResponse");
		// A stored after-login response marks arrival from login: it is removed so it acts only
		// once, and the list fragment replaces whatever is shown; exceptions here are ignored.
		if (vo != null) {
			try {
				((App) getApplicationContext())
						.removeGlobalVariable("after_login_voHttpResponse");

				getSupportFragmentManager().beginTransaction()
						.replace(R.id.activityFrameLayout, myListFragment)
						.commit();
				APPLogFunName = "列表";
				APPLogFunTitle = "";
			} catch (Exception e) {
			}

		} else {
			// Without that response, only a list fragment already shown is refreshed; any other
			// fragment is left alone.
			if (currentFragment instanceof MessageMainFragment) {
				MessageMainFragment fg = (MessageMainFragment) currentFragment;

				fg.refresh();
			}
		}
	}

	private void initFragment(Bundle savedInstanceState) {
		Bundle args = new Bundle();
		args.putBoolean("inApp", inApp);
		myListFragment = new MessageMainFragment();
		myListFragment.setArguments(args);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		try {
			// Stores myListFragment in the state bundle, or a new fragment when none exists; any
			// exception is ignored.
			getSupportFragmentManager().putFragment(outState, "myListFragment",
					null != myListFragment ? myListFragment
							: new MessageMainFragment());
		} catch (Exception e) {

		}
	}

	private void initBottomViewData() {
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.activityFrameLayout, myListFragment).commit();
		APPLogFunName = "列表";
		APPLogFunTitle = "";
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}
