/*
 * Subclasses WebView without adding behaviour; its three constructors pass context, XML attributes
 * and style straight to the matching WebView constructors.
 */
package net.obletor.android.view.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class DPWebView extends WebView{

	public DPWebView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public DPWebView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public DPWebView(Context context)
	{
		super(context);
	}
	
}
