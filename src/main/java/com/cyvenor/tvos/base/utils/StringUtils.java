package com.cyvenor.tvos.base.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

public class StringUtils {

    /**
     * The host of the url; "" when it has none.
     */
    public static String getHost(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String host = Uri.parse(url).getHost();
        return host == null ? "" : host;
    }

    /**
     * The url without its scheme and host: path, query and fragment.
     */
    public static String removeHost(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        Uri uri = Uri.parse(url);
        String authority = uri.getEncodedAuthority();
        if (authority == null) {
            return url;
        }
        int index = url.indexOf(authority);
        return url.substring(index + authority.length());
    }

    public static String formatString(Context context, int resId, Object... args) {
        return context.getString(resId, args);
    }
}
