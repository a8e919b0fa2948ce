/*
 * Provides the current time, replaceable through an ITimeHandler, and converts between epoch
 * milliseconds, Date and text using SimpleDateFormat patterns in the default locale. Null or empty
 * inputs give 0 or null rather than exceptions.
 */
package com.cyvenor.mx.network.sdk.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class TimeUtils {
    private static ITimeHandler sTimeHandler;

    public static long getSystemCurrentTime() {
        return System.currentTimeMillis();
    }

    public static void setTimeHandler(ITimeHandler timeHandler) {
        sTimeHandler = timeHandler;
    }

    /**
     * An installed handler takes precedence; setTimeHandler(null) returns to getSystemCurrentTime.
     */
    public static long getCurrentTime() {
        return sTimeHandler != null ? sTimeHandler.getCurrentTime() : getSystemCurrentTime();
    }

    public static long transformToMillis(Date date) {
        return date == null ? 0 : date.getTime();
    }

    public static long transformToMillis(String timeStr, String template) {
        if (StringUtils.equalsNull(timeStr) || StringUtils.equalsNull(template)) {
            return 0;
        }
        Date date = transformToDate(timeStr, template);
        // Text that does not parse also gives 0, the same value as the epoch instant.
        return date == null ? 0 : date.getTime();
    }

    /**
     * Returns null for null or empty inputs and for text that does not parse. An invalid pattern
     * is not caught, so the constructor's IllegalArgumentException reaches the caller.
     */
    public static Date transformToDate(String timeStr, String template) {
        if (StringUtils.equalsNull(timeStr) || StringUtils.equalsNull(template)) {
            return null;
        }
        // A new formatter is built per call, so no SimpleDateFormat instance is shared across
        // threads.
        SimpleDateFormat df = new SimpleDateFormat(template, Locale.getDefault());
        Date date = null;
        try {
            date = df.parse(timeStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public static String transformToString(long timeMills, String template) {
        if (StringUtils.equalsNull(template)) {
            return null;
        }
        Date date = new Date(timeMills);
        return transformToString(date, template);
    }

    public static String transformToString(Date date, String template) {
        if (date == null || StringUtils.equalsNull(template)) {
            return null;
        }
        SimpleDateFormat df = new SimpleDateFormat(template, Locale.getDefault());
        return df.format(date);
    }

    public interface ITimeHandler {
        long getCurrentTime();
    }
}
