package wa.android.libs.groupview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of running text under an optional name.
 */
public class WARow4Text extends LinearLayout {
	private TextView nameTextView;
	private TextView textView;

	public WARow4Text(Context context) {
		super(context);
		setOrientation(VERTICAL);
		int padding = (int) (8 * getResources().getDisplayMetrics().density);
		setPadding(padding, padding, padding, padding);
		nameTextView = new TextView(context);
		nameTextView.setTextColor(Color.GRAY);
		addView(nameTextView);
		textView = new TextView(context);
		textView.setTextColor(Color.BLACK);
		addView(textView);
	}

	/**
	 * An empty name hides the name line, leaving only the text.
	 */
	public void setValue(String name, String text) {
		// A null or empty name hides the name line. The text line is always shown, even when
		// empty.
		nameTextView.setText(name);
		nameTextView.setVisibility(name == null || name.length() == 0 ? View.GONE : View.VISIBLE);
		textView.setText(text);
	}
}
