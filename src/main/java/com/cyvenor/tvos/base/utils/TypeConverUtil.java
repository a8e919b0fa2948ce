/*
 * Converts between numbers and strings and falls back to a caller-supplied default when the
 * conversion throws. Exceptions are printed, and an outer Throwable catch drops any other error
 * without output.
 */
package com.cyvenor.tvos.base.utils;

public class TypeConverUtil {
    /**
     * A null val takes the String.valueOf(Object) overload and yields the text "null", not def,
     * because nothing is thrown.
     */
    public static String Int2Str(Integer val, String def) {
        String ret = def;
        try {
            try {
                ret = String.valueOf(val);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable t) {
        }
        return ret;
    }

    /**
     * Integer.valueOf throws NumberFormatException for null, "", "12a" or values outside the int
     * range, and def is then returned. For example, Str2Int("x", 5) gives 5.
     */
    public static int Str2Int(String val, int def) {
        int ret = def;
        try {
            try {
                ret = Integer.valueOf(val);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable t) {
        }
        return ret;
    }

    public static String Long2Str(long val, String def) {
        String ret = def;
        try {
            try {
                ret = String.valueOf(val);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable t) {
        }
        return ret;
    }

    /**
     * Behaves the same as Int2Str, including returning "null" for a null val.
     */
    public static String Integer2Str(Integer val, String def) {
        String ret = def;
        try {
            try {
                ret = String.valueOf(val);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable t) {
        }
        return ret;
    }
}
