/*
 * Creates tables the same way as DBHelper, but the name handed to SQLiteOpenHelper is an absolute
 * path under external storage, so the database file lives in dirPath there.
 */
package net.obletor.android.db.orm;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.os.Environment;

import java.io.File;

/**
 * 与DBHelper相同，但数据库文件存放在外部存储（SD卡）的dirPath目录下
 */
public class SDDBHelper extends DBHelper {

	/**
	 * @param dirPath SD卡上的相对目录，如 db/db
	 */
	public SDDBHelper(Context context, String dirPath, String name, CursorFactory factory, int version,
			Class<?>[] tables) {
		super(context, getSDPath(dirPath, name), factory, version, tables);
	}

	/**
	 * 数据库文件的绝对路径，目录不存在时创建
	 */
	private static String getSDPath(String dirPath, String name) {
		File dir = new File(Environment.getExternalStorageDirectory(), dirPath);
		// The result of mkdirs is ignored, so an existing directory is fine, and a directory that
		// cannot be made only shows up when the database is opened.
		dir.mkdirs();
		return new File(dir, name).getAbsolutePath();
	}
}
