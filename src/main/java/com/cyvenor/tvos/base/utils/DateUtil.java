package com.cyvenor.tvos.base.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    public static String getTimeStrToFormatStr(Date date, String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(date);
    }

    public static String getCurrentSystemTime(String format) {
        return getTimeStrToFormatStr(new Date(), format);
    }
}
