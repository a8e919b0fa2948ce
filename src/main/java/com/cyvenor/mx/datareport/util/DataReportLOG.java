package com.cyvenor.mx.datareport.util;

import android.util.Log;

import com.cyvenor.mx.datareport.DataReportManager;

/**
 * Log of the data report SDK; debug and info lines are written only for debug builds.
 */
public class DataReportLOG {

    public static void d(String tag, String msg) {
        if (DataReportManager.isDebugVersion()) {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (DataReportManager.isDebugVersion()) {
            Log.i(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
