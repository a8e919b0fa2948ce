package com.cyvenor.tvos.bridge.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.cyvenor.tvos.middle.api.IDeviceInfoManager;
import com.cyvenor.tvos.middle.databiz.DeviceInfoManager;
import com.cyvenor.tvos.middle.utils.MacUtils;
import com.cyvenor.tvos.middle.utils.MiddleDeviceUtils;

/**
 * The launcher side's facade over the device information and jumps of tvos.middle (the OS
 * providers and the device config).
 */
public class DeviceAdapter {

    /**
     * Opens the device's network settings through the device adapter chosen for this device.
     */
    public static boolean gotoNetWorkSetting(Context context) {
        return DeviceInfoManager.getInstance(context).jumptoTargetApp(IDeviceInfoManager.DeviceJumpEnum.NETWORK);
    }

    /**
     * Opens the device's system settings through the device adapter chosen for this device.
     */
    public static boolean gotoSystemSetting(Context context) {
        return DeviceInfoManager.getInstance(context).jumptoTargetApp(IDeviceInfoManager.DeviceJumpEnum.SETTING);
    }

    /**
     * The wired MAC, with dashes (isLine) or without.
     */
    public static String getDeviceFormatEthMac(Context context, boolean isLine) {
        return MacUtils.getDeviceMACAddress(isLine, context);
    }

    public static String getDeviceId(Context context) {
        return MiddleDeviceUtils.getDeviceID(context);
    }

    /**
     * The business version of this launcher app.
     */
    public static String getMgtvAppVersionName(Context context) {
        return DeviceInfoManager.getInstance(context).getAppBusinessVersion(context, context.getPackageName(), false);
    }

    public static String getMgtvOsVersionName(Context context) {
        return DeviceInfoManager.getInstance(context).getOSVersion();
    }

    /**
     * Package, version name and version code of this app, for logs.
     */
    public static String getApkInfo(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.packageName + " " + info.versionName + " (" + info.versionCode + ")";
        } catch (PackageManager.NameNotFoundException e) {
            return context.getPackageName();
        }
    }
}
