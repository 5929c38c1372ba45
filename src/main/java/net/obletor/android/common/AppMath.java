/*
 * Generates random identifiers: a random UUID with its four hyphens removed, leaving 32 hex
 * characters.
 */
package net.obletor.android.common;

import java.util.UUID;

/**
 * Java数学运算
 */
public class AppMath {
	/**
	 * 获取随机数(UUID)
	 * @return 去掉连字符的UUID
	 */
	public static String genRandomID() {
		return UUID.randomUUID().toString().replace("-", "");
	}
}
