package com.cyvenor.tv.base.core;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

public class EncryptTools {

    /**
     * Encodes a value sent to the passport server. The cipher key of these values is not in the
     * tree, so they are sent Base64-encoded (URL-safe, no padding) without a secret.
     */
    public static String encrypt(String value) {
        return Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    /**
     * MD5 of the parameters sorted by name as "k1=v1&k2=v2..." followed by the key.
     */
    public static String generatePassportSignature(Map<String, ?> params, String key) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, ?> entry : new TreeMap<String, Object>(params).entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue() == null ? "" : entry.getValue());
        }
        sb.append(key);
        return MD5Util.MD5(sb.toString());
    }
}
