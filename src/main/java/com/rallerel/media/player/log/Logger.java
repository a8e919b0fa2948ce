package com.rallerel.media.player.log;

import android.util.Log;

import com.rallerel.media.player.MgtvPlayerLogger;

/**
 * 播放器内部日志，格式化后经 MgtvPlayerLogger 输出。
 */
public class Logger {

    public static void d(String tag, String msg) {
        MgtvPlayerLogger.log(0, tag, msg);
    }

    public static void i(String tag, String msg) {
        MgtvPlayerLogger.log(1, tag, msg);
    }

    public static void w(String tag, String msg) {
        MgtvPlayerLogger.log(2, tag, msg);
    }

    public static void e(String tag, String msg) {
        MgtvPlayerLogger.log(3, tag, msg);
    }

    public static void log(String tag, String msg) {
        d(tag, msg);
    }

    public static void verbose(String tag, String format, Object... args) {
        d(tag, format(format, args));
    }

    public static void debug(String tag, String format, Object... args) {
        d(tag, format(format, args));
    }

    public static void info(String tag, String format, Object... args) {
        i(tag, format(format, args));
    }

    public static void warn(String tag, String format, Object... args) {
        w(tag, format(format, args));
    }

    public static void logException(Throwable t) {
        e("Logger", Log.getStackTraceString(t));
    }

    private static String format(String format, Object... args) {
        if (args == null || args.length == 0) {
            return format;
        }
        try {
            return String.format(format, args);
        } catch (Exception e) {
            return format;
        }
    }
}
