/*
 * Static wrappers that pass a tag and message to android.util.Log at debug or error level, each
 * through one private helper.
 */
package com.cyvenor.myapp.utils;

import android.util.Log;

public class ViewLog {

    public static void d(String tag, String msg) {
        writeLogD(tag, msg);
    }

    public static void e(String tag, String msg) {
        writeLogE(tag, msg);
    }

    private static void writeLogD(String tag, String msg) {
        Log.d(tag, msg);
    }

    private static void writeLogE(String tag, String msg) {
        Log.e(tag, msg);
    }
}
