/*
 * Holds one public constant, a buffer size of 1024 bytes.
 */
package net.obletor.android.common;

public class AppXml {
	
	// 缓存buffer
	public static final int DEFAULT_BUFFER_SIZE = 1024;
}
