/*
 * Helpers for report values: UTF-8 URL encoding, single-line Base64, and the elapsed-realtime
 * clock.
 */
package com.cyvenor.mx.datareport.util;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class SmartUtils {
    /**
     * Returns "" for null; otherwise spaces become "+", so "a b&c" becomes "a+b%26c".
     */
    public static String convertVaule(Object val) {
        String s = "";
        try {
            if (val != null) {
                s = URLEncoder.encode(val.toString(), "UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return s;
    }
    /**
     * Base64编码，去掉换行
     */
    public static String base64Value(String data) {
        String result = "";

        if (!TextUtils.isEmpty(data)) {
            result = Base64.encodeToString(data.getBytes(), Base64.DEFAULT);
            // Base64.DEFAULT inserts line breaks, and removing them gives one line; null or empty
            // input returns "".
            result = result.replace("\n", "").trim();
        }

        return result;
    }

    public static long getNowElapsedTime() {
        return SystemClock.elapsedRealtime();
    }
}
