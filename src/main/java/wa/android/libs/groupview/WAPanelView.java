package wa.android.libs.groupview;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * A vertical panel that stacks groups of rows.
 */
public class WAPanelView extends LinearLayout {

	public WAPanelView(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	/**
	 * Groups stack top to bottom in the order they are added.
	 */
	public void addGroup(WAGroupView group) {
		addView(group);
	}
}
