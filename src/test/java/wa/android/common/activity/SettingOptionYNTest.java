package wa.android.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import wa.android.common.utils.PreferencesUtil;

@RunWith(RobolectricTestRunner.class)
public class SettingOptionYNTest {

	@Test
	public void aTapFlipsSavesAndTellsTheListenerButTheNewPushOneOnlySaves() {
		Context context = RuntimeEnvironment.getApplication();
		final List<Boolean> told = new ArrayList<Boolean>();
		SettingOptionYN option = new SettingOptionYN(context, "APPPollConfig");
		option.setSettingOptionYNListener(told::add);
		View view = option.getView(context);
		// Nothing saved counts as yes.
		view.performClick();
		assertEquals("false", PreferencesUtil.readPreference(context, "APPPollConfig"));
		view.performClick();
		assertEquals("true", PreferencesUtil.readPreference(context, "APPPollConfig"));
		assertEquals(List.of(false, true), told);

		PreferencesUtil.writePreference(context, "PUSHPollConfig", "false");
		NewPushSettingOptionYN push = new NewPushSettingOptionYN(context, "PUSHPollConfig");
		assertFalse(push.checkState);
		push.checkState = true;
		push.getView(context).performClick();
		assertTrue(push.checkState);
		assertEquals("true", PreferencesUtil.readPreference(context, "PUSHPollConfig"));
	}
}
