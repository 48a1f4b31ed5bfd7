/*
 * Field annotation kept at runtime, so reflection can read its one required string value; it adds
 * no behavior by itself.
 */
package com.fentarel.android.cgo4.db.dao.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * the anction of the column
 *
 */
@Target(value=ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {
	String value();
}
