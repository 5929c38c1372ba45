/*
 * Checks BottomGridViewAdapter built from three grid buttons given in the order contacts,
 * transaction, message. Outside the app the adapter reorders them to message, transaction,
 * contacts and appends a settings button with an empty code; inside the app it keeps three. The
 * helpers reach into each item view, where the root's first child holds the icon as child 0 and
 * the label as child 1. The icon's drawable resource id is read from its shadow. setFocusAt
 * returns the chosen button's code and swaps icons and text colours.
 */
package wa.android.message.gridview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import wa.android.message.R;
import wa.android.message.vo.GridBtn;
import wa.android.message.vo.GridBtnListVO;

@RunWith(RobolectricTestRunner.class)
public class BottomGridViewAdapterTest {

	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * isinapp chooses between the three-button layout and the four-button one with settings.
	 */
	private BottomGridViewAdapter adapter(boolean isinapp) {
		List<GridBtn> list = new ArrayList<GridBtn>();
		list.add(new GridBtn("contacts", "通讯录"));
		list.add(new GridBtn("transaction", "事务"));
		list.add(new GridBtn("message", "消息"));
		GridBtnListVO vo = new GridBtnListVO();
		vo.setGridlist(list);
		return new BottomGridViewAdapter(context, vo, isinapp);
	}

	private static ViewGroup cell(BottomGridViewAdapter adapter, int position) {
		// Each helper calls getView again with a null convertView, so assertions read views built
		// after the last setFocusAt.
		return (ViewGroup) ((ViewGroup) adapter.getView(position, null, null)).getChildAt(0);
	}

	private static TextView text(BottomGridViewAdapter adapter, int position) {
		return (TextView) cell(adapter, position).getChildAt(1);
	}

	private static int image(BottomGridViewAdapter adapter, int position) {
		return shadowOf(cell(adapter, position).getChildAt(0).getBackground()).getCreatedFromResId();
	}

	@Test
	public void buildsMessageTransactionContactsThenSettingsOutsideTheApp() {
		BottomGridViewAdapter outside = adapter(false);
		assertEquals(4, outside.getCount());
		// Position 3 is the settings button, whose code is empty and whose label is 设置.
		String[] codes = { "message", "transaction", "contacts", "" };
		String[] texts = { "我的消息", "事务", "通讯录", "设置" };
		for (int i = 0; i < 4; i++) {
			assertEquals(codes[i], ((BottomGridView) outside.getView(i, null, null)).getCode());
			assertEquals(texts[i], text(outside, i).getText().toString());
		}
		assertEquals(3, adapter(true).getCount());
	}

	@Test
	public void setFocusAtHighlightsTheChosenButtonOnly() {
		BottomGridViewAdapter adapter = adapter(false);
		assertEquals("transaction", adapter.setFocusAt(1));
		assertEquals(R.drawable.tabbar_ic_approval_assign_selected, image(adapter, 1));
		// Selected text is drawn in rgb(101, 165, 255).
		assertEquals(Color.rgb(101, 165, 255), text(adapter, 1).getCurrentTextColor());

		assertEquals("message", adapter.setFocusAt(0));
		assertEquals(R.drawable.tabbar_ic_approval_task_selected, image(adapter, 0));
		// Moving focus to position 0 returns the former button to its normal icon and grey
		// rgb(143, 143, 143) text.
		assertEquals(R.drawable.bottom_transactionbtn, image(adapter, 1));
		assertEquals(Color.rgb(143, 143, 143), text(adapter, 1).getCurrentTextColor());
	}

	@Test
	public void settingsButtonAndPositionsFromFiveGiveNoCode() {
		BottomGridViewAdapter adapter = adapter(false);
		adapter.setFocusAt(0);
		// Positions 3 and 5 both return an empty code, and the focus on position 0 stays.
		assertEquals("", adapter.setFocusAt(3));
		assertEquals("", adapter.setFocusAt(5));
		assertEquals(R.drawable.tabbar_ic_approval_task_selected, image(adapter, 0));
	}
}
