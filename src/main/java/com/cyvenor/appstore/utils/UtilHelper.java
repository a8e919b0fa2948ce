/*
 * Converts between epoch timestamps, Date objects and formatted date strings with
 * SimpleDateFormat, and splits a string into a list. Each method builds its own formatter per
 * call, in the default locale and time zone. The three string conversions that use try blocks
 * return an empty string on failure.
 */
package com.cyvenor.appstore.utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UtilHelper {
    /**
     * 时间戳转日期字符串
     *
     * @param timeStamp 时间戳
     * @param format    格式字符串
     * @return 日期
     */
    public static String timeStamp2Date(long timeStamp, String format) {
        // A null or empty format falls back to the full year-to-second pattern. timeStamp is read
        // as milliseconds, as new Date(long) expects.
        if (format == null || format.isEmpty())
            format = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(new Date(timeStamp));
    }

    public static String getDateStr(Date date, String format) {
        if (format == null || format.isEmpty())
            format = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        return formatter.format(date);
    }

    /**
     * 日期字符串转时间戳
     *
     * @param date   日期字符串
     * @param format 格式字符串
     * @return 时间戳(单位秒)
     */
    public static String date2TimeStamp(String date, String format) {
        String timestamp = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            // Dividing milliseconds by 1000 gives whole seconds and drops the remainder: 2500 ms
            // yields "2". A parse failure or a null argument is caught, and the result is "".
            timestamp = String.valueOf(sdf.parse(date).getTime() / 1000);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return timestamp;
    }

    public static String dateToString(String date) {
        String timestamp = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            // Parsing and reformatting normalises the text to zero-padded yyyy-MM-dd. The default
            // lenient parser rolls an out-of-range day into the next field.
            timestamp = sdf.format(sdf.parse(date));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timestamp;
    }

    public static String dateToString(Date date) {
        String timestamp = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            timestamp = sdf.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timestamp;
    }


    // 把字符串按regex切割出来成为一个list
    public static List<String> splitString(String splitString, String regex) {
        List<String> mUrl = new ArrayList<>();
        String[] temp;
        // split drops trailing empty strings, so "a,b,," on "," gives [a, b].
        temp = splitString.split(regex);
        for (int i = 0; i < temp.length; i++) {
            mUrl.add(temp[i]);
        }
        return mUrl;
    }
}
