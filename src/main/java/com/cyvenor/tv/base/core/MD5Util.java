package com.cyvenor.tv.base.core;

import java.security.MessageDigest;

public class MD5Util {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    static String hex(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            out[i * 2] = HEX[(bytes[i] >> 4) & 0xf];
            out[i * 2 + 1] = HEX[bytes[i] & 0xf];
        }
        return new String(out);
    }

    static String digest(String algorithm, String s) {
        if (s == null) {
            return null;
        }
        try {
            return hex(MessageDigest.getInstance(algorithm).digest(s.getBytes("UTF-8")));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Lower-case hex MD5 of the UTF-8 bytes; null for null.
     */
    public static String MD5(String s) {
        return digest("MD5", s);
    }

    /**
     * The 32-character MD5, upper case.
     */
    public static String ency32MD5(String s) {
        String md5 = MD5(s);
        return md5 == null ? null : md5.toUpperCase();
    }
}
