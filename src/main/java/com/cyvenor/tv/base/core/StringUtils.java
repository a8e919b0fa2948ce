package com.cyvenor.tv.base.core;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Pattern;

public class StringUtils {

    public static final String EMPTY_STRING = "";

    private static final Pattern NUMERIC = Pattern.compile("-?[0-9]+(\\.[0-9]+)?");
    private static final Pattern INTEGER = Pattern.compile("[-+]?[0-9]+");
    private static final Pattern COLOR = Pattern.compile("#([0-9a-fA-F]{6}|[0-9a-fA-F]{8})");

    public static boolean equalsNull(String str) {
        return str == null || "".equals(str);
    }

    public static boolean isStringEmpty(String str) {
        return str == null || "".equals(str);
    }

    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static String nullToEmptyStr(String str) {
        return str == null ? EMPTY_STRING : str;
    }

    /**
     * Empty string returns true, and null throws.
     */
    public static boolean isDigit(String string) {
        for (int i = string.length() - 1; i >= 0; i--) {
            int temp = string.charAt(i);
            if (temp < '0' || temp > '9') {
                return false;
            }
        }
        return true;
    }

    public static boolean isNumeric(String str) {
        return !equalsNull(str) && NUMERIC.matcher(str).matches();
    }

    public static boolean isInteger(String str) {
        return !equalsNull(str) && INTEGER.matcher(str).matches();
    }

    public static boolean isDouble(String str) {
        if (equalsNull(str)) {
            return false;
        }
        try {
            Double.parseDouble(str);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * "#RRGGBB" or "#AARRGGBB".
     */
    public static boolean isColorString(String str) {
        return !equalsNull(str) && COLOR.matcher(str).matches();
    }

    /**
     * URL-encodes as UTF-8; null gives "".
     */
    public static String encodeStr(String str) {
        if (equalsNull(str)) {
            return EMPTY_STRING;
        }
        try {
            return URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return str;
        }
    }

    /**
     * Removes every "key=value" pair named key from the url's query.
     */
    public static String urlDeleteParameter(String url, String key) {
        if (equalsNull(url) || equalsNull(key) || url.indexOf('?') < 0) {
            return url;
        }
        int q = url.indexOf('?');
        StringBuilder sb = new StringBuilder(url.substring(0, q));
        String[] pairs = url.substring(q + 1).split("&");
        char sep = '?';
        for (String pair : pairs) {
            if (pair.equals(key) || pair.startsWith(key + "=")) {
                continue;
            }
            sb.append(sep).append(pair);
            sep = '&';
        }
        return sb.toString();
    }
}
