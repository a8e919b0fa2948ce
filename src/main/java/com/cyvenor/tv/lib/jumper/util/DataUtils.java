/*
 * Parses strings to an int or a boolean without ever throwing: empty input (per
 * StringUtils.equalsNull) or unparsable input falls back to -1 or false.
 */
package com.cyvenor.tv.lib.jumper.util;

import com.cyvenor.tv.base.core.StringUtils;

public class DataUtils {
    public static int parseInt(String param){
        if(StringUtils.equalsNull(param)){
            return -1;
        }

        // A genuine input of "-1" gives the same result as a failed parse, so callers cannot tell
        // the two apart.
        int result = -1;
        try {
            result = Integer.parseInt(param);
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

    public static boolean parseBoolean(String param){
        if(StringUtils.equalsNull(param)){
            return false;
        }

        boolean result = false;
        try {
            result = Boolean.parseBoolean(param);
        }catch (Exception e){
            e.printStackTrace();
        }

        return result;
    }
}
