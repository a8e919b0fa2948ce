/*
 * Static logging facade: each call is forwarded to the NLogImp held in nLogImp, which starts as an
 * implementation writing to android.util.Log and can be replaced through setnLogImp. Setting it to
 * null turns every static call into a no-op, because each one checks for null first. Formatting is
 * left to the implementation; the default one only runs String.format when arguments are present.
 */
package com.cyvenor.mx.network.sdk.util;

import android.util.Log;

/**
 *
 * 日志工具类，全部封装成静态方法方便调用, 可以通过接口来重写日志的打印方式，比如写入文件等
 *
 *
 */
public class MGLog {
    private static final String TAG = "ApkManager";

    /**
     * With no arguments the message is logged as is, so a lone % in it never reaches
     * String.format. With arguments, a format string that does not match them throws
     * IllegalFormatException back to the caller.
     */
    private static NLogImp debugLog = new NLogImp() {
        @Override
        public void v(String TAG, String message, Object... arg) {
            String msg;
            if (arg != null && arg.length != 0) {
                msg = String.format(message, arg);
            } else {
                msg = message;
            }
            Log.v(TAG, msg);
        }

        @Override
        public void i(String TAG, String message, Object... arg) {
            String msg;
            if (arg != null && arg.length != 0) {
                msg = String.format(message, arg);
            } else {
                msg = message;
            }
            Log.i(TAG, msg);
        }

        @Override
        public void d(String TAG, String message, Object... arg) {
            String msg;
            if (arg != null && arg.length != 0) {
                msg = String.format(message, arg);
            } else {
                msg = message;
            }
            Log.d(TAG, msg);
        }

        @Override
        public void w(String TAG, String message, Object... arg) {
            String msg;
            if (arg != null && arg.length != 0) {
                msg = String.format(message, arg);
            } else {
                msg = message;
            }
            Log.w(TAG, msg);
        }

        @Override
        public void e(String TAG, String message, Object... arg) {
            String msg;
            if (arg != null && arg.length != 0) {
                msg = String.format(message, arg);
            } else {
                msg = message;
            }
            Log.e(TAG, msg);
        }

        // The stack trace is appended after two spaces, and a null format with no arguments
        // becomes an empty prefix; format "load %s" with "a" logs "load a  " followed by the
        // trace.
        @Override
        public void printErrStackTrace(String tag, Throwable tr, String format
                , Object... args) {
            String msg ;
            if (args != null && args.length != 0)
                msg = String.format(format, args);
            else
                msg = format;
            if (msg == null) msg = "";
            msg += "  " + Log.getStackTraceString(tr);
            Log.e(tag, msg);
        }

    };

    /**
     * Contract for a replacement logger; calls arrive with the tag, the raw format and the still
     * unformatted arguments.
     */
    public interface NLogImp {
        void v(String tag, String format, Object... args);

        void i(String tag, String format, Object... args);

        void d(String tag, String format, Object... args);

        void w(String tag, String format, Object... args);

        void e(String tag, String format, Object... args);

        void printErrStackTrace(String tag, Throwable tr, String format,
                                Object... args);
    }

    /**
     * Must stay below debugLog: static fields initialise in source order, so if this line were
     * placed above it, it would copy a still-null debugLog and silence all logging.
     */
    private static NLogImp nLogImp = debugLog;

    public static void setnLogImp(NLogImp nLogImpl) {
        nLogImp = nLogImpl;
    }

    /**
     * May return null after setnLogImp(null).
     */
    public static NLogImp getImpl() {
        return nLogImp;
    }

    public static void v(String TAG, String message, Object... arg) {
        if (nLogImp != null) {
            nLogImp.v(TAG, message, arg);
        }
    }

    public static void e(String TAG, String message, Object... arg) {
        if (nLogImp != null) {
            nLogImp.e(TAG, message, arg);
        }
    }

    public static void w(String TAG, String message, Object... arg) {
        if (nLogImp != null) {
            nLogImp.w(TAG, message, arg);
        }
    }

    public static void i(String TAG, String message, Object... arg) {
        if (nLogImp != null) {
            nLogImp.i(TAG, message, arg);
        }
    }

    public static void d(String TAG, String message, Object... arg) {
        if (nLogImp != null) {
            nLogImp.d(TAG, message, arg);
        }
    }

    public static void printErrStackTrace(String tag, Throwable tr,
                                          String format, Object... args) {
        if (nLogImp != null) {
            nLogImp.printErrStackTrace(tag, tr, format, args);
        }
    }

}
