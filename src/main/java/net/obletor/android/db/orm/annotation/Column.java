/*
 * Field annotation kept at runtime, so reflection can read which table column the field maps to.
 */
package net.obletor.android.db.orm.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 列名：字段对应的表列
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
	/**
	 * The column name is used as the ContentValues key and in Cursor.getColumnIndex, and it has no
	 * default.
	 */
	String name();
}
