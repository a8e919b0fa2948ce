package com.cyvenor.tv.base.core.log;

import android.util.Log;

/**
 * 日志工具类：格式化参数只在有参数时进行；最后一个参数为Throwable时附上堆栈。
 */
public class MGLog {

    private static final String TAG = "MGLog";

    private static boolean sDebug = true;

    public static void init(boolean isDebug) {
        sDebug = isDebug;
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void d(String tag, String message, Object... args) {
        if (sDebug) {
            Log.d(tag, format(message, args));
        }
    }

    public static void i(String tag, String message, Object... args) {
        if (sDebug) {
            Log.i(tag, format(message, args));
        }
    }

    public static void w(String tag, String message, Object... args) {
        Log.w(tag, format(message, args));
    }

    public static void e(String tag, String message, Object... args) {
        Log.e(tag, format(message, args));
    }

    private static String format(String message, Object... args) {
        String msg = message;
        if (args != null && args.length != 0) {
            try {
                msg = String.format(message, args);
            } catch (Exception e) {
                msg = message;
            }
            Object last = args[args.length - 1];
            if (last instanceof Throwable) {
                msg += "  " + Log.getStackTraceString((Throwable) last);
            }
        }
        return msg;
    }
}
