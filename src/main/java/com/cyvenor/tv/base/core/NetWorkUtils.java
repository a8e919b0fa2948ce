package com.cyvenor.tv.base.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cyvenor.tv.base.core.log.MGLog;

import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URL;
import java.util.Collections;
import java.util.Map;

public class NetWorkUtils {

    private static final String TAG = "NetWorkUtils";
    private static final int TIMEOUT = 3000;

    /** Net type reported with requests: none, wired, Wi-Fi, mobile. */
    private static final String NET_NONE = "0";
    private static final String NET_ETHERNET = "1";
    private static final String NET_WIFI = "2";
    private static final String NET_MOBILE = "3";

    private static NetworkInfo getActiveInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetAvailable(Context context) {
        NetworkInfo info = context == null ? null : getActiveInfo(context);
        return info != null && info.isConnected();
    }

    public static String getNetType(Context context) {
        NetworkInfo info = context == null ? null : getActiveInfo(context);
        if (info == null || !info.isConnected()) {
            return NET_NONE;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_ETHERNET:
                return NET_ETHERNET;
            case ConnectivityManager.TYPE_WIFI:
                return NET_WIFI;
            default:
                return NET_MOBILE;
        }
    }

    /**
     * First non-loopback IPv4 address of the device, or "" without one.
     */
    public static String getLocalIpAddress() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            MGLog.e(TAG, "getLocalIpAddress", e);
        }
        return StringUtils.EMPTY_STRING;
    }

    /**
     * Whether the device has a connected network to route through.
     */
    public static boolean isRouteAvailable() {
        return isNetAvailable(ContextProvider.getApplicationContext());
    }

    /**
     * Whether any of the hosts answers one ping; with no hosts, whether there is a network.
     */
    public static boolean isRouteAvailable(String[] ips) {
        if (ips == null || ips.length == 0) {
            return isRouteAvailable();
        }
        for (String ip : ips) {
            if (StringUtils.equalsNull(ip)) {
                continue;
            }
            try {
                Process process = Runtime.getRuntime().exec(new String[]{"ping", "-c", "1", "-W", "1", ip});
                if (process.waitFor() == 0) {
                    return true;
                }
            } catch (Exception e) {
                MGLog.e(TAG, "ping " + ip, e);
            }
        }
        return false;
    }

    /**
     * Whether any of the urls gives an HTTP answer to the request it failed with.
     */
    public static boolean isServerAvailable(String[] urls, Map<String, String> params, String method) {
        if (urls == null) {
            return false;
        }
        String query = buildQuery(params);
        boolean isPost = "POST".equalsIgnoreCase(method);
        for (String url : urls) {
            if (StringUtils.equalsNull(url)) {
                continue;
            }
            HttpURLConnection conn = null;
            try {
                String target = isPost || query.length() == 0 ? url
                        : url + (url.contains("?") ? "&" : "?") + query;
                conn = (HttpURLConnection) new URL(target).openConnection();
                conn.setConnectTimeout(TIMEOUT);
                conn.setReadTimeout(TIMEOUT);
                if (isPost) {
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.getOutputStream().write(query.getBytes("UTF-8"));
                }
                if (conn.getResponseCode() > 0) {
                    return true;
                }
            } catch (Exception e) {
                MGLog.e(TAG, "isServerAvailable " + url, e);
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
        return false;
    }

    private static String buildQuery(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(StringUtils.encodeStr(entry.getKey())).append('=')
                        .append(StringUtils.encodeStr(entry.getValue()));
            }
        }
        return sb.toString();
    }
}
