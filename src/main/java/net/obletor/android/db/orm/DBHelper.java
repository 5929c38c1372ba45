/*
 * Creates SQLite tables from annotated classes, running one CREATE TABLE IF NOT EXISTS in onCreate
 * per class given to the constructor. The table name comes from Table, or else the simple class
 * name. Each Column-annotated field of a storable type becomes a column, and the Id field becomes
 * the autoincrement key. onUpgrade does nothing, so raising the version leaves existing tables
 * unchanged.
 */
package net.obletor.android.db.orm;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import net.obletor.android.db.orm.annotation.Column;
import net.obletor.android.db.orm.annotation.Id;
import net.obletor.android.db.orm.annotation.Table;

/**
 * 按注解（Table、Column、Id）创建表的数据库帮助类
 */
public class DBHelper extends SQLiteOpenHelper {

	private Class<?>[] tables;

	public DBHelper(Context context, String name, CursorFactory factory, int version, Class<?>[] tables) {
		// SQLiteOpenHelper opens lazily, so onCreate runs at the first getWritableDatabase or
		// getReadableDatabase, not here.
		super(context, name, factory, version);
		this.tables = tables;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		for (Class<?> table : tables) {
			db.execSQL(getCreateTableSQL(table));
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * 建表语句，如 CREATE TABLE IF NOT EXISTS info (_id INTEGER PRIMARY KEY AUTOINCREMENT,id TEXT)
	 */
	private static String getCreateTableSQL(Class<?> table) {
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ");
		sql.append(getTableName(table)).append(" (");
		boolean isFirstField = true;
		// Columns follow getDeclaredFields order, which Java does not guarantee to match source
		// order.
		for (Field field : getColumnFields(table)) {
			if (!isFirstField) {
				sql.append(",");
			}
			isFirstField = false;
			sql.append(field.getAnnotation(Column.class).name());
			// The Id field becomes INTEGER PRIMARY KEY AUTOINCREMENT whatever its Java type. For
			// example, Table name info, an Id field with Column name _id and a String field with
			// Column name name give CREATE TABLE IF NOT EXISTS info (_id INTEGER PRIMARY KEY
			// AUTOINCREMENT,name TEXT).
			if (field.isAnnotationPresent(Id.class)) {
				sql.append(" INTEGER PRIMARY KEY AUTOINCREMENT");
			} else {
				sql.append(" ").append(getColumnType(field.getType()));
			}
		}
		sql.append(")");
		return sql.toString();
	}

	/**
	 * 表名：Table注解的name，无注解时为类名
	 */
	public static String getTableName(Class<?> table) {
		Table t = table.getAnnotation(Table.class);
		return t != null ? t.name() : table.getSimpleName();
	}

	/**
	 * 有Column注解且类型可存的字段（含私有字段，已设为可访问）
	 */
	public static List<Field> getColumnFields(Class<?> table) {
		List<Field> list = new ArrayList<Field>();
		for (Field field : table.getDeclaredFields()) {
			// A null column type drops unsupported fields such as a List, so they get no column.
			// Inherited fields are never seen, because getDeclaredFields covers only this class.
			if (field.isAnnotationPresent(Column.class) && getColumnType(field.getType()) != null) {
				field.setAccessible(true);
				list.add(field);
			}
		}
		return list;
	}

	/**
	 * Java类型对应的列类型；不能存的类型（如List）为null
	 */
	private static String getColumnType(Class<?> c) {
		if (c == String.class) {
			return "TEXT";
		}
		// Booleans share INTEGER with the whole-number types; byte and char are not listed here,
		// so fields of those types get no column.
		if (c == int.class || c == Integer.class || c == long.class || c == Long.class || c == short.class
				|| c == Short.class || c == boolean.class || c == Boolean.class) {
			return "INTEGER";
		}
		if (c == float.class || c == Float.class || c == double.class || c == Double.class) {
			return "REAL";
		}
		if (c == byte[].class) {
			return "BLOB";
		}
		return null;
	}
}
