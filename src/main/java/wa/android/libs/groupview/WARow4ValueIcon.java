/*
 * Lays out a horizontal row of an icon and a text value. The icon is added first, so it sits left
 * of the value, and it shows only after setIcon is called; setValue can be called before or after
 * it.
 */
package wa.android.libs.groupview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A clickable row: an optional icon followed by one value.
 */
public class WARow4ValueIcon extends LinearLayout {
	private ImageView iconImageView;
	private TextView valueTextView;

	public WARow4ValueIcon(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		int padding = (int) (8 * getResources().getDisplayMetrics().density);
		setPadding(padding, padding, padding, padding);
		// The icon stays hidden until setIcon gives it an image.
		iconImageView = new ImageView(context);
		// The right padding separates the icon from the value by the same 8dp used at the row
		// edges.
		iconImageView.setPadding(0, 0, padding, 0);
		iconImageView.setVisibility(View.GONE);
		addView(iconImageView);
		valueTextView = new TextView(context);
		valueTextView.setTextColor(Color.BLACK);
		// Zero width plus weight 1 lets the value fill the rest of the row, whether or not the
		// icon is visible.
		addView(valueTextView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
	}

	public void setValue(String value) {
		valueTextView.setText(value);
	}

	public void setIcon(int resId) {
		iconImageView.setImageResource(resId);
		iconImageView.setVisibility(View.VISIBLE);
	}
}
