/*
 * Type annotation kept at runtime, so reflection can read the database table a class is stored in.
 */
package net.obletor.android.db.orm.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 表名：类对应的数据库表
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Table {
	/**
	 * The table name must always be given, since there is no default.
	 */
	String name();
}
