package com.cyvenor.tvos.base.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Calls hidden methods and reads hidden fields by name.
 */
public class ReflectionUtil {

    private static Class<?>[] typesOf(Object[] args) {
        if (args == null) {
            return new Class[0];
        }
        Class<?>[] types = new Class[args.length];
        for (int i = 0; i < args.length; i++) {
            types[i] = args[i].getClass();
        }
        return types;
    }

    /**
     * The parameter types are the classes of the arguments.
     */
    public static Object invokeStaticMethod(String className, String methodName, Object[] args) throws Exception {
        Method method = Class.forName(className).getMethod(methodName, typesOf(args));
        return method.invoke(null, args);
    }

    public static Object invokeMethod(Object owner, String methodName, Object[] args) throws Exception {
        return invokeMethod(owner, methodName, typesOf(args), args);
    }

    public static Object invokeMethod(Object owner, String methodName, Class<?>[] argsClass, Object[] args) throws Exception {
        Method method = owner.getClass().getMethod(methodName, argsClass);
        method.setAccessible(true);
        return method.invoke(owner, args);
    }

    /**
     * Searches the object's class and its superclasses.
     */
    public static Object getFieldValue(Object owner, String fieldName) throws Exception {
        Class<?> cls = owner.getClass();
        while (cls != null) {
            try {
                Field field = cls.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(owner);
            } catch (NoSuchFieldException e) {
                cls = cls.getSuperclass();
            }
        }
        throw new NoSuchFieldException(fieldName);
    }
}
