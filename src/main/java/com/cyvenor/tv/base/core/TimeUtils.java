package com.cyvenor.tv.base.core;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class TimeUtils {
    /**
     * When set, this overrides the device clock for getCurrentTime, such as with server-synced
     * time.
     */
    private static ITimeHandler sTimeHandler;

    public static long getSystemCurrentTime() {
        return System.currentTimeMillis();
    }

    public static void setTimeHandler(ITimeHandler timeHandler) {
        sTimeHandler = timeHandler;
    }

    public static long getCurrentTime() {
        return sTimeHandler != null ? sTimeHandler.getCurrentTime() : getSystemCurrentTime();
    }

    /**
     * Returns 0 for empty input or an unparseable time.
     */
    public static long transformToMillis(String timeStr, String template) {
        if (StringUtils.equalsNull(timeStr) || StringUtils.equalsNull(template)) {
            return 0;
        }
        SimpleDateFormat df = new SimpleDateFormat(template, Locale.getDefault());
        try {
            return df.parse(timeStr).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * A null template returns null.
     */
    public static String transformToString(long timeMills, String template) {
        if (StringUtils.equalsNull(template)) {
            return null;
        }
        return new SimpleDateFormat(template, Locale.getDefault()).format(new Date(timeMills));
    }

    public interface ITimeHandler {
        long getCurrentTime();
    }
}
