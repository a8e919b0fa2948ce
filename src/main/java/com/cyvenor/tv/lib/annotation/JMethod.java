/*
 * Marks a method with one required string value. SOURCE retention means it exists only at compile
 * time, for annotation processors.
 */
package com.cyvenor.tv.lib.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 方法注解
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.SOURCE)
public @interface JMethod {

    String value();
}
