package com.cyvenor.tv.base.core;

public class SHA1Util {

    /**
     * Lower-case hex SHA-1 of the UTF-8 bytes; null for null.
     */
    public static String hexSha1(String s) {
        return MD5Util.digest("SHA-1", s);
    }
}
