package net.obletor.android.http;

/**
 * 请求的回调，全部在主线程调用：onStart，然后成功（见子类）或onFailure，最后onFinish
 */
public abstract class HttpResponseListener {

	/** 请求开始 */
	public abstract void onStart();

	/**
	 * 请求失败
	 * 
	 * @param statusCode HTTP状态码，未连上时为0
	 * @param content 返回的内容，或异常信息
	 * @param error 异常，服务器返回错误状态时为null
	 */
	public abstract void onFailure(int statusCode, String content, Throwable error);

	/** 请求结束 */
	public abstract void onFinish();
}
