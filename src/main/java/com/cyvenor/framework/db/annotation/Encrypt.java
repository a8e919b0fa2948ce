/*
 * Runtime-visible marker applicable to a field or a whole class, and it carries no attributes.
 */
package com.cyvenor.framework.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({  ElementType.FIELD, ElementType.TYPE })
public @interface Encrypt {

}
