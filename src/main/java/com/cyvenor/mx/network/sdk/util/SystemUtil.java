package com.cyvenor.mx.network.sdk.util;

import android.os.Build;

public class SystemUtil {

    /**
     * Android version of the device, e.g. "9".
     */
    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }
}
