package com.cyvenor.tvos.bridge.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 启动器自己的键值缓存（例如频道导航数据）
 */
public class PreferenceManager {
    private static final String PREF_NAME = "tvos_launcher_pref";
    private static PreferenceManager sInstance;
    private final SharedPreferences mPreferences;

    private PreferenceManager(Context context) {
        mPreferences = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized PreferenceManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PreferenceManager(context);
        }
        return sInstance;
    }

    public String getStringValue(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }

    public void saveStringValue(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }
}
