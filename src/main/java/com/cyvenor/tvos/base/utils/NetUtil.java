package com.cyvenor.tvos.base.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state: 1 Wi-Fi, 0 wired (any other connected network), -1 not connected.
 */
public class NetUtil {

    private static NetworkInfo getActiveInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetConnected(Context context) {
        NetworkInfo info = getActiveInfo(context);
        return info != null && info.isConnected();
    }

    public static int getNetWorkState(Context context) {
        NetworkInfo info = getActiveInfo(context);
        if (info == null || !info.isConnected()) {
            return -1;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 0;
    }

    public static String getCurrentNetType(Context context) {
        return String.valueOf(getNetWorkState(context));
    }

    /**
     * True when the connected network is of the given ConnectivityManager type.
     */
    public static boolean isNetworkConected(Context context, int type) {
        NetworkInfo info = getActiveInfo(context);
        return info != null && info.isConnected() && info.getType() == type;
    }
}
