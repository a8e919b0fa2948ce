/*
 * Converts URL strings into java.net.URL, android.net.Uri or java.net.URI, returning null for
 * empty input. URL and URI also return null when parsing fails. The host and path helpers go
 * through createUri.
 */
package com.cyvenor.tv.base.core;

import android.net.Uri;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;

/**
 * url相关工具类
 */
public class UrlUtils {

    public static URL createURL(String url) {
        if (StringUtils.equalsNull(url)) {
            return null;
        }
        URL httpsUrl = null;
        try {
            httpsUrl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return httpsUrl;
    }

    /**
     * Uri.parse does not validate, so any non-empty string yields a Uri whose parts may be null.
     */
    public static Uri createUri(String url) {
        if (StringUtils.equalsNull(url)) {
            return null;
        }
        return Uri.parse(url);
    }

    public static URI createURI(String url) {
        URI uri = null;
        if (!StringUtils.equalsNull(url)) {
            try {
                uri = URI.create(url);
            } catch (IllegalArgumentException i) {
                i.printStackTrace();
            }
        }
        return uri;
    }

    public static String getUrlHost(String url) {
        Uri uri = createUri(url);
        return uri == null ? null : uri.getHost();
    }

    public static String getUrlPath(String url) {
        Uri uri = createUri(url);
        return uri == null ? null : uri.getPath();
    }

    public static String getPagePath(Uri uri) {
        if (uri == null || uri.getHost() == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder(uri.getHost());
        if (!StringUtils.equalsNull(uri.getPath())) {
            builder.append(uri.getPath());
        }
        return builder.toString();
    }
}
