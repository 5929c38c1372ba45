package wa.android.message.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import wa.android.common.activity.AboutActivity;
import wa.android.common.activity.LogoutActivity;
import wa.android.common.activity.SetConnectionActivity;
import wa.android.libs.groupview.WARow4ValueIcon;
import wa.android.message.R;

/** MessageSettingActivity after a login without push: the config's options, About and Logout. */
@RunWith(RobolectricTestRunner.class)
public class MessageSettingTest {

	@Test
	public void optionsOpenTheirScreensAndLogoutConfirmsAndStopsPolling() throws Exception {
		LoggedIn.login();
		MessageSettingActivity settings = Robolectric.buildActivity(MessageSettingActivity.class).setup().get();
		View panel = settings.findViewById(R.id.setting_panel);
		List<String> shown = LoggedIn.texts(panel);
		Context app = RuntimeEnvironment.getApplication();
		assertTrue(shown.toString(), shown.contains(app.getString(R.string.enable_poll_service)));
		List<View> rows = new ArrayList<View>();
		find(panel, rows);
		assertEquals(app.getString(R.string.setConnection), LoggedIn.texts(rows.get(0)).get(0));
		assertEquals(app.getString(R.string.about), LoggedIn.texts(rows.get(1)).get(0));

		rows.get(0).performClick();
		AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(SetConnectionActivity.class.getName(), LoggedIn.started(settings).getComponent().getClassName());

		rows.get(1).performClick();
		assertEquals(AboutActivity.class.getName(), LoggedIn.started(settings).getComponent().getClassName());

		Button logout = (Button) rows.get(2);
		assertEquals(app.getString(R.string.logout), logout.getText().toString());
		assertEquals(Color.WHITE, logout.getCurrentTextColor());
		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		assertTrue(shadowOf(alarms).getScheduledAlarms().size() > 0);
		logout.performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(LogoutActivity.class.getName(), LoggedIn.started(settings).getComponent().getClassName());
		assertEquals(0, shadowOf(alarms).getScheduledAlarms().size());
	}

	private static void find(View view, List<View> found) {
		if (view instanceof WARow4ValueIcon || view instanceof Button) {
			found.add(view);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				find(((ViewGroup) view).getChildAt(i), found);
			}
		}
	}
}
