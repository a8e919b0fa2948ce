package com.rallerel.media.player;

import android.util.Log;

/**
 * 播放器日志出口：设置了回调时交给宿主，否则写系统日志。level 0~3 对应 d/i/w/e。
 */
public class MgtvPlayerLogger {
    private static final String PREFIX = "MgtvPlayer";
    private static volatile OnLogCallback sLogCallback;

    public interface OnLogCallback {
        void onLogCb(int level, String prefix, String tag, String msg);
    }

    public static void setLogCallback(OnLogCallback callback) {
        sLogCallback = callback;
    }

    public static void log(int level, String tag, String msg) {
        OnLogCallback callback = sLogCallback;
        if (callback != null) {
            callback.onLogCb(level, PREFIX, tag, msg);
            return;
        }
        switch (level) {
            case 0:
                Log.d(tag, msg);
                break;
            case 1:
                Log.i(tag, msg);
                break;
            case 2:
                Log.w(tag, msg);
                break;
            default:
                Log.e(tag, msg);
                break;
        }
    }
}
