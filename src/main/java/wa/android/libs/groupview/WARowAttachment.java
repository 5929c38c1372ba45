/*
 * Builds a horizontal attachment row: the file type's icon at the left, the title filling the
 * middle and the size text at the right edge. The icon is picked once, in the constructor, while
 * setTitle and setSize only change text. A row therefore cannot switch to another type's icon; a
 * new row has to be built for that.
 */
package wa.android.libs.groupview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import wa.android.app.message.R;

/**
 * A clickable attachment row: the file type's icon, the file name and its size.
 */
public class WARowAttachment extends LinearLayout {
	private TextView titleTextView;
	private TextView sizeTextView;

	public WARowAttachment(Context context, String filetype) {
		super(context);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		int padding = (int) (8 * getResources().getDisplayMetrics().density);
		setPadding(padding, padding, padding, padding);
		ImageView iconImageView = new ImageView(context);
		// Matching is exact and case-sensitive, so "PDF" or ".pdf" gets the default icon.
		iconImageView.setImageResource(getIconResId(filetype));
		iconImageView.setPadding(0, 0, padding, 0);
		addView(iconImageView);
		titleTextView = new TextView(context);
		titleTextView.setTextColor(Color.BLACK);
		// Weight 1 with zero width pushes the size label to the far right and lets a long title
		// wrap instead of squeezing the size out.
		addView(titleTextView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		sizeTextView = new TextView(context);
		sizeTextView.setTextColor(Color.GRAY);
		addView(sizeTextView);
	}

	public void setTitle(String title) {
		titleTextView.setText(title);
	}

	public void setSize(String size) {
		sizeTextView.setText(size);
	}

	/**
	 * Types without an icon of their own get the default one.
	 */
	private static int getIconResId(String filetype) {
		// The constant is on the left of equals, so a null filetype just fails every test and
		// reaches the default icon without throwing.
		if ("doc".equals(filetype)) {
			return R.drawable.common_doc_icon;
		} else if ("docx".equals(filetype)) {
			return R.drawable.common_docx_icon;
		} else if ("xls".equals(filetype)) {
			return R.drawable.common_xls_icon;
		} else if ("xlsx".equals(filetype)) {
			return R.drawable.common_xlsx_icon;
		} else if ("ppt".equals(filetype)) {
			return R.drawable.common_ppt_icon;
		} else if ("pptx".equals(filetype)) {
			return R.drawable.common_pptx_icon;
		} else if ("pdf".equals(filetype)) {
			return R.drawable.common_pdf_icon;
		} else if ("txt".equals(filetype)) {
			return R.drawable.common_txt_icon;
		} else if ("jpg".equals(filetype)) {
			return R.drawable.common_jpg_icon;
		} else if ("png".equals(filetype)) {
			return R.drawable.common_png_icon;
		} else if ("bmp".equals(filetype)) {
			return R.drawable.common_bmp_icon;
		} else if ("html".equals(filetype)) {
			return R.drawable.common_html_icon;
		}
		return R.drawable.common_default_icon;
	}
}
