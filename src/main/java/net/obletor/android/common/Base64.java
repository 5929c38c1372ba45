package net.obletor.android.common;

/*<p>
 * Base64编码的文本解码</b>
 * 
 */
public class Base64 {

	/**
	 * @param content Base64文本
	 * @param charset 解码后字节的字符集，如 UTF-8
	 * @return 解码后的文本；不是Base64文本时为null
	 */
	public static String decode(String content, String charset) {
		try {
			// DEFAULT accepts line breaks. Bad Base64 or an unknown charset gives null.
			return new String(android.util.Base64.decode(content, android.util.Base64.DEFAULT), charset);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
