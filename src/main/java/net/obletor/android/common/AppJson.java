/*
 * Holds a single public buffer-size constant of 1024 bytes.
 */
package net.obletor.android.common;

public class AppJson {
	public static final int DEFAULT_BUFFER_SIZE = 1024;
}
