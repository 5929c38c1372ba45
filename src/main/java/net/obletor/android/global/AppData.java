package net.obletor.android.global;

/**
 * 全局设置
 */
public class AppData {
	/** 调试模式：为true时输出调试日志 */
	public static boolean DEBUG = false;
}
