package net.obletor.android.common;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 文件写入
 */
public class UtilFile {
	/**
	 * 把字节写入SD卡上的文件
	 * @param path 文件完整路径
	 * @param content 要写入的字节
	 * @param create 为true时先创建不存在的目录
	 * @return 是否成功
	 */
	public static boolean writeByteArrayToSD(String path, byte[] content, boolean create) {
		File file = new File(path);
		// getParentFile is null for a bare file name, and then no directory is made.
		if (create && file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		try {
			// Replaces any existing file. Directories made above stay even if writing fails.
			FileOutputStream os = new FileOutputStream(file);
			os.write(content);
			os.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
