/*
 * Formats the current system time with a caller-supplied SimpleDateFormat pattern; any exception
 * from an invalid or null pattern is swallowed and the result is an empty string.
 */
package com.cyvenor.mx.datareport.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    public static String getCurrentSystemTime(final String format){
        String currentTime = "";
        try {
            SimpleDateFormat sDateFormat = new SimpleDateFormat(format);
            Date mDate = new Date();
            currentTime = sDateFormat.format(mDate);
        }catch (Exception e){
        }
        return currentTime;
    }
}
