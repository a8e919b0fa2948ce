package com.rallerel.media.report.util;

import java.security.MessageDigest;

/**
 * MD5 计算与比较
 */
public class Md5Utils {

    public static String md5(String text) {
        if (text == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isSame(String md5a, String md5b) {
        return md5a != null && md5b != null && md5a.trim().equalsIgnoreCase(md5b.trim());
    }
}
