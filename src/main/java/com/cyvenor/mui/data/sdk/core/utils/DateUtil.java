package com.cyvenor.mui.data.sdk.core.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    /**
     * 年月日时分秒，如 2019-09-23 15:10:00（按文本排序即按时间排序）
     */
    public static String getTimeSFM(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(time));
    }

    /**
     * 年月日时分秒，无分隔符，如 20190923151000
     */
    public static String getTimeSFMNone(long time) {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date(time));
    }
}
