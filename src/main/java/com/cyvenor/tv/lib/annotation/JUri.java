/*
 * Marks a type with one required string value. SOURCE retention discards it after compilation, so
 * only annotation processors see it.
 */
package com.cyvenor.tv.lib.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Uri注解
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.SOURCE)
public @interface JUri {

    String value();
}
