/*
 * Runtime class-level annotation carrying a table name and a dynamicClass flag; version has no
 * default, so every @Table use must supply it.
 */
package com.cyvenor.framework.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Table {

    boolean dynamicClass() default false;

    String name() default "";

    /**
     * 表版本号
     */
    int version();

}
