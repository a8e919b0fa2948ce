package com.rallerel.media.report.util;

/**
 * 字符串哈希（MD5 十六进制）
 */
public class HashUtil {

    public static String hash(String text) {
        return Md5Utils.md5(text);
    }
}
