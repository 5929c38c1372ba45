/*
 * Lays out a horizontal row of a gray name label sized to its text, followed by a black value
 * label that takes the rest of the width. setValue fills both labels and can be called again to
 * replace them.
 */
package wa.android.libs.groupview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row with a name on the left and its value on the right.
 */
public class WARow4NameValue extends LinearLayout {
	private TextView nameTextView;
	private TextView valueTextView;

	public WARow4NameValue(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		// The padding is 8dp truncated rather than rounded, so at density 1.5 it is 12 px. The
		// same value also spaces the name from the value.
		int padding = (int) (8 * getResources().getDisplayMetrics().density);
		setPadding(padding, padding, padding, padding);
		nameTextView = new TextView(context);
		nameTextView.setTextColor(Color.GRAY);
		nameTextView.setPadding(0, 0, padding, 0);
		addView(nameTextView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
		valueTextView = new TextView(context);
		valueTextView.setTextColor(Color.BLACK);
		// Zero width with weight 1 gives the value whatever space the name leaves, so a long value
		// wraps instead of widening the row.
		addView(valueTextView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
	}

	public void setValue(String name, String value) {
		nameTextView.setText(name);
		valueTextView.setText(value);
	}
}
