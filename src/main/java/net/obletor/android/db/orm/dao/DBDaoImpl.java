/*
 * Maps objects of one class to rows of one SQLite table by reflection. The constructor resolves
 * the table name and column fields once. Inserts turn each non-Id field into ContentValues, and
 * queryList builds one new object per cursor row and fills its fields by column name. Every data
 * method uses the db handle that startReadableDatabase or startWritableDatabase opens, so one of
 * them must run first and closeDatabase must run afterwards. The transaction flag passed to start
 * and to close should match, because closeDatabase(true) marks a transaction successful before
 * ending it.
 */
package net.obletor.android.db.orm.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import net.obletor.android.db.orm.DBHelper;
import net.obletor.android.db.orm.annotation.Column;
import net.obletor.android.db.orm.annotation.Id;

/**
 * 按注解映射的表的增删查
 * 
 * 用法：startWritableDatabase/startReadableDatabase 打开数据库，操作后 closeDatabase
 */
public class DBDaoImpl<T> {

	private SQLiteOpenHelper dbHelper;
	private Class<T> clazz;
	private String tableName;
	private List<Field> fields;
	/**
	 * The open handle shared by every data method; it is null before a start call and again after
	 * closeDatabase.
	 */
	private SQLiteDatabase db;

	public DBDaoImpl(SQLiteOpenHelper dbHelper, Class<T> clazz) {
		this.dbHelper = dbHelper;
		this.clazz = clazz;
		// These are resolved once here, so every later call uses the same table name and field
		// list.
		this.tableName = DBHelper.getTableName(clazz);
		this.fields = DBHelper.getColumnFields(clazz);
	}

	/**
	 * @param transaction 为true时开始事务，由closeDatabase(true)提交
	 */
	public void startReadableDatabase(boolean transaction) {
		db = dbHelper.getReadableDatabase();
		if (transaction) {
			db.beginTransaction();
		}
	}

	/**
	 * @param transaction 为true时开始事务，由closeDatabase(true)提交
	 */
	public void startWritableDatabase(boolean transaction) {
		db = dbHelper.getWritableDatabase();
		if (transaction) {
			db.beginTransaction();
		}
	}

	/**
	 * @param transaction 为true时先提交start时开始的事务
	 */
	public void closeDatabase(boolean transaction) {
		// A handle that was never opened or is already closed is skipped, but db is still cleared
		// below.
		if (db != null && db.isOpen()) {
			if (transaction) {
				// Marking the transaction successful before endTransaction makes it commit;
				// endTransaction alone would roll it back.
				db.setTransactionSuccessful();
				db.endTransaction();
			}
			db.close();
		}
		db = null;
	}

	/**
	 * @return 新行的行号，失败为-1
	 */
	public long insert(T entity) {
		return db.insert(tableName, null, toContentValues(entity));
	}

	/**
	 * @return 最后一行的行号，列表为空或失败为-1
	 */
	public long insertList(List<T> entityList) {
		// An empty list keeps -1; otherwise each insert overwrites the value, so only the id of
		// the last row comes back.
		long result = -1;
		for (T entity : entityList) {
			result = db.insert(tableName, null, toContentValues(entity));
		}
		return result;
	}

	/**
	 * @param selection 条件，如 " sign=? "；null为全部
	 * @param selectionArgs 条件中?的值
	 */
	public List<T> queryList(String selection, String[] selectionArgs) {
		List<T> list = new ArrayList<T>();
		// Passing null for the columns fetches every column, and fields are matched by name below.
		Cursor cursor = db.query(tableName, null, selection, selectionArgs, null, null, null);
		try {
			// A no-argument constructor is needed; setAccessible lets a private one work.
			Constructor<T> constructor = clazz.getDeclaredConstructor();
			constructor.setAccessible(true);
			while (cursor.moveToNext()) {
				T entity = constructor.newInstance();
				for (Field field : fields) {
					int index = cursor.getColumnIndex(field.getAnnotation(Column.class).name());
					// Columns missing from the result and SQL NULL values are skipped, so those
					// fields keep whatever the constructor set.
					if (index >= 0 && !cursor.isNull(index)) {
						field.set(entity, readColumn(cursor, index, field.getType()));
					}
				}
				list.add(entity);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cursor.close();
		}
		return list;
	}

	/**
	 * @return 删除的行数
	 */
	public int delete(String whereClause, String[] whereArgs) {
		return db.delete(tableName, whereClause, whereArgs);
	}

	private ContentValues toContentValues(T entity) {
		ContentValues values = new ContentValues();
		try {
			for (Field field : fields) {
				// The Id field is left out so that SQLite assigns the row id on insert.
				if (field.isAnnotationPresent(Id.class)) {
					continue;
				}
				String name = field.getAnnotation(Column.class).name();
				Object value = field.get(entity);
				if (value == null) {
					values.putNull(name);
				} else if (value instanceof Boolean) {
					// Booleans are stored as 1 or 0, and readColumn turns them back with != 0.
					values.put(name, (Boolean) value ? 1 : 0);
				} else if (value instanceof byte[]) {
					values.put(name, (byte[]) value);
				} else if (value instanceof Float || value instanceof Double) {
					values.put(name, ((Number) value).doubleValue());
				} else if (value instanceof Number) {
					// Float and Double are handled above as double; any other Number, such as
					// Integer or Short, is stored as long.
					values.put(name, ((Number) value).longValue());
				} else {
					values.put(name, value.toString());
				}
			}
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return values;
	}

	/**
	 * Chooses the Cursor getter from the field type, treating primitives and their wrappers alike;
	 * any other type, byte[] included, is read with getBlob. It is only called for non-null
	 * columns.
	 */
	private static Object readColumn(Cursor cursor, int index, Class<?> c) {
		if (c == String.class) {
			return cursor.getString(index);
		}
		if (c == int.class || c == Integer.class) {
			return cursor.getInt(index);
		}
		if (c == long.class || c == Long.class) {
			return cursor.getLong(index);
		}
		if (c == short.class || c == Short.class) {
			return cursor.getShort(index);
		}
		if (c == boolean.class || c == Boolean.class) {
			return cursor.getInt(index) != 0;
		}
		if (c == float.class || c == Float.class) {
			return cursor.getFloat(index);
		}
		if (c == double.class || c == Double.class) {
			return cursor.getDouble(index);
		}
		return cursor.getBlob(index);
	}
}
