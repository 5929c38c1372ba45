/*
 * Copies an unread count sent by the server onto a notification's number field, falling back to
 * zero.
 */
package wa.android.pushbadge.utils;

import android.app.Notification;
import android.content.Context;

/**
 * 在通知上带出角标数字（桌面图标显示的未读数）。
 */
public class BadgeNotificationUtil {

	/**
	 * badge为服务器给出的未读数；为空或不是数字时通知不带角标。
	 */
	public static void setNotificationWithBadge(Context context, Notification notification, String badge) {
		try {
			// parseInt also throws NumberFormatException for null, so a null badge gives 0 as
			// well.
			notification.number = Integer.parseInt(badge);
		} catch (NumberFormatException e) {
			notification.number = 0;
		}
	}
}
