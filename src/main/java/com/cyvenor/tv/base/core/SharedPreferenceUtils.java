package com.cyvenor.tv.base.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * Key-value store over SharedPreferences; a null file name means the default file.
 */
public class SharedPreferenceUtils {

    private static final String DEFAULT_FILE = "tv_base_core_prefs";

    private static SharedPreferences sp(String file) {
        return ContextProvider.getApplicationContext().getSharedPreferences(
                StringUtils.equalsNull(file) ? DEFAULT_FILE : file, Context.MODE_PRIVATE);
    }

    public static void put(String file, String key, String value) {
        sp(file).edit().putString(key, value).apply();
    }

    public static void put(String file, String key, int value) {
        sp(file).edit().putInt(key, value).apply();
    }

    public static void put(String file, String key, boolean value) {
        sp(file).edit().putBoolean(key, value).apply();
    }

    public static void put(String file, String key, long value) {
        sp(file).edit().putLong(key, value).apply();
    }

    public static String getString(String file, String key, String defValue) {
        return sp(file).getString(key, defValue);
    }

    public static int getInt(String file, String key, int defValue) {
        return sp(file).getInt(key, defValue);
    }

    public static boolean getBoolean(String file, String key, boolean defValue) {
        return sp(file).getBoolean(key, defValue);
    }

    public static long getLong(String file, String key, long defValue) {
        return sp(file).getLong(key, defValue);
    }

    public static Map<String, ?> getAll(String file) {
        return sp(file).getAll();
    }

    public static void clearFile(String file) {
        sp(file).edit().clear().apply();
    }
}
