/*
 * Holds one request body string. HttpUtil appends it to the URL as the query for GET, and for POST
 * it sends the bytes from getEntity: the string encoded as UTF-8 and then passed through DesGZip
 * with the flags from setDesGZip.
 */
package net.obletor.android.http;

import java.io.UnsupportedEncodingException;

import net.obletor.android.common.DesGZip;

/**
 * 请求参数：请求体字符串，发送前按setDesGZip的设置加密、压缩
 */
public class RequestParams {

	private String entityString;
	private DesGZip desGZip = new DesGZip();

	/**
	 * @see DesGZip#setDesGZip(boolean, boolean, boolean)
	 */
	public void setDesGZip(boolean desFirst, boolean isDes, boolean isGZip) {
		desGZip.setDesGZip(desFirst, isDes, isGZip);
	}

	public void setEntityString(String entityString) {
		this.entityString = entityString;
	}

	String getEntityString() {
		return entityString;
	}

	/**
	 * @return 要发送的字节：UTF-8编码后再加密、压缩；没有设置请求体时为null
	 */
	byte[] getEntity() throws UnsupportedEncodingException {
		if (entityString == null) {
			return null;
		}
		return desGZip.createDesGZipByteArray(entityString.getBytes("UTF-8"));
	}
}
