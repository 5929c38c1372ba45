/*
 * Supplies the logout entry as a red, centered button with white text. Clicking it asks for
 * confirmation, and confirming unregisters the app from push, marks the polling service as not
 * running, and then opens the trigger activity if one is set.
 */
package wa.android.message.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import wa.android.common.activity.SettingOptionView;
import wa.android.libs.poll.WAPollConfigUtil;
import wa.android.libs.push.PushManager;
import wa.android.message.R;

public class SettingOptionLogout extends SettingOptionView {

	@Override
	public View getView(final Context context) {
		Button button = new Button(context);
		
		button.setBackgroundResource(R.drawable.button_bk_red);

		button.setIncludeFontPadding(false);
		
		button.setGravity(Gravity.CENTER);

		button.setText(R.string.logout);
		button.setTextColor(Color.WHITE);
		button.setTextSize(16);
		// Padding is cleared so the text stays centered inside the fixed 44dp height set by the
		// settings screen.
		button.setPadding(0, 0, 0, 0);
		button.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setTitle(R.string.logout)
				.setMessage(context.getResources().getString(R.string.islogout))
				.setNegativeButton(R.string.certain,
						new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						// Unregistering happens before the trigger activity starts, so push and
						// polling stop even when no class is set.
						unregisterService();                
						final Class<?> clazz = getTriggerClazz();
						if (clazz != null) {
							Intent i = new Intent(context, clazz);
							context.startActivity(i);
						}
					}

					//注销注册
					private void unregisterService() {
						PushManager.getInstance().unRegisterApp(context);
						WAPollConfigUtil.setServiceRunning(context, false);
					}
				})
				.setPositiveButton(R.string.cancel,null).show();
			}
		});
		return button;
	}
}
