package com.rallerel.media.report.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 当前网络类型：0 无网络，1 WiFi，2 移动网络，3 有线，4 其他
 */
public class NetworkUtils {

    public static String getNetworkType(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return "0";
            }
            switch (info.getType()) {
                case ConnectivityManager.TYPE_WIFI:
                    return "1";
                case ConnectivityManager.TYPE_MOBILE:
                    return "2";
                case ConnectivityManager.TYPE_ETHERNET:
                    return "3";
                default:
                    return "4";
            }
        } catch (Exception e) {
            return "0";
        }
    }
}
