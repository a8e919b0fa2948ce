package com.cyvenor.tv.lib.coreplayer.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyvenor.tv.base.core.ContextProvider;

/**
 * 播放器本地设置
 */
public class SharePreferTools {
    private static final String NAME = "lib_coreplayer";
    private static final String KEY_HAS_FIRST_FRAME_INFO = "has_first_frame_info";
    private static final String KEY_TOTAL_TIMEOUT = "total_timeout";

    private static SharedPreferences prefs() {
        return ContextProvider.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /** 是否曾收到过首帧信息（info 3） */
    public static boolean getHasFirstFrameInfo() {
        return prefs().getBoolean(KEY_HAS_FIRST_FRAME_INFO, false);
    }

    public static void setHasFirstFrameInfo(boolean has) {
        prefs().edit().putBoolean(KEY_HAS_FIRST_FRAME_INFO, has).apply();
    }

    /** 本地设置的首帧总超时（毫秒），未设置为 0 */
    public static int getTotalTimeout() {
        return prefs().getInt(KEY_TOTAL_TIMEOUT, 0);
    }
}
