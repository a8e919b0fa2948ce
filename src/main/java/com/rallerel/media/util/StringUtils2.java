/*
 * isEmpty treats whitespace-only strings as empty; joinStrings puts a comma after every element.
 */
package com.rallerel.media.util;

public class StringUtils2 {

    public static boolean isEmpty(String str) {
        return str == null || "".equals(str.trim());
    }

    public static String joinStrings(String[] strings) {
        String str = "";
        if (strings != null && strings.length > 0) {
            for(String s : strings){
                // A trailing comma remains: {"a","b"} gives "a,b,", and a null element becomes
                // "null".
                str += s + ",";
            }
        }
        return str;
    }
    
    
}
