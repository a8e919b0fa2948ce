/*
 * Converts URI models into the two forms the router uses: a Uri built from scheme, host, path and
 * the model's parameter map, or the typed parameter object the model holds. reflectToMap goes the
 * other way, reading a parameter object's own fields by reflection into a string map.
 */
package com.cyvenor.tv.sdk.burrow.tvapp.util;

import android.net.Uri;

import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.activity.model.BaseJumpParams;
import com.cyvenor.tv.lib.jumper.burrow.ServerBurrowTools;
import com.cyvenor.tv.sdk.burrow.tvapp.urimodel.BaseUriModel;

import java.lang.reflect.Field;
import java.util.HashMap;

/**
 * 泛型转换工具，通过传入的URI model，和泛型参数的类，获取到URI和泛型参数对象
 */
public class JumperUtils {
    private static final String TYPE_BOOLEAN = "boolean";
    private static final String TYPE_INT = "int";
    private static final String TYPE_LONG = "long";

    public static <T extends BaseJumpParams> Uri getJumpUris(String scheme, String host, String path, BaseUriModel<T> uriModel) {
        // A null model hands buildUri a null map instead of failing here.
        return ServerBurrowTools.buildUri(scheme, host, path, uriModel == null ? null : uriModel.getMapParams());
    }

    public static <T extends BaseJumpParams> T getJumpParams(BaseUriModel<T> uriModel) {
        // Returns null for a null model, and ModelPageBurrowTools then passes that null on to
        // SdkToTvAppPage.
        return uriModel == null ? null : uriModel.getParams();
    }

    public static HashMap<String, String> reflectToMap(BaseJumpParams params) {
        if (params == null) {
            return null;
        }
        HashMap<String, String> map = new HashMap<String, String>();
        Class clazz = params.getClass();
        // getDeclaredFields covers only fields declared on the runtime class itself, so inherited
        // fields are not copied. Types are matched by name: "int", "boolean" and "long" are the
        // primitive names, and boxed classes match by their full class name.
        Field[] fields = clazz.getDeclaredFields();
        for (int i = 0; i < fields.length; i++) {
            // Needed because parameter fields may be private; fields of any type other than
            // String, int, boolean or long (boxed or not) are skipped.
            fields[i].setAccessible(true);
            if (fields[i].getType().getName().equals(String.class.getName())) {
                try {
                    // Example: a String field title holding "abc" is stored as title -> "abc"; a
                    // null String, or one that StringUtils.equalsNull flags, is left out.
                    if (fields[i].get(params) != null && !(StringUtils.equalsNull(fields[i].get(params).toString()))) {
                        map.put(fields[i].getName(), (String) fields[i].get(params));
                    }
                } catch (Exception e) {
                    // A failure while reading one field skips only that field, and the loop goes
                    // on with the rest.
                    e.printStackTrace();
                }
            } else if (fields[i].getType().getName().equals(Integer.class.getName()) || fields[i].getType().getName().equals(TYPE_INT)) {
                try {
                    // Primitive and boxed fields are both read through get(); a null boxed value
                    // is left out of the map. The same applies to the Boolean and Long branches below.
                    if (fields[i].get(params) != null) {
                        // Example: an int field count holding 3 is stored as count -> "3".
                        map.put(fields[i].getName(), String.valueOf(fields[i].get(params)));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (fields[i].getType().getName().equals(Boolean.class.getName()) || fields[i].getType().getName().equals(TYPE_BOOLEAN)) {
                try {
                    if (fields[i].get(params) != null) {
                        map.put(fields[i].getName(), String.valueOf(fields[i].get(params)));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (fields[i].getType().getName().equals(Long.class.getName()) || fields[i].getType().getName().equals(TYPE_LONG)) {
                try {
                    if (fields[i].get(params) != null) {
                        map.put(fields[i].getName(), String.valueOf(fields[i].get(params)));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return map;
    }
}
