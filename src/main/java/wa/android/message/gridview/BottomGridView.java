/*
 * Builds one bottom-bar tab: an icon centred at the top and a small grey label pinned below it.
 * These sit inside an inner layout sized to an equal share of the screen width. The caller passes
 * the tab count at construction, then sets the icon, label, colour and a string code that the
 * adapter uses to identify the tab. Unless scrollbar mode is switched on, measuring ignores the
 * parent's height limit.
 */
package wa.android.message.gridview;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class BottomGridView extends RelativeLayout {


	private Context context;
	private ImageView image;
	private TextView text;
	private ImageView btn;
	private String code;

	/**
	 * 底栏菜单按钮：上方图标，下方文字
	 * @param context
	 * @param count 底栏按钮个数，用于均分屏幕宽度
	 */
	public BottomGridView(Context context,int count) {
		super(context);
		this.count = count;
		this.context = context;
		RelativeLayout view = new RelativeLayout(context);

		int hDp = 48;
		float density = getResources().getDisplayMetrics().density;

		int wPx = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();

		// The width is the screen width split evenly by count, and the height is 48dp; e.g. a
		// 1080px screen with count 3 gives 360px, and density 3 gives 144px tall.
		view.setLayoutParams(new RelativeLayout.LayoutParams(wPx/count,(int) (hDp * density)));

		btn = new ImageView(context);
		text = new TextView(context);
		view.addView(btn);
		view.addView(text);

		RelativeLayout.LayoutParams btnlayoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		btnlayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

		btn.setLayoutParams(btnlayoutParams);

		// The fixed id lets the label's BELOW rule refer to the icon.
		btn.setId(1001);

		RelativeLayout.LayoutParams textlayoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,(int) (16 *density));

		textlayoutParams.addRule(RelativeLayout.BELOW,btn.getId());
		textlayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		textlayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		text.setLayoutParams(textlayoutParams);

		text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
		text.setTextColor(Color.rgb(143,143,143));
		this.addView(view);

	}
	public String getText() {
		return (String) text.getText();
	}

	public void setText(String text) {
		this.text.setText(text);
	}

	public void setTextColor(int color){
		this.text.setTextColor(color);
	}
	/**
	 * 底栏菜单button获得焦点（当前不做任何处理）
	 */
	public void setFocused() {

	}

	@Override
	public void clearFocus() {
		this.setBackgroundResource(0);

	}

	public void setImage(int drawable) {
		btn.setBackgroundResource(drawable);
	}
	private boolean haveScrollbar = false;


	private int count;

	public void setHaveScrollbar(boolean haveScrollbar) {
		this.haveScrollbar = haveScrollbar;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Without scrollbar mode, the height spec becomes AT_MOST a huge size, so the content's
		// full height is measured; shifting MAX_VALUE right by 2 keeps it inside the 30 bits that
		// MeasureSpec leaves for the size.
		if (false == haveScrollbar) {
	int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
		MeasureSpec.AT_MOST);
			super.onMeasure(widthMeasureSpec, expandSpec);

		}else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
}
