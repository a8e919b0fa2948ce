package com.cyvenor.tv.videocache.utils;

import com.cyvenor.tv.base.core.MD5Util;

/**
 * 字符串的MD5，32位小写十六进制
 */
public class MD5Utils {

    public static String encode(String text) {
        return MD5Util.MD5(text);
    }
}
