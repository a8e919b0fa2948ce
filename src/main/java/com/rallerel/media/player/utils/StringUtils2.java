/*
 * String helpers: a blank check plus right padding built on a repeat operation.
 */
package com.rallerel.media.player.utils;

/**
 * 字符串扩展方法。
 */

public class StringUtils2 {

    /**
     * 判断指定字符串是否为空或者空字符串
     *
     * @param str
     *            字符串
     * @return 字面上为空时返回true
     */
    public static boolean isBlank(String str)
    {
        // Whitespace-only strings count as blank, so a string of two spaces gives true.
        return str == null || "".equals(str.trim());
    }


    /**
     * Pads a String to a requested length.
     */
    public static String padRight(CharSequence str, Number length)
    {
        return padRightWith(str, length, " ");
    }

    /**
     * Pads a String to a requested length using a pad string.
     */
    public static String padRightWith(CharSequence str, Number length, CharSequence padBy)
    {
        // intValue truncates, so 4.9 requests length 4; nothing is padded when str is already that
        // long or longer.
        int requestedLength = length.intValue();
        if (requestedLength <= str.length())
        {
            return str.toString();
        }
        return str + fitToLength(padBy.toString(), requestedLength - str.length());
    }

    private static String fitToLength(CharSequence padBy, int length)
    {
        // Example: padRightWith("ab", 5, "xy") needs 3 characters; 2 < 3, so repeat("xy", 3 / 2 +
        // 1 = 2) gives "xyxy", cut to "xyx", result "abxyx". padBy must not be empty here, since
        // its length is the divisor.
        if (padBy.length() < length)
        {
            return repeat(padBy, length / padBy.length() + 1).substring(0, length);
        }
        return padBy.subSequence(0, length).toString();
    }

    /**
     * Multiplies a String. e.g. repeat("abc", 4); //=> "abcabcabcabc"
     */
    public static String repeat(CharSequence str, Number retries)
    {
        int count = retries.intValue();
        String retVal;
        // Zero returns the empty string before the sign check; negative counts throw
        // IllegalArgumentException.
        if (count == 0)
        {
            retVal = "";
        }
        else
        {
            if (count < 0)
            {
                throw new IllegalArgumentException("multiply() should be called with a number of 0 or greater not: "
                        + count);
            }
            StringBuilder buffer = new StringBuilder(str);
            for (int i = 1; i < count; i++)
            {
                buffer.append(str);
            }
            retVal = buffer.toString();
        }
        return retVal;
    }
}
