/*
 * Maps query results onto objects by reflection. toBeanList creates one instance of the runtime
 * subclass per cursor row, then copies each matching column into the public field of the same
 * name. Which field types are supported is decided by DBOpenHelper.TYPES.
 */
package net.obletor.android.database;

import android.database.Cursor;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import net.obletor.android.database.annotation.mark;

/**
 * 表中的一行：子类的公有字段（DBOpenHelper.TYPES中的类型，未标记mark）即为列，字段名即列名
 */
public class Row<T> {

	/**
	 * 把查询结果转换为本行类的对象列表
	 * 
	 * @param cursor
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public List<T> toBeanList(Cursor cursor) {
		List<T> list = new ArrayList<T>();
		try {
			while (cursor.moveToNext()) {
				// The subclass needs a no-argument constructor, which may be private thanks to
				// setAccessible. Without one this throws, the loop ends, and only the beans built
				// so far are returned.
				Constructor<?> constructor = getClass().getDeclaredConstructor();
				constructor.setAccessible(true);
				T bean = (T) constructor.newInstance();
				for (Field field : getClass().getFields()) {
					String type = DBOpenHelper.TYPES.get(field.getType());
					int index = cursor.getColumnIndex(field.getName());
					// A skipped field keeps its default value. This happens for types missing from
					// TYPES, for fields marked with mark, for names with no column in the cursor,
					// and for SQL NULLs.
					if (type == null || field.isAnnotationPresent(mark.class) || index < 0
							|| cursor.isNull(index)) {
						continue;
					}
					Class<?> c = field.getType();
					if (c == String.class) {
						field.set(bean, cursor.getString(index));
					} else if (c == byte[].class) {
						field.set(bean, cursor.getBlob(index));
					} else if (c == boolean.class) {
						field.setBoolean(bean, cursor.getInt(index) != 0);
					} else if (c == byte.class) {
						field.setByte(bean, (byte) cursor.getInt(index));
					} else if (c == short.class) {
						field.setShort(bean, cursor.getShort(index));
					} else if (c == int.class) {
						field.setInt(bean, cursor.getInt(index));
					} else if (c == long.class) {
						field.setLong(bean, cursor.getLong(index));
					} else if (c == float.class) {
						field.setFloat(bean, cursor.getFloat(index));
					} else {
						field.setDouble(bean, cursor.getDouble(index));
					}
				}
				list.add(bean);
			}
		} catch (Exception e) {
			// Any failure ends the loop; this method does not close the cursor.
			e.printStackTrace();
		}
		return list;
	}
}
