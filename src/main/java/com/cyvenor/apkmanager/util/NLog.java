/*
 * Routes all logging through one replaceable NLogImp held in a static field, which starts as a
 * built-in implementation that writes to android.util.Log. Each static level method passes tag,
 * message and arguments to the current implementation. If setnLogImp was given null, every call
 * does nothing, so logging can be silenced or redirected at runtime. A message is treated as a
 * String.format pattern only when arguments are supplied.
 */
package com.cyvenor.apkmanager.util;

import android.util.Log;

/**
 * 日志打印工具，具体日志打印实现可通过 setnLogImp 替换
 */
public class NLog {

    /**
     * Default implementation: it formats msg only when obj is non-empty, so a message containing a
     * literal '%' and no arguments is logged unchanged instead of going through String.format.
     */
    private static NLogImp debugLog = new NLogImp() {

        @Override
        public void v(String tag, String msg, Object... obj) {
            Log.v(tag, obj == null || obj.length == 0 ? msg : String.format(msg, obj));
        }

        @Override
        public void i(String tag, String msg, Object... obj) {
            Log.i(tag, obj == null || obj.length == 0 ? msg : String.format(msg, obj));
        }

        @Override
        public void d(String tag, String msg, Object... obj) {
            Log.d(tag, obj == null || obj.length == 0 ? msg : String.format(msg, obj));
        }

        @Override
        public void w(String tag, String msg, Object... obj) {
            Log.w(tag, obj == null || obj.length == 0 ? msg : String.format(msg, obj));
        }

        @Override
        public void e(String tag, String msg, Object... obj) {
            Log.e(tag, obj == null || obj.length == 0 ? msg : String.format(msg, obj));
        }

        @Override
        public void printErrStackTrace(String tag, Throwable tr, String format, Object... args) {
            // Builds the text from format and args the same way as the level methods and turns a
            // null result into "". It then appends two spaces and the stack trace of tr, and logs
            // everything in one Log.e call; e.g. format "load %s" with args {"a"} logs "load a  "
            // followed by the trace.
            String msg;
            if (args == null || args.length == 0) {
                msg = format;
            } else {
                msg = String.format(format, args);
            }
            if (msg == null) {
                msg = "";
            }
            msg += "  " + Log.getStackTraceString(tr);

            Log.e(tag, msg);
        }
    };

    private static final String TAG = "ApkManager";

    /**
     * Current implementation, shared by every caller; a null value turns every NLog call into a
     * no-op.
     */
    private static NLogImp nLogImp = debugLog;

    public interface NLogImp {
        void v(String tag, String msg, Object... obj);

        void e(String tag, String msg, Object... obj);

        void w(String tag, String msg, Object... obj);

        void i(String tag, String msg, Object... obj);

        void d(String tag, String msg, Object... obj);

        void printErrStackTrace(String tag, Throwable tr, String format, Object... args);
    }

    public static void setnLogImp(NLogImp logImp) {
        nLogImp = logImp;
    }

    public static NLogImp getImpl() {
        return nLogImp;
    }

    public static void v(String tag, String msg, Object ... obj) {
        if (nLogImp != null) {
            nLogImp.v(tag, msg, obj);
        }
    }

    public static void e(String tag, String msg, Object ... obj) {
        if (nLogImp != null) {
            nLogImp.e(tag, msg, obj);
        }
    }

    public static void w(String tag, String msg, Object ... obj) {
        if (nLogImp != null) {
            nLogImp.w(tag, msg, obj);
        }
    }

    public static void i(String tag, String msg, Object ... obj) {
        if (nLogImp != null) {
            nLogImp.i(tag, msg, obj);
        }
    }

    public static void d(String tag, String msg, Object ... obj) {
        if (nLogImp != null) {
            nLogImp.d(tag, msg, obj);
        }
    }

    public static void printErrStackTrace(String tag, Throwable tr, String format, Object... args) {
        if (nLogImp != null) {
            nLogImp.printErrStackTrace(tag, tr, format, args);
        }
    }
}
