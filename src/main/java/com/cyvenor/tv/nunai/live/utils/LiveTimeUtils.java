/*
 * Converts between epoch milliseconds and formatted date strings, always in the fixed GMT+8:00
 * zone, never the device zone. The public methods check their inputs and pass the work to private
 * helpers, which build a new SimpleDateFormat on each call with the default locale and the fixed
 * zone. Bad input yields null when formatting and 0 when parsing, so a result of 0 can also mean
 * the parse failed.
 */
package com.cyvenor.tv.nunai.live.utils;

import com.cyvenor.tv.base.core.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class LiveTimeUtils {

    /** 时区 */
    private static final String DEFAULT_TIME_ZONE_STR = "GMT+8:00";

    /**
     * 将时间戳按模板格式化为上海时区时间字符串
     */
    public static String transformToDefaultString(long timeMills, String template) {
        // A template that StringUtils.equalsNull flags returns null before any formatting.
        if (StringUtils.equalsNull(template)) {
            return null;
        }

        // timeMills is read as milliseconds since the epoch. Any long is accepted, including
        // negative values.
        Date date = new Date(timeMills);
        return transformToDefaultString(date, template);
    }

    /**
     * 将date按模板格式化为上海时区时间字符串
     */
    private static String transformToDefaultString(Date date, String template) {
        if (date == null) {
            return null;
        }

        if (StringUtils.equalsNull(template)) {
            return null;
        }

        // Building a new formatter on each call means no SimpleDateFormat instance is shared
        // between threads. The default locale decides how month and day names in the template are
        // rendered.
        SimpleDateFormat df = new SimpleDateFormat(template, Locale.getDefault());
        df.setTimeZone(getDefaultTimeZone());
        return df.format(date);
    }

    /**
     * 根据上海时区的date字符串格式，解析成时间戳，注意这里一定是上海时区
     *
     * <p>例如：2017-10-11 10:10:10，模板为yyyy-MM-dd HH:mm:ss
     */
    public static long transformToDefaultMillis(String dateStr, String template) {
        if (StringUtils.equalsNull(dateStr)) {
            return 0;
        }

        if (StringUtils.equalsNull(template)) {
            return 0;
        }

        Date date = transformToDefaultDate(dateStr, template);
        // A failed parse comes back as null and is reported as 0, the same value returned for
        // empty input.
        return date == null ? 0 : date.getTime();
    }

    /**
     * 根据上海时区时间，解析成date，注意这里一定是上海时区
     *
     * <p>例如：2017-10-11 10:10:10，模板为yyyy-MM-dd HH:mm:ss
     */
    private static Date transformToDefaultDate(String str, String template) {
        if (StringUtils.equalsNull(str)) {
            return null;
        }

        if (StringUtils.equalsNull(template)) {
            return null;
        }

        // The parser uses the same locale and fixed zone as formatting, so formatting then parsing
        // with one template round-trips to the same instant, down to the template's precision.
        SimpleDateFormat df = new SimpleDateFormat(template, Locale.getDefault());
        df.setTimeZone(getDefaultTimeZone());
        Date date = null;
        try {
            date = df.parse(str);
        } catch (ParseException e) {
            // Parse errors are only printed; the method returns null instead of throwing.
            e.printStackTrace();
        }
        return date;
    }

    private static TimeZone getDefaultTimeZone() {
        // TimeZone.getTimeZone accepts custom offsets written as GMT+hh:mm.
        return TimeZone.getTimeZone(DEFAULT_TIME_ZONE_STR);
    }
}
