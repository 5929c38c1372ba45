package wa.android.libs.groupview;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import wa.android.app.message.R;

/**
 * A group of rows under an optional title. It carries LinearLayout params from the start, so
 * callers may read and change its margins before adding it to a panel.
 */
public class WAGroupView extends LinearLayout {
	private TextView titleTextView;

	/**
	 * The layout params and 8dp top margin are set here, so WAPanelView.addGroup, which passes no
	 * params, keeps that margin.
	 */
	public WAGroupView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.topMargin = dp2Px(8);
		setLayoutParams(lp);
		// The title stays hidden until setTitle gives it a text.
		titleTextView = new TextView(context);
		titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		titleTextView.setTextColor(getResources().getColor(R.color.list_text_blue));
		titleTextView.setPadding(dp2Px(8), dp2Px(4), dp2Px(8), dp2Px(4));
		titleTextView.setVisibility(View.GONE);
		addView(titleTextView);
	}

	/**
	 * Any text, even an empty one, makes the title visible. No shown method hides it again.
	 */
	public void setTitle(String title) {
		titleTextView.setText(title);
		titleTextView.setVisibility(View.VISIBLE);
	}

	/**
	 * Each row fills the group's width and is as tall as its content.
	 */
	public void addRow(View row) {
		addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Adding 0.5 rounds to the nearest pixel. For example, 4dp at density 2.625 gives 10.5 + 0.5,
	 * which is 11 px. The row classes truncate instead.
	 */
	private int dp2Px(int dp) {
		return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
	}
}
