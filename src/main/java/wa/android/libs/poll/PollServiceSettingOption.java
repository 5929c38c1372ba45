/*
 * Ties a yes/no setting to the poll alarm. The key passed to the base class names where the choice
 * is stored, and every change goes straight to WAPollConfigUtil, which starts or cancels polling.
 */
package wa.android.libs.poll;

import android.content.Context;

import wa.android.app.message.R;
import wa.android.common.activity.SettingOptionYN;

/**
 * 设置中的轮询开关，保存在 <appid> + "PollConfig" 中，切换时开始或停止轮询。
 */
public class PollServiceSettingOption extends SettingOptionYN {

	private static final long serialVersionUID = 5106395841137723391L;

	public PollServiceSettingOption(final Context ctx, String appid) {
		super(ctx, appid + "PollConfig");
		setDes(ctx.getResources().getText(R.string.enable_poll_service).toString());
		setSettingOptionYNListener(new SettingOptionYN.SettingOptionYNListener() {

			@Override
			public void onSettingOptionChanged(boolean checked) {
				// The listener runs later, so it uses the constructor's context.
				WAPollConfigUtil.setServiceRunning(ctx, checked);
			}
		});
	}
}
