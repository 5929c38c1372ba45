/*
 * Static helpers for an Activity's window: one removes the title bar and can also go full screen,
 * the other hides the soft keyboard for a given text field.
 */
package net.obletor.android.common;

import android.app.Activity;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/*<p>     	
 * AppWindow为应用窗口</b>
 * 
 */
public class AppWindow {
	public static void setFullScreen(Activity mActivity, boolean hasTitle) {
		// The title bar is removed in both cases; hasTitle only decides whether the status bar is
		// hidden too.
		mActivity.requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (!hasTitle) {
			// 设置全屏的相关属性
			mActivity.getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}

	/**
	 * 
	 * 关闭软键盘
	 * 
	 * **/
	public static void closeKeyBoard(Context context, EditText editText) {
		// Any exception, such as a field with no window token, is printed and ignored.
		try {
			InputMethodManager imm = ((InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE));
			imm.hideSoftInputFromWindow(editText.getWindowToken(), 0); // 隐藏键盘
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
