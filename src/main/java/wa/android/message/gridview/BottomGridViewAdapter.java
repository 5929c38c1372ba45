/*
 * Turns a list of grid button descriptors into a fixed list of bottom-bar tab views and serves
 * them to a grid. getView hands back the same instance for a position every time, so highlight
 * state persists between calls. The constructor builds the tabs in a set order, and setFocusAt
 * later highlights one tab by its code and returns that code to the caller.
 */
package wa.android.message.gridview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import wa.android.message.R;
import wa.android.message.vo.GridBtn;
import wa.android.message.vo.GridBtnListVO;

public class BottomGridViewAdapter extends BaseAdapter {

	private Context context;
	private GridBtnListVO statuslist;
	private List<BottomGridView> viewList;

	@Override
	public int getCount() {
		return viewList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return viewList.get(position);
	}

	/**
	 * Returns the chosen tab's code, or an empty string when the index is outside 0 to 4 or the
	 * tab is the settings tab, whose code is empty; e.g. with tabs message, transaction, settings,
	 * setFocusAt(1) returns "transaction", gives that tab the selected assign icon and blue text,
	 * and turns the rest grey.
	 */
	public String setFocusAt(int location) {
		// 位置越界或为设置按钮时不处理
		String ret = "";
		if (location >= 5 || location <= -1
				|| viewList.get(location).getCode().equals("")) {
			return ret;
		}
		viewList.get(location).setFocused();

		ret = viewList.get(location).getCode();
		// Every tab is reset before the chosen one is highlighted, so only one tab shows the
		// selected look; a contacts tab gets no selected icon.
		clearbtnimg();
		if (ret.equals("message")) {
			viewList.get(location).setImage(R.drawable.tabbar_ic_approval_task_selected);
			viewList.get(location).setTextColor(
					Color.rgb(101, 165, 255));
		} else if (ret.equals("transaction")) {
			viewList.get(location).setImage(R.drawable.tabbar_ic_approval_assign_selected);
			viewList.get(location).setTextColor(
					Color.rgb(101, 165, 255));			
		}
		return ret;
	}

	private void clearbtnimg() {
		for (BottomGridView gridview : viewList) {
			String code = gridview.getCode();
			gridview.setTextColor(Color.rgb(143, 143, 143));		
			if (code.equals("message")) {
				gridview.setImage(R.drawable.bottom_taskbtn);
			}
			if (code.equals("transaction")) {
				gridview.setImage(R.drawable.bottom_transactionbtn);
			}
			if (code.equals("")) {
				gridview.setImage(R.drawable.common_button_bottom_set);
			}
		}
	}

	/**
	 * Tabs are added in the order message, transaction, contacts, then settings, which is added
	 * only when isinapp is false. Descriptors with any other code are skipped, and each tab is
	 * sized for the descriptor count plus one.
	 */
	public BottomGridViewAdapter(Context c, GridBtnListVO statuslist,boolean isinapp) {

		context = c;
		this.statuslist = statuslist;
		viewList = new ArrayList<BottomGridView>();
		BottomGridView none = new BottomGridView(c,
				statuslist.getGridlist().size() + 1);

		if (statuslist.getGridlist().size() > 0) {
			for (GridBtn bean : statuslist.getGridlist()) {
				if (bean.getCode().equals("message")) {

				BottomGridView task = new BottomGridView(c,
						statuslist.getGridlist().size() + 1);

				task.setFocused();
				task.setImage(R.drawable.bottom_taskbtn);
				task.setText("我的消息");
				task.setCode(bean.getCode());

				viewList.add(task);
				}
			}
		}
		for (GridBtn bean : statuslist.getGridlist()) {
			if (bean.getCode().equals("transaction")) {

			BottomGridView trans = new BottomGridView(c,
					statuslist.getGridlist().size() + 1);

			trans.setFocused();
			trans.setImage(R.drawable.bottom_transactionbtn);
			trans.setText(bean.getName());
			trans.setCode(bean.getCode());

			viewList.add(trans);
			}
		}
		for (GridBtn bean : statuslist.getGridlist()) {
			if (bean.getCode().equals("contacts")) {

				BottomGridView trans = new BottomGridView(c,
						statuslist.getGridlist().size() + 1);

				trans.setFocused();
				trans.setImage(R.drawable.bottom_transactionbtn);
				trans.setText(bean.getName());
				trans.setCode(bean.getCode());

				viewList.add(trans);
			}
		}
		if (!isinapp) {
			BottomGridView set = new BottomGridView(c,
					statuslist.getGridlist().size() + 1);
			set.setFocused();
			set.setImage(R.drawable.common_button_bottom_set);
			set.setCode("");
			set.setText(c.getString(R.string.setting));
			viewList.add(set);
		}
	}

}
