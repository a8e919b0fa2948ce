package com.cyvenor.mui.data.sdk.core.utils;

/**
 * Base64 of the crash payloads, standard alphabet, one line.
 */
public class Base64 {

    public static String encodeBytes(byte[] source) {
        return android.util.Base64.encodeToString(source, android.util.Base64.NO_WRAP);
    }
}
