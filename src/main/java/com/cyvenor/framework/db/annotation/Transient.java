/*
 * Runtime-visible, attribute-free marker for fields only, unlike Encrypt, which also fits types.
 */
package com.cyvenor.framework.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({  ElementType.FIELD })
public @interface Transient {

}
