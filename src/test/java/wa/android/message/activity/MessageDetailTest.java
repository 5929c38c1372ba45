package wa.android.message.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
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
import org.robolectric.shadows.ShadowToast;

import testsupport.LoggedIn;
import wa.android.libs.extlistview.WAEXLoadListView;
import wa.android.libs.groupview.WARow4ValueIcon;
import wa.android.message.R;

/** MessageDetailActivity and MessageChildDetailActivity on the stand-in's messages. */
@RunWith(RobolectricTestRunner.class)
public class MessageDetailTest {

	/**
	 * Opens the detail for msgId and waits for its answer; the caller must have logged in first.
	 */
	static MessageDetailActivity open(String msgId) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageDetailActivity.class);
		intent.putExtra("msgId", msgId);
		MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class, intent).setup().get();
		LoggedIn.awaitAnswer();
		return detail;
	}

	static View content(MessageDetailActivity detail) {
		return detail.findViewById(R.id.messagedetail_detailContentScrollView);
	}

	@Test
	@SuppressWarnings("unchecked")
	public void tapOnUnreadMessageOpensItsDetailAndBackReloadsTheListWithoutIt() throws Exception {
		MessageGroupActivity list = Robolectric.buildActivity(MessageGroupActivity.class, LoggedIn.login()).setup().get();
		LoggedIn.awaitAnswer();
		((ViewGroup) list.findViewById(R.id.messagemain_buttonGroupView)).getChildAt(1).performClick(); // 未读
		LoggedIn.awaitAnswer();
		WAEXLoadListView listView = (WAEXLoadListView) list.findViewById(R.id.messagemain_messageListView);
		// First message under the unread filter; its map keys are the server's field names.
		Map<String, String> message = (Map<String, String>) listView.getExpandableListAdapter().getChild(0, 0);
		assertEquals("N", message.get("isread"));
		// The click goes by flat position, which is how the expandable list finds child (0, 0).
		listView.performItemClick(listView,
				listView.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0)), 0);
		Intent intent = LoggedIn.started(list);
		assertEquals(message.get("msgid"), intent.getStringExtra("msgId"));

		MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class, intent).setup().get();
		LoggedIn.awaitAnswer();
		assertEquals(message.get("title"),
				((TextView) detail.findViewById(R.id.messagedetail_titleTextView)).getText().toString());
		assertTrue(LoggedIn.texts(content(detail)).containsAll(
				Arrays.asList(message.get("sendername"), message.get("type"), message.get("date"))));

		detail.findViewById(R.id.messagedetail_backBtn).performClick();
		// Back sets result code 2, which is handed to the list below with the same intent.
		assertEquals(2, shadowOf(detail).getResultCode());
		assertTrue(detail.isFinishing());

		shadowOf(list).receiveResult(intent, 2, null);
		// Handing back result 2 makes the list load again.
		LoggedIn.awaitAnswer();
		ExpandableListAdapter adapter = listView.getExpandableListAdapter();
		for (int g = 0; g < adapter.getGroupCount(); g++) {
			for (int c = 0; c < adapter.getChildrenCount(g); c++) {
				// After the reload under the unread filter the opened message is gone.
				assertNotEquals(message.get("msgid"), ((Map<String, String>) adapter.getChild(g, c)).get("msgid"));
			}
		}
		// The list is not empty, so the loop above checked some rows.
		assertTrue(adapter.getGroupCount() > 0);
		// Resets the server state that reading the message changed, so later tests see it unread
		// again.
		NewMessagePollTest.stub("/stub/reset", "{}");
	}

	@Test
	public void stylesShowTextRowsAndGroupsOpeningTheirRows() throws Exception {
		LoggedIn.login();
		assertTrue(LoggedIn.texts(content(open("M001"))).toString().contains("/data 分区已用 92%"));
		assertTrue(LoggedIn.texts(content(open("M002"))).containsAll(Arrays.asList("区域", "华东", "完成率", "96%")));

		// Style 2 with two rows or fewer: the groups' rows inline, under the row count (RT-2001's
		// single row comes as an object, not a list).
		List<String> inline = LoggedIn.texts(content(open("M032")));
		assertTrue(inline.toString(), inline.containsAll(Arrays.asList(
				RuntimeEnvironment.getApplication().getString(R.string.totalRowCount) + ":2", "键盘", "9")));
		// No group title row is shown when the rows are inline.
		assertEquals(-1, inline.indexOf("退货 RT-2001"));

		// Style 2 with more than two rows: one row per group, each opening that group's rows.
		MessageDetailActivity detail = open("M004");
		List<WARow4ValueIcon> groups = new ArrayList<WARow4ValueIcon>();
		find(content(detail), groups);
		// Three groups, one row each.
		assertEquals(3, groups.size());
		// A group's row shows its row count and title joined by ":", here 2 rows.
		assertEquals(Arrays.asList("2:订单 SO-1002"), LoggedIn.texts(groups.get(1)));
		groups.get(1).performClick();
		MessageChildDetailActivity child = Robolectric
				.buildActivity(MessageChildDetailActivity.class, LoggedIn.started(detail)).setup().get();
		// The child screen shows each field as a label followed by its value.
		assertEquals(Arrays.asList("产品", "显示器", "数量", "35", "金额", "42,000"),
				LoggedIn.texts(child.findViewById(R.id.messagechilddetail_scrollview)));
	}

	@Test
	public void unknownMessageToastsNoData() throws Exception {
		LoggedIn.login();
		open("M999");
		// An unknown message id shows the noData toast.
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.noData), ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Depth-first walk, so the group rows keep their layout order.
	 */
	private static void find(View view, List<WARow4ValueIcon> found) {
		if (view instanceof WARow4ValueIcon) {
			found.add((WARow4ValueIcon) view);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				find(((ViewGroup) view).getChildAt(i), found);
			}
		}
	}
}
