/*
 * Null-safe emptiness checks: null or zero-length strings and null or element-free collections
 * both count as empty.
 */
package com.cyvenor.mui.data.sdk.core.utils;

import android.text.TextUtils;

import java.util.Collection;

public class StringUtil {

    public static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }

    public static final boolean isEmpty(Collection collection) {
        return collection == null || collection.isEmpty();
    }
}
