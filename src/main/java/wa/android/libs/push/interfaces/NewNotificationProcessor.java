/*
 * Implementations are created by class name from the notification's extras, so each one needs a
 * public no-argument constructor.
 */
package wa.android.libs.push.interfaces;

import android.app.Activity;
import android.content.Intent;

/**
 * 处理被点击的推送通知：通知打开的Activity把启动它的Intent交给实现类。
 */
public interface NewNotificationProcessor {

	void processNotificationIntent(Intent intentServiceStart, Activity context);
}
