/*
 * Tests the message list screens after login: MessageGroupActivity opened from the login intent,
 * and MessageMainActivity. bind waits for the pending answer and keeps the root view and the
 * expandable list. Helpers then read the list through its adapter: group titles, one value from
 * every child map, and button texts. Tests cover paging on scroll to the end, pull-to-refresh,
 * filtering by status button, the no-data panel, Traditional Chinese group titles, opening without
 * the stored login answer, and request handling, including the prelogin flag and a session
 * timeout.
 */
package wa.android.message.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import testsupport.LoggedIn;
import wa.android.common.App;
import wa.android.common.activity.WelcomeActivity;
import wa.android.common.network.VOHttpResponse;
import wa.android.common.vo.VOProcessUtil;
import wa.android.constants.CommonServers;
import wa.android.libs.extlistview.WAEXLoadListView;
import wa.android.message.R;
import wa.android.message.view.ButtonDrawablesNew;
import wa.android.message.view.MsgButtonGroupViewForNewUE;

/** The message list as login opens it (MessageGroupActivity with MessageMainFragment), and MessageMainActivity. */
@RunWith(RobolectricTestRunner.class)
public class MessageListTest {
	/**
	 * Expected order of group titles; assertOrdered allows missing groups but rejects repeats,
	 * reversals and unknown titles.
	 */
	private static final List<String> ORDER = Arrays.asList("Today", "Yesterday", "This Week", "Last Week", "Earlier");

	/**
	 * Root view of the screen under test; it and list are set by bind, which every test calls
	 * before using the helpers.
	 */
	private View screen;
	private WAEXLoadListView list;

	private MessageGroupActivity openFromLogin() throws Exception {
		// LoggedIn.login returns the intent the welcome screen started after a successful login.
		Intent intent = LoggedIn.login();
		assertEquals(MessageGroupActivity.class.getName(), intent.getComponent().getClassName());
		// Built with that intent, so the activity receives whatever login passed along.
		MessageGroupActivity activity = Robolectric.buildActivity(MessageGroupActivity.class, intent).setup().get();
		bind(activity.getWindow().getDecorView());
		return activity;
	}

	private void bind(View root) throws Exception {
		// Waits first, so the list is filled before anything reads it.
		LoggedIn.awaitAnswer();
		screen = root;
		list = (WAEXLoadListView) root.findViewById(R.id.messagemain_messageListView);
	}

	@Test
	public void loginListPagesRefreshesAndFiltersByButton() throws Exception {
		MessageGroupActivity activity = openFromLogin();
		ViewGroup buttons = (ViewGroup) screen.findViewById(R.id.messagemain_buttonGroupView);
		assertEquals(Arrays.asList("全部", "未读", "已读"), texts(buttons));
		// The selected status button is drawn with white text.
		assertEquals(Color.WHITE, ((TextView) buttons.getChildAt(0)).getCurrentTextColor());
		assertOrdered(groupNames());
		assertEquals(25, messages("msgid").size());

		// Reaching the end loads page two; the group split across the pages is merged.
		list.smoothScrollToPosition(list.getCount() - 1);
		// Scrolling to the last position loads page two; the test waits until more than 25
		// messages are listed.
		LoggedIn.await(() -> messages("msgid").size() > 25);
		List<String> ids = messages("msgid");
		// Two pages give 32 messages with 32 distinct ids, so the group split across pages is
		// merged without duplicates.
		assertEquals(32, ids.size());
		assertEquals(32, ids.stream().distinct().count());
		assertOrdered(groupNames());

		// Pulling down at the top reloads page one.
		list.smoothScrollToPosition(0);
		// Waits for the scroll to settle at the top, because the pull gesture reloads only from
		// there.
		LoggedIn.await(() -> list.getFirstVisiblePosition() == 0);
		pull(list);
		LoggedIn.awaitAnswer();
		// The count is back to 25, so a refresh replaces the pages instead of appending to them.
		assertEquals(25, messages("msgid").size());

		// The second button filters to unread messages: every isread value is N, and that button
		// becomes the white one.
		buttons.getChildAt(1).performClick();
		LoggedIn.awaitAnswer();
		List<String> read = messages("isread");
		assertTrue(read.size() > 0);
		assertEquals(Arrays.asList("N"), read.stream().distinct().toList());
		assertEquals(Color.WHITE, ((TextView) buttons.getChildAt(1)).getCurrentTextColor());

		screen.findViewById(R.id.title_rightbutton).performClick();
		// The right title button opens the settings screen.
		assertEquals(MessageSettingActivity.class.getName(), LoggedIn.started(activity).getComponent().getClassName());
	}

	@Test
	public void statusWithoutMessagesShowsNoDataPanel() throws Exception {
		MessageGroupActivity activity = Robolectric.buildActivity(MessageGroupActivity.class,
				LoggedIn.login("newbie", "newbie123")).setup().get();
		bind(activity.getWindow().getDecorView());
		((ViewGroup) screen.findViewById(R.id.messagemain_buttonGroupView)).getChildAt(1).performClick();
		LoggedIn.awaitAnswer();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.messagemain_nodataPanel).getVisibility());
		// With no messages, the no-data panel is shown and the list is hidden.
		assertEquals(View.GONE, list.getVisibility());
	}

	@Test
	@Config(qualifiers = "zh-rTW")
	public void groupNamesInTraditionalChinese() throws Exception {
		openFromLogin();
		// A message a week or so old always falls in last week, whatever today's weekday.
		assertTrue(groupNames().toString(), groupNames().contains("上週"));
		// Every title must be one of the five Traditional Chinese group names.
		assertTrue(Arrays.asList("今天", "昨天", "本週", "上週", "更早").containsAll(groupNames()));
	}

	@Test
	public void mainActivityListsAndSwitchesStatus() throws Exception {
		LoggedIn.login();
		// MessageMainActivity is built without an intent and loads its list itself after login.
		MessageMainActivity activity = Robolectric.buildActivity(MessageMainActivity.class).setup().get();
		bind(activity.getWindow().getDecorView());
		assertOrdered(groupNames());
		assertEquals(25, messages("msgid").size());

		((ViewGroup) screen.findViewById(R.id.messagemain_buttonGroupView)).getChildAt(2).performClick();
		LoggedIn.awaitAnswer();
		// The third button filters to read messages, so every isread value is Y.
		assertEquals(Arrays.asList("Y"), messages("isread").stream().distinct().toList());

		screen.findViewById(R.id.title_rightbutton).performClick();
		assertEquals(MessageSettingActivity.class.getName(), LoggedIn.started(activity).getComponent().getClassName());
	}

	@Test
	public void listOpensWithoutTheLoginAnswerAndReplacedButtonsAreNotDoubled() throws Exception {
		Intent intent = LoggedIn.login();
		((App) RuntimeEnvironment.getApplication()).removeGlobalVariable("after_login_voHttpResponse");
		// With the stored login answer removed, the screen fetches the list itself and still shows
		// 25 messages.
		MessageGroupActivity activity = Robolectric.buildActivity(MessageGroupActivity.class, intent).setup().get();
		bind(activity.getWindow().getDecorView());
		assertEquals(25, messages("msgid").size());

		MsgButtonGroupViewForNewUE buttons = (MsgButtonGroupViewForNewUE) screen.findViewById(R.id.messagemain_buttonGroupView);
		List<String> names = Arrays.asList("全部", "未读", "已读");
		buttons.setData(names, ButtonDrawablesNew.getBtnDrawablesPressed(3), ButtonDrawablesNew.getBtnDrawablesUnPress(3), null);
		// setData and then updateData with the same three names must leave three buttons, not six,
		// and mark index 2 as selected.
		buttons.updateData(names, ButtonDrawablesNew.getBtnDrawablesPressed(3), ButtonDrawablesNew.getBtnDrawablesUnPress(3), null, 2);
		assertEquals(names, texts(buttons));
		assertEquals(Color.WHITE, ((TextView) buttons.getChildAt(2)).getCurrentTextColor());
	}

	@Test
	public void requestsAtOnceAnswerTheirOwnListenersPreloginHoldsAndATimeoutOpensTheLogin() throws Exception {
		LoggedIn.login();
		MessageMainActivity activity = Robolectric.buildActivity(MessageMainActivity.class).setup().get();
		bind(activity.getWindow().getDecorView());
		// The URL is the saved server address followed by the servlet path.
		String url = CommonServers.getServerAddress(activity) + CommonServers.SERVER_SERVLET_WA;
		List<String> answered = new ArrayList<String>();
		activity.requestVO(url, VOProcessUtil.createRequestVO("WA00003", "getMessageButtonList"),
				record(answered, "getMessageButtonList"), true);
		// Passing true sets the static isPrelogin flag on BaseMessageActivity; the next ordinary
		// request clears it again.
		assertTrue(BaseMessageActivity.isPrelogin);
		activity.requestVO(url, "WA00003", "getFunList", record(answered, "getFunList"));
		assertFalse(BaseMessageActivity.isPrelogin);
		// Both requests are in flight together, and each listener records only its own action;
		// sorting removes the effect of completion order.
		LoggedIn.awaitRequests();
		assertEquals(Arrays.asList("getFunList:0", "getMessageButtonList:0"), answered.stream().sorted().toList());

		// A null response counts as a timeout here; idling the main looper runs queued UI work
		// before the toast and the started welcome screen are checked.
		activity.isSessionTimeOut(null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(activity.getString(R.string.sessionTimeOutPleaseRelogin), ShadowToast.getTextOfLatestToast());
		assertEquals(WelcomeActivity.class.getName(), LoggedIn.started(activity).getComponent().getClassName());
	}

	/**
	 * Returns a listener that appends "action:flag" on success, for example "getFunList:0", or
	 * "action failed" on failure.
	 */
	private static BaseMessageActivity.OnVORequestedListener record(final List<String> answered, final String action) {
		return new BaseMessageActivity.OnVORequestedListener() {
			@Override
			public void onVORequested(VOHttpResponse vo) {
				answered.add(action + ":" + VOProcessUtil.parseVO("WA00003", action, vo.getmWAComponentInstancesVO()).getFlag());
			}

			@Override
			public void onVORequestFailed(VOHttpResponse vo) {
				answered.add(action + " failed");
			}
		};
	}

	private static void pull(View view) {
		// A synthetic drag from y 10 to y 600 over 150 ms; every event shares the same down time,
		// and the two moves make the list see a growing drag.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 300, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 600, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 600, 0));
	}

	private static void assertOrdered(List<String> names) {
		// Each title's index in ORDER must be higher than the previous one; a title not in ORDER
		// has index -1 and fails.
		int last = -1;
		for (String name : names) {
			assertTrue(names.toString(), ORDER.indexOf(name) > last);
			last = ORDER.indexOf(name);
		}
	}

	private List<String> groupNames() {
		// Group objects of the adapter are the title strings.
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		List<String> names = new ArrayList<String>();
		for (int g = 0; g < adapter.getGroupCount(); g++) {
			names.add((String) adapter.getGroup(g));
		}
		return names;
	}

	@SuppressWarnings("unchecked")
	private List<String> messages(String key) {
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		List<String> values = new ArrayList<String>();
		for (int g = 0; g < adapter.getGroupCount(); g++) {
			for (int c = 0; c < adapter.getChildrenCount(g); c++) {
				values.add(((Map<String, String>) adapter.getChild(g, c)).get(key));
			}
		}
		return values;
	}

	/**
	 * Every child of the group is cast to TextView.
	 */
	private static List<String> texts(ViewGroup group) {
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < group.getChildCount(); i++) {
			texts.add(((TextView) group.getChildAt(i)).getText().toString());
		}
		return texts;
	}
}
