package com.rallerel.media.player.helper;

import android.os.Build;

/**
 * 系统版本判断
 */
public class BuildHelper {

    public static int getSDKVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static boolean isApi14_IceCreamSandwichOrLater() {
        return getSDKVersion() >= 14;
    }

    public static boolean isApi16_JellyBeanOrLater() {
        return getSDKVersion() >= 16;
    }

    public static boolean isApiLess18_JellyBeanMR2() {
        return getSDKVersion() < 18;
    }

    public static boolean isApi21_LollipopOrLater() {
        return getSDKVersion() >= 21;
    }
}
