package com.galnovex.ma.platform.modul.update;

/**
 * 版本更新回调，用于成功或失败的回调监听
 * 
 */
public class MaUpdateAgentListener {
	
	/**
	 * All callbacks are empty, so a subclass overrides only what it needs. MaUpdateAgent calls the
	 * four-argument onSuccess, never the three-argument one.
	 */
	private static final String TAG = "MaUpdateAgentListener";
	
	
	/**
	 * 
	 * @param versionName 版本号
	 * @param showInfo 说明摘要
	 * @param url 下载地址
	 */
	public void onSuccess(String versionName, String showInfo, String url){ }
	
	/**
	 * 
	 * @param versionName 版本号
	 * @param showInfo 说明摘要
	 * @param url 下载地址
	 * @param forceversion 强制更新标示
	 */
	public void onSuccess(String versionName, String showInfo, String url,String forceversion){ }

	
	/**
	 * 失败回调
	 * @param statusCode 错误码
	 * @param content 错误信息
	 * @param error 服务器异常描述
	 */
	public void onFailure(int statusCode, String content, Throwable error){ }
}
