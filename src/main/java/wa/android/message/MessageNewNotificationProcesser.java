/*
 * Handles a tap on a push notification delivered to the given Activity. Depending on whether the
 * app is running and logged in, it opens the message screen for the pushed item, just closes the
 * Activity, or restarts at the welcome screen. The request callbacks do nothing.
 */
package wa.android.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import wa.android.common.App;
import wa.android.common.activity.WelcomeActivity;
import wa.android.common.network.RequestListener;
import wa.android.common.network.WARequestVO;
import wa.android.common.utils.JSONUtil;
import wa.android.libs.push.interfaces.NewNotificationProcessor;
import wa.android.message.activity.MessageMainActivity;

public class MessageNewNotificationProcesser implements
		NewNotificationProcessor, RequestListener {

	private Context context;
	
	public void processNotificationIntent(Intent intentServiceStart,
			Activity context) {
		this.context=context;
        App application = ((App)context.getApplication());
		if (application.isRunning()) { // 已在运行
			Log.d("NotificationActivity", "Running");
			if (application.isLogin()) { // 已登录
				Log.d("NotificationActivity", "Loged in");
				// The tapped-through Activity is finished first; the new screen is then started
				// through this.context with FLAG_ACTIVITY_NEW_TASK.
				context.finish();
				String mnc = intentServiceStart
						.getStringExtra("mnc");
				intentServiceStart
						.getStringExtra("MSGID");
				try {
					// A missing mnc extra becomes an empty string, which the JSONObject
					// constructor rejects with a JSONException, so no screen opens; the same
					// happens when mnctype is absent, since getString throws.
					JSONObject json=new JSONObject(mnc == null ? "" : mnc);
					
					json.getString("mnctype");
					String taskid=JSONUtil.getJSONString(json, "id");
					String servicecode=JSONUtil.getJSONString(json, "servicecode");
					Intent i=new Intent();
					i.putExtra("taskId", taskid);
					i.putExtra("servicecode", servicecode);
					i.putExtra("statuskey", "");
					i.putExtra("statuscode", "");
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					i.setClass(this.context, MessageMainActivity.class);
					this.context.startActivity(i);
					
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				

			} else {
				Log.d("NotificationActivity", "Not Loged in");
				context.finish();
			}
		} else {
			Log.d("NotificationActivity", "Not Running");

			// 由于进入WelcomePage，结束当前Activity，
			Intent welcome = new Intent(context, WelcomeActivity.class);
			context.startActivity(welcome);
			context.finish();

		}

	
	}

	@Override
	public void onRequested(WARequestVO vo) {
		
	}

	@Override
	public void onRequestFailed(int errorID) {
		
	}
	
	/**
	 * context is only assigned in processNotificationIntent, so this must be called after it.
	 */
	public void putGlobalVariable( String key, Object value){
		App app =  (App)context.getApplicationContext(); 
		app.addGlobalVariable(key, value);
	}

}
