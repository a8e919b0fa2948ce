/*
 * Lazily loads the Tahoma typeface from the app's assets and caches it in a static field, so later
 * calls reuse the same Typeface.
 */
package com.cyvenor.tv.search.utils;

import android.graphics.Typeface;

import com.cyvenor.tv.base.core.ContextProvider;

/**
 * 获取字体
 */

public class SearchFontUtils {

    private static final String FONTS_PATH_TOHOMA = "fonts/simple_tahoma.ttf";
    private static Typeface sTahomaTypeFace = null;

    /**
     * 字体类型为tahoma，加载失败时返回默认字体
     */
    public static Typeface getTahomaTypeFace() {
        if (null == sTahomaTypeFace) {
            try {
                sTahomaTypeFace = Typeface.createFromAsset(ContextProvider
                        .getApplicationContext().getAssets(), FONTS_PATH_TOHOMA);
            } catch (Exception e) {
                e.printStackTrace();
                // On failure the cache stays null, so the next call tries loading again, and
                // DEFAULT is returned without being cached.
                return Typeface.DEFAULT;
            }
        }
        return sTahomaTypeFace;
    }

}
