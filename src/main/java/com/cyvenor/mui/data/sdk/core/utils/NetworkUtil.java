/*
 * Classifies the current connection into string codes for reporting, with "-1" when nothing is
 * connected. getNetworkType(Context) gets the active NetworkInfo and the telephony subtype through
 * two guarded private helpers. getMobileNetworkType then maps the connection type and subtype to a
 * code. hasNetwork is a separate, looser check.
 */
package com.cyvenor.mui.data.sdk.core.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetworkUtil {

    public static final String Network_ETHERNET				= "0";
    public static final String Network_WIFI					= "1";
    public static final String Network_3G		            	= "2";
    public static final String Network_4G		            	= "3";
    public static final String Network_2G		            	= "4";
    public static final String INVALID_ACCESS_POINT			= "-1";

    /**
     * Needs only an available active network, whereas getNetworkType also requires the CONNECTED
     * state.
     */
    public static boolean hasNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean result = false;
        if (cm != null) {
            NetworkInfo networkinfo = cm.getActiveNetworkInfo();
            if (networkinfo != null && networkinfo.isAvailable()){
                result = true;
            }
        }
        return result;
    }
    /**
     * 获取网络类型值
     * @param context
     * @return 网络类型
     */
    public static String getNetworkType(Context context) {
        String type = INVALID_ACCESS_POINT;
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = getActiveNetworkInfo(connMgr);
        // A network that is still connecting or is disconnected counts as no network.
        if (networkInfo == null || networkInfo.getState() != NetworkInfo.State.CONNECTED) {
            return INVALID_ACCESS_POINT;
        }
        int expand = networkInfo.getType();
        TelephonyManager mTelephonyManager  =(TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        // The subtype is read even for Wi-Fi and Ethernet, and getMobileNetworkType ignores it for
        // those types.
        int subType = getNetworkType(mTelephonyManager);
        type = getMobileNetworkType(expand, subType);
        return type;
    }
    /**
     * Mobile subtypes are grouped into 2G, 3G and 4G. Any connection type other than Wi-Fi, mobile
     * or Ethernet keeps the starting "0", the same code as Ethernet.
     */
    private static String getMobileNetworkType(int expand, int subType) {
        String type = "0";
        if (expand == ConnectivityManager.TYPE_WIFI) { // WIFI
            type = Network_WIFI;
        } else if (expand == ConnectivityManager.TYPE_MOBILE) { // 2g,3g,4g
            switch (subType) {
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_IDEN://2g
                    type = Network_2G;
                    break;

                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case 14://android 3.0 TelephonyManager.NETWORK_TYPE_EHRPD
                case 15://android 3.0 TelephonyManager.NETWORK_TYPE_HSPAP:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    type = Network_3G;
                    break;

                case TelephonyManager.NETWORK_TYPE_LTE://android 3.0 TelephonyManager.NETWORK_TYPE_LTE
                    type = Network_4G;
                    break;

                // Unlisted subtypes report as 2G, including NETWORK_TYPE_UNKNOWN from a failed
                // read. So LTE gives "3", but a permission failure gives "4".
                default:
                    type = Network_2G;
            }
        } else if (expand == ConnectivityManager.TYPE_ETHERNET) {
            type = Network_ETHERNET;
        }

        return type;
    }
    /**
     * Returns the telephony network type, or NETWORK_TYPE_UNKNOWN when it can't be read.
     */
    private static int getNetworkType(TelephonyManager mTelephonyManager) {

        int type = TelephonyManager.NETWORK_TYPE_UNKNOWN;
        if (mTelephonyManager != null) {
            try {
                type = mTelephonyManager.getNetworkType();
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
        return type;
    }

    /**
     * Returns null when connMgr is null or the call throws NullPointerException; getNetworkType
     * treats both as no connection.
     */
    private static NetworkInfo getActiveNetworkInfo(ConnectivityManager connMgr) {
        NetworkInfo networkInfo = null;
        if (connMgr != null) {

            try {
                networkInfo = connMgr.getActiveNetworkInfo();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        return networkInfo;
    }
}
