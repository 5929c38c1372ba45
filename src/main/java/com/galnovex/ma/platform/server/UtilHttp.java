/*
 * Thin static wrappers that forward POST and GET calls to the shared HttpUtil instance for the
 * given context. The outcome reaches the caller only through responseListener.
 */
package com.galnovex.ma.platform.server;

import android.content.Context;

import net.obletor.android.http.HttpResponseListener;
import net.obletor.android.http.HttpUtil;
import net.obletor.android.http.RequestParams;

/**
 * 接口调用类
 * 
 */
public class UtilHttp {
	
	public static void post(Context context, String host, RequestParams params,
			HttpResponseListener responseListener) {
		HttpUtil.getInstance(context).post(host, params, responseListener);
	}
	
	public static void get(Context context, String host, RequestParams params,
			HttpResponseListener responseListener) {
		HttpUtil.getInstance(context).get(host, params, responseListener);
	}

}
