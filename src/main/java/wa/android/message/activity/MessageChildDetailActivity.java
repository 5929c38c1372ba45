/*
 * Shows "name:value" strings passed in the intent as one panel of name/value rows, with a back
 * button that finishes the activity; onCreate builds the layout first and then fills it from the
 * rows extra.
 */
package wa.android.message.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.List;

import wa.android.common.activity.BaseActivity;
import wa.android.libs.groupview.WAGroupView;
import wa.android.libs.groupview.WAPanelView;
import wa.android.libs.groupview.WARow4NameValue;
import wa.android.message.R;

public class MessageChildDetailActivity extends BaseActivity {
	private LinearLayout scrollView;
	private Button backBtn;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initialViews();
		updateView();
	}

	private void initialViews() {
		setContentView(R.layout.activity_message_childdetail);
		scrollView = (LinearLayout) findViewById(R.id.messagechilddetail_scrollview);
		backBtn = (Button) findViewById(R.id.messagechilddetail_backBtn);
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void updateView() {
		Intent i = getIntent();
		// The rows extra must be present for the loop below to run.
		List<String> rows = i.getStringArrayListExtra("rows");
		WAPanelView detailView = new WAPanelView(this);
		WAGroupView groupView = new WAGroupView(this);
		int count = 0;
		for (String r : rows) {
			// The first string is skipped; only later entries become rows.
			if (count != 0) {
				WARow4NameValue item = new WARow4NameValue(this);
				// Splitting on colons: "Amount:100" gives name Amount and value 100, a string
				// without a colon gives an empty value, and text after a second colon is dropped,
				// so "Time:10:30" shows 10.
				String[] items = r.split(":");
				if (items.length == 0) {
					item.setValue("", "");
				} else if (items.length == 1) {
					item.setValue(items[0], "");
				} else {
					item.setValue(items[0], items[1]);
				}
				groupView.addRow(item);
			}
			count++;
		}
		detailView.addGroup(groupView);
		scrollView.addView(detailView);
	}
}
