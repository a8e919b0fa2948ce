/*
 * Null-or-empty checks, identical under both names, plus an ASCII digit check.
 */
package com.cyvenor.mx.network.sdk.util;

public class StringUtils {
    public static boolean equalsNull(String str) {
        return str == null || "".equals(str);
    }

    public static boolean isStringEmpty(String str) {
        return str == null || "".equals(str);
    }

    /**
     * Empty text returns true and null throws. Only '0' to '9' pass, so "-1" and "1.5" return
     * false.
     */
    public static boolean isDigit(String string) {
        for (int i=string.length()-1; i>=0; i--) {
            int temp = string.charAt(i);
            if (temp < '0' || temp > '9') {
                return false;
            }
        }
        return true;
    }
}
