package net.obletor.android.common;

/**
 * 程序运行环境
 */
public class UtilApp {
	/**
	 * 获取CPU核数
	 * @return 可用的处理器数
	 */
	public static int getNumCores() {
		// The count can change while the process runs, so it is read on each call.
		return Runtime.getRuntime().availableProcessors();
	}
}
