/*
 * Maps public fields of classes onto SQLite tables and runs create, query, insert, update and
 * delete against them through SQLiteOpenHelper. onCreate runs the create statements from
 * genCreateTableSQL, which uses TYPES to pick each column type and the annotations to skip fields
 * or add key clauses. query and delete read a row object's field values by reflection and build a
 * where clause from the fields that are set. Each data method opens the database, works in a
 * transaction when it writes, and closes the database before returning.
 */
package net.obletor.android.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.obletor.android.database.annotation.autoincrement;
import net.obletor.android.database.annotation.mark;
import net.obletor.android.database.annotation.primary;

public class DBOpenHelper extends SQLiteOpenHelper {
	/**
	 * 存储Java类型与数据库中的类型的对应关系
	 */
	public static final Map<Class<?>, String> TYPES = new HashMap<Class<?>, String>();
	static {
		// Keys are exact declared field types, so boxed types such as Integer and any unlisted
		// type map to null, and that field is left out of tables and where clauses; boolean and
		// int both become INTEGER.
		TYPES.put(byte.class, "BYTE");
		TYPES.put(boolean.class, "INTEGER");
		TYPES.put(short.class, "SHORT");
		TYPES.put(int.class, "INTEGER");
		TYPES.put(long.class, "LONG");
		TYPES.put(java.lang.String.class, "TEXT");
		TYPES.put(byte[].class, "BLOB");
		TYPES.put(float.class, "FLOAT");
		TYPES.put(double.class, "DOUBLE");
	}

	/**
	 * Supplies the name and version to the constructor and the table classes to onCreate.
	 */
	DB mDB;

	public DBOpenHelper(Context context, DB db) {
		// SQLiteOpenHelper opens the database lazily on the first get call and runs onCreate when
		// the file is new.
		super(context, db.getName(), null, db.getVersion());
		mDB = db;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// All create statements run inside one transaction so they commit together.
		List<String> sqls = genCreateTableSQL(mDB);
		db.beginTransaction();
		for (String sql : sqls) {
			db.execSQL(sql);
		}
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * 于创建表
	 * 
	 * @param db
	 * @return
	 */
	public List<String> genCreateTableSQL(DB db) {
		List<String> list = new ArrayList<String>();
		for (Class table : db.getTables()) {
			// 循环创建表
			StringBuffer sql = new StringBuffer("create table if not exists ");
			sql.append(table.getSimpleName());
			sql.append("(");
			boolean isFirstField = true;
			// getFields returns only public fields, inherited ones included, so non-public fields
			// never become columns.
			final Field[] fields = table.getFields();
			for (final Field field : fields) {
				final String type = TYPES.get(field.getType());
				if (type == null) {
					// 类型不是变量
					continue;
				}
				if (field.isAnnotationPresent(mark.class)) {
					// 只是个标记
					continue;
				}
				if (isFirstField) {
					isFirstField = false;
				} else {
					sql.append(",");
				}
				sql.append(field.getName() + " " + type);
				if (field.isAnnotationPresent(primary.class)) {
					// 如果主键
					sql.append(" PRIMARY KEY");
				}
				if (field.isAnnotationPresent(autoincrement.class)) {
					// 如果自增量
					sql.append(" AUTOINCREMENT");
				}

			}
			// Example: public int id marked primary and autoincrement, plus public String name,
			// gives "create table if not exists User(id INTEGER PRIMARY KEY AUTOINCREMENT,name
			// TEXT);".
			sql.append(");");
			list.add(sql.toString());
		}

		return list;
	}

	public List<? extends Row> query(Row<? extends Row> row)
			throws IllegalArgumentException, IllegalAccessException {
		SQLiteDatabase db = getReadableDatabase();
		StringBuffer sql = new StringBuffer();
		List<String> args = new ArrayList<String>();
		// The condition "where 1" is always true, so each filter can start with " and " without
		// tracking whether it comes first; with no filters, every row matches.
		sql.append("select * from " + row.getClass().getSimpleName()
				+ " where 1");
		final Field[] fields = row.getClass().getFields();
		for (final Field field : fields) {
			final String type = TYPES.get(field.getType());
			// 类型不是变量
			if (type == null)
				continue;
			// 只是个标记
			if (field.isAnnotationPresent(mark.class))
				continue;

			if (!field.isAccessible()) {
				field.setAccessible(true);
			}
			String name = field.getName();
			Object value = field.get(row);
			// 处理值为空
			if (value == null)
				continue;
			// 处理文本
			if ("TEXT".equals(type)) {
				if (!"".equals(value)) {
					// Text goes in as a bind argument and an empty string counts as unset;
					// name="Tom" adds " and name=?" with args [Tom].
					sql.append(" and " + name + "=?");
					args.add(value.toString());
				}
				continue;
			}
			if ("BLOB".equals(type)) {
				// 以后再进行处理
			} else {
				// A value of 0 or false counts as unset and adds no filter, so a row object with
				// only some fields set matches on those fields alone.
				if (Boolean.FALSE.equals(value)
						|| value instanceof Number && ((Number) value).doubleValue() == 0) {
					// 没有赋值
					continue;
				}
				// Non-text values are written into the SQL directly; age=30 appends " and age=30".
				sql.append(" and " + name + "=" + value);

			}

		}
		sql.append(";");
		Log.i("sql", sql.toString());
		Cursor cursor = db.rawQuery(sql.toString(), args.toArray(new String[0]));
		// The cursor is turned into objects before both the cursor and the database are closed.
		List<? extends Row> result = row.toBeanList(cursor);
		cursor.close();
		db.close();
		return result;
	}

	public long insert(Class table, ContentValues value) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.beginTransaction();
		// SQLiteDatabase.insert returns the new row id, or -1 on failure.
		long result = db.insert(table.getSimpleName(), null, value);
		db.setTransactionSuccessful();
		db.endTransaction();
		db.close();
		return result;
	}

	/**
	 * 批量增加
	 * 
	 * @param table
	 * @param values
	 * @return
	 */
	public long insertList(Class table, List<ContentValues> values) {
		// Stays -1 for an empty list; otherwise it holds the row id of the last insert only.
		long result = -1;
		SQLiteDatabase db = this.getWritableDatabase();
		db.beginTransaction();
		for (ContentValues value : values) {
			result = db.insert(table.getSimpleName(), null, value);
		}
		db.setTransactionSuccessful();
		db.endTransaction();
		db.close();
		return result;
	}

	public int update(Class table, ContentValues value) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.beginTransaction();
		// A null where clause applies the values to every row in the table.
		int result = db.update(table.getSimpleName(), value, null, null);
		db.setTransactionSuccessful();
		db.endTransaction();
		db.close();
		return result;
	}

	/**
	 * 批量更新
	 * 
	 * @param table
	 * @param values
	 * @return
	 */
	public int updateList(Class table, List<ContentValues> values) {
		// Stays -1 for an empty list; otherwise it holds the count from the last update only.
		int result = -1;
		String key = null;
		// If several fields are marked primary, the last one wins; each ContentValues must carry
		// that key's value to select its row.
		for (Field field : table.getFields()) {
			if (field.isAnnotationPresent(primary.class)) {
				key = field.getName();
			}
		}
		SQLiteDatabase db = this.getWritableDatabase();
		db.beginTransaction();
		for (ContentValues value : values) {
			// 按主键更新对应的行
			result = db.update(table.getSimpleName(), value, key + "=?",
					new String[] { value.getAsString(key) });
		}
		db.setTransactionSuccessful();
		db.endTransaction();
		db.close();
		return result;
	}

	public int delete(Row<? extends Row> row) throws IllegalArgumentException,
			IllegalAccessException {
		SQLiteDatabase db = getWritableDatabase();
		StringBuffer sql = new StringBuffer();
		List<String> args = new ArrayList<String>();
		sql.append("delete from " + row.getClass().getSimpleName()
				+ " where 1");
		final Field[] fields = row.getClass().getFields();
		for (final Field field : fields) {
			final String type = TYPES.get(field.getType());
			// 类型不是变量
			if (type == null)
				continue;
			// 只是个标记
			if (field.isAnnotationPresent(mark.class))
				continue;

			if (!field.isAccessible()) {
				field.setAccessible(true);
			}
			String name = field.getName();
			Object value = field.get(row);
			// 处理值为空
			if (value == null)
				continue;
			// 处理文本
			if ("TEXT".equals(type)) {
				if (!"".equals(value)) {
					sql.append(" and " + name + "=?");
					args.add(value.toString());
				}
				continue;
			}
			if ("BLOB".equals(type)) {
				// 以后再进行处理
			} else {
				if (Boolean.FALSE.equals(value)
						|| value instanceof Number && ((Number) value).doubleValue() == 0) {
					// 没有赋值
					continue;
				}
				sql.append(" and " + name + "=" + value);

			}

		}
		sql.append(";");
		Log.i("sql", sql.toString());
		db.beginTransaction();
		// execSQL binds the collected text values to the ? placeholders in order.
		db.execSQL(sql.toString(), args.toArray());
		db.setTransactionSuccessful();
		db.endTransaction();
		db.close();
		// The result is the constant 0, whatever number of rows was removed.
		return 0;
	}
}
