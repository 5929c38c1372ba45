/*
 * Type annotation kept at runtime that gives the name of the JSON object a class maps to.
 */
package net.obletor.android.json.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * JSON对象名：类对应的JSON对象
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface JsonEntity {
	/**
	 * The object name must always be given, as it has no default.
	 */
	String name();
}
