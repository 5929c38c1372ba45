package net.obletor.android.http;

/**
 * 以字符串接收返回内容的回调
 */
public abstract class StringHttpResponseListener extends HttpResponseListener {

	/**
	 * 请求成功（2xx）
	 * 
	 * @param statusCode HTTP状态码
	 * @param content 返回的内容（UTF-8）
	 */
	public abstract void onSuccess(int statusCode, String content);
}
