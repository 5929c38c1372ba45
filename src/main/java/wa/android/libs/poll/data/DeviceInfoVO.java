/*
 * Reads the device's Android ID from secure settings once, at construction, and gives it back
 * unchanged through toString for the poll request.
 */
package wa.android.libs.poll.data;

import android.content.Context;
import android.provider.Settings;

/**
 * 轮询请求中发送的设备标识。
 */
public class DeviceInfoVO {

	private String deviceId;

	public DeviceInfoVO(Context context) {
		deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/**
	 * 设备ID（Android ID）
	 */
	@Override
	public String toString() {
		return deviceId;
	}
}
