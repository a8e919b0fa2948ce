/*
 * Turns strings into ints or comma-separated lists without throwing: a failed parse is logged
 * through MGLog and replaced by 0, a caller-given default, or an empty list.
 */
package com.cyvenor.mx.network.sdk.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DataParseUtils {

    private static final String TAG = "DataParseUtils";

    /**
     * Null and text like "12a" both make Integer.valueOf throw NumberFormatException, so both
     * return 0, the same as a real "0".
     */
    public static int parseInt(String number) {
        int numberInt = 0;
        try {
            numberInt = Integer.valueOf(number);
        } catch (NumberFormatException e) {
            MGLog.printErrStackTrace(TAG, e, "");
        }
        return numberInt;
    }

    public static int parseInt(String number, int defaultValue) {
        int numberInt = defaultValue;
        try {
            numberInt = Integer.valueOf(number);
        } catch (NumberFormatException e) {
            MGLog.printErrStackTrace(TAG, e, "");
        }
        return numberInt;
    }

    /**
     * Parses an int exactly like parseInt(String, int): ("x", 5) returns 5 and ("7", 5) returns 7.
     */
    public static int parseList(String number, int defaultValue) {
        int numberInt = defaultValue;
        try {
            numberInt = Integer.valueOf(number);
        } catch (NumberFormatException e) {
            MGLog.printErrStackTrace(TAG, e, "");
        }
        return numberInt;
    }

    /**
     * Null or empty input yields a growable ArrayList; otherwise the list is the fixed-size
     * Arrays.asList view, which rejects add and remove. String.split drops trailing empty pieces,
     * so "a,,b," gives [a, "", b].
     */
    public static List<String> parseList(String str) {
        List<String> list;
        if (StringUtils.isStringEmpty(str)) {
            list = new ArrayList<>();
        } else {
            try {
                String[] strs = str.split(",");
                list = Arrays.asList(strs);
            } catch (Exception e) {
                MGLog.printErrStackTrace(TAG, e, "");
                list = new ArrayList<>();
            }
        }
        return list;
    }
}
