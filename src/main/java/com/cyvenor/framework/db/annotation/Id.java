/*
 * Runtime-visible field annotation for the primary key, with an optional name, generation strategy
 * and default value.
 */
package com.cyvenor.framework.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface Id {

    String name() default "";

    /**
     * see {@link GenerationType} for value
     */
    int strategy() default GenerationType.AUTO_INCREMENT;

    String defaultValue() default "";

}
