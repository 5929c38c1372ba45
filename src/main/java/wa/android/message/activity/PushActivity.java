/*
 * Overrides only the dispatch step. onCreate still records the intent and the pending flag, and
 * then the processor named in the extras handles the intent.
 */
package wa.android.message.activity;

import wa.android.common.App;
import wa.android.libs.poll.NotificationActivity;
import wa.android.libs.push.PushManager;
import wa.android.libs.push.interfaces.NewNotificationProcessor;

/**
 * 点击推送通知后打开：像轮询通知一样记下通知，再把Intent交给注册推送时给出的处理类。
 */
public class PushActivity extends NotificationActivity {

	@Override
	protected void handleNotification(App app) {
		try {
			// Any failure here, including a missing processor name, is printed and the activity
			// finishes. On success, finishing is left to the processor.
			NewNotificationProcessor processor = (NewNotificationProcessor) Class
					.forName(getIntent().getStringExtra(PushManager.PROCESSOR)).newInstance();
			processor.processNotificationIntent(getIntent(), this);
		} catch (Exception e) {
			e.printStackTrace();
			finish();
		}
	}
}
