/*
 * Field annotation kept at runtime with one required boolean, autoIncreament, that reflection can
 * read; it has no default value.
 */
package com.fentarel.android.cgo4.db.dao.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * the action of primary key
 *
 */
@Target(value=ElementType.FIELD)
@Retention(value = RetentionPolicy.RUNTIME)
public @interface ID {
	boolean autoIncreament();
}
