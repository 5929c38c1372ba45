/*
 * Field annotation kept at runtime that gives the JSON key a field maps to.
 */
package net.obletor.android.json.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * JSON属性名：字段对应的JSON键
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface JsonProperty {
	/**
	 * The key name must always be given, since it has no default value.
	 */
	String name();
}
