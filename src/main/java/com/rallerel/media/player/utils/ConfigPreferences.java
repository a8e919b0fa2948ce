/*
 * Reads and writes boolean settings in one private SharedPreferences file whose name is fixed in
 * this class, so every public method works on the same store. Each method first fetches the
 * preferences through the stored context, and a null context makes each a no-op: setBoolean
 * returns false, getBoolean returns the default and remove does nothing.
 */
package com.rallerel.media.player.utils;

import android.content.Context;
import android.content.SharedPreferences;

public final class ConfigPreferences {

    private Context context;

    /**
     * 构造函数
     */
    public ConfigPreferences(Context context) {
        this.context = context;
    }

    /**
     * 设置布尔属性值
     * @param key 存储的key
     * @param value 值
     * @return 提交成功返回true
     */
    public boolean setBoolean(final String key, final boolean value) {
        SharedPreferences p = getPreferences("MgtvPlayerConfig");
        if (p == null)
            return false;
        SharedPreferences.Editor ed = p.edit();
        ed.putBoolean(key, value);
        return commitEditor(ed);
    }

    /**
     * 获取布尔属性值
     * @param key 存储的key
     * @param def 默认值
     * @return 属性值，取不到时返回默认值
     */
    public boolean getBoolean(final String key, final boolean def) {
        boolean value = def;
        SharedPreferences p = getPreferences("MgtvPlayerConfig");
        if (p == null)
            return value;
        if (p != null) {
            value = p.getBoolean(key, def);
        }
        return value;
    }

    private SharedPreferences getPreferences(final String sname) {
        if (context == null)
            return null;
        return context.getSharedPreferences(sname, Context.MODE_PRIVATE);
    }

    /**
     * commit writes synchronously; any exception it throws is swallowed and reported as false.
     */
    private boolean commitEditor(SharedPreferences.Editor ed) {
        boolean success = false;
        try {
            success = ed.commit();
        } catch (Exception ex) { }
        return success;
    }

    /**
     * 删除指定属性
     */
    public void remove(String key) {
        SharedPreferences p = getPreferences("MgtvPlayerConfig");
        if (p != null) {
            SharedPreferences.Editor ed = p.edit();
            ed.remove(key);
            // The commit result is ignored here, so a failed removal is not reported to the
            // caller.
            commitEditor(ed);
        }
    }
}
