/*
 * Supplies Typeface objects in two ways. By file path, each font is created from disk once and
 * then served from a table keyed by that path. By the FZLT constant, FOCUS and NORMAL map to the
 * platform's default bold and regular faces without touching the table.
 */
package com.cyvenor.setting.view.common;

import android.content.Context;
import android.graphics.Typeface;

import java.io.File;
import java.util.Hashtable;

/**
 * 字体获取工具，按文件路径缓存已创建的 Typeface
 */
public class MgTypefaces {
    /**
     * Shared by all callers. get locks on the table itself, so the check and insert for a path
     * happen as one step and each path is created at most once.
     */
    private static final Hashtable<String, Typeface> cache = new Hashtable<String, Typeface>();
    public static String MGTV_FONT_REGULAR = "/system/fonts/NotoSansHans-Regular.otf";
    public static String MGTV_FONT_MEDIUM = "/system/fonts/NotoSansHans-Medium.otf";
    public static String MGTV_FONT_LIGHT = "/system/fonts/NotoSansHans-Light.otf";

    public static Typeface get(Context c, String name) {
        synchronized (cache) {
            if (!cache.containsKey(name)) {
                Typeface t = Typeface.createFromFile(new File(name));
                cache.put(name, t);
            }
            return cache.get(name);
        }
    }

    public static Typeface get(Context c, FZLT fzlt) {
        Typeface typeface = null;
        // Passing a null constant makes this switch throw NullPointerException.
        switch (fzlt) {
            case FOCUS:
                try {
                    typeface = Typeface.DEFAULT_BOLD;
                } catch (Exception e) {
                    typeface = Typeface.DEFAULT_BOLD;
                }

                break;
            case NORMAL:
                try {
                    typeface = Typeface.DEFAULT;
                } catch (Exception e) {
                    typeface = Typeface.DEFAULT;
                }
                break;
        }
        // Both FZLT constants are handled, so any non-null argument gets a non-null face.
        return typeface;
    }

    public enum FZLT {
        FOCUS, NORMAL,
    }


}
