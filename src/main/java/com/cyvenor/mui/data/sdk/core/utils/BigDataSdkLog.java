/*
 * A static wrapper over android.util.Log that drops every message unless logging has been switched
 * on with enableLog. The flag starts false and is shared by all callers in the process. Each level
 * has overloads with either the caller's tag or the fixed default tag, each with or without a
 * Throwable. The only w method takes the default tag and a message.
 */
package com.cyvenor.mui.data.sdk.core.utils;

import android.util.Log;

public class BigDataSdkLog {

    private static final String TAG = "BigDataSdkLogTag";
    /**
     * Every logging method reads this flag before it calls Log.
     */
    private static boolean show = false;

    /**
     * The private constructor allows static use only.
     */
    private BigDataSdkLog() {
    }

    /**
     * 是否开启日志打印
     */
    public static void enableLog(boolean bool) {
        // The comparison only skips an assignment that would not change the value.
        if (show != bool) {
            show = bool;
        }
    }

    public static boolean isShow() {
        return show;
    }

    public static void d(String tag, String str) {
        if (show) {
            Log.d(tag, str);
        }
    }

    public static void e(String tag, String str) {
        if (show) {
            Log.e(tag, str);
        }
    }

    public static void i(String tag, String str) {
        if (show) {
            Log.i(tag, str);
        }
    }

    public static void v(String tag, String str) {
        if (show) {
            Log.v(tag, str);
        }
    }

    public static void d(String tag, String str, Throwable tr) {
        if (show) {
            Log.d(tag, str, tr);
        }
    }

    public static void e(String tag, String str, Throwable tr) {
        if (show) {
            Log.e(tag, str, tr);
        }
    }

    public static void i(String tag, String str, Throwable tr) {
        if (show) {
            Log.i(tag, str, tr);
        }
    }

    public static void v(String tag, String str, Throwable tr) {
        if (show) {
            Log.v(tag, str, tr);
        }
    }

    /**
     * The overloads without a tag log under TAG.
     */
    public static void d(String str) {
        if (show) {
            Log.d(TAG, str);
        }
    }

    public static void e(String str) {
        if (show) {
            Log.e(TAG, str);
        }
    }

    public static void i(String str) {
        if (show) {
            Log.i(TAG, str);
        }
    }

    public static void v(String str) {
        if (show) {
            Log.v(TAG, str);
        }
    }

    public static void d(String str, Throwable tr) {
        if (show) {
            Log.d(TAG, str, tr);
        }
    }

    public static void e(String str, Throwable tr) {
        if (show) {
            Log.e(TAG, str, tr);
        }
    }

    public static void i(String str, Throwable tr) {
        if (show) {
            Log.i(TAG, str, tr);
        }
    }

    public static void v(String str, Throwable tr) {
        if (show) {
            Log.v(TAG, str, tr);
        }
    }

    /**
     * The warning level has no tagged or Throwable variant.
     */
    public static void w(String str) {
        if (show) {
            Log.w(TAG, str);
        }
    }

}
