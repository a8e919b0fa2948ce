package com.cyvenor.tv.base.core;

import java.lang.reflect.Field;

public class ReflectionUtils {

    /**
     * The field's value on target, or null when it can't be read.
     */
    public static Object getFieldValueSafely(Field field, Object target) {
        if (field == null) {
            return null;
        }
        try {
            field.setAccessible(true);
            return field.get(target);
        } catch (Exception e) {
            return null;
        }
    }
}
