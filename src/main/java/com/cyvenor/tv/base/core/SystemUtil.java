package com.cyvenor.tv.base.core;

import android.content.Context;
import android.util.DisplayMetrics;

import com.cyvenor.tv.base.core.device.DeviceInfoFetcher;
import com.cyvenor.tv.base.core.device.NunaiDeviceInfoFetcher;
import com.cyvenor.tv.base.core.log.MGLog;

/**
 * Device facts sent with every request and report, from the fetcher of the app's flavor. The MAC
 * and device id are read once and kept until clearMacInfo.
 */
public class SystemUtil {

    private static final String TAG = "SystemUtil";
    private static final String MIME_H265 = "video/hevc";

    private static DeviceInfoFetcher sFetcher = new DeviceInfoFetcher();

    private static String sMacAddress;
    private static String sMacNoStrigula;
    private static String sDeviceId;

    public static void init(String flavor) {
        sFetcher = AppUtils.isNunaiFlavor(flavor) ? new NunaiDeviceInfoFetcher() : new DeviceInfoFetcher();
        clearMacInfo();
    }

    /**
     * The MAC as "AA-BB-CC-DD-EE-FF".
     */
    public static synchronized String getMacAddress() {
        if (StringUtils.equalsNull(sMacAddress)) {
            sMacAddress = sFetcher.getMacAddress();
        }
        return sMacAddress;
    }

    /**
     * The MAC as "AABBCCDDEEFF".
     */
    public static synchronized String getMacWithNoDefAndStrigula() {
        if (StringUtils.equalsNull(sMacNoStrigula)) {
            sMacNoStrigula = sFetcher.getMacWithNoDefAndStrigula();
        }
        return sMacNoStrigula;
    }

    public static synchronized String getDeviceId() {
        if (StringUtils.equalsNull(sDeviceId)) {
            sDeviceId = sFetcher.getDeviceId();
        }
        return sDeviceId;
    }

    /**
     * Forgets the MAC and the device id built from it, so they are read again.
     */
    public static synchronized void clearMacInfo() {
        sMacAddress = null;
        sMacNoStrigula = null;
        sDeviceId = null;
    }

    public static String getDeviceModel() {
        return sFetcher.getDeviceModel();
    }

    public static String getManufacturer() {
        return sFetcher.getManufacturer();
    }

    public static String getOSVersion() {
        return sFetcher.getOSVersion();
    }

    public static int getAndroidSDKVersion() {
        return sFetcher.getAndroidSDKVersion();
    }

    public static String getBuildID() {
        return sFetcher.getBuildID();
    }

    public static String getRomVersion(Context context) {
        return sFetcher.getRomVersion(context);
    }

    public static String getPolicyNumber(Context context) {
        return sFetcher.getPolicyNumber(context);
    }

    public static String getNunaiOSDeviceBrand(Context context) {
        return sFetcher.getDeviceBrand(context);
    }

    public static boolean isDhtPlatform(Context context) {
        return Boolean.TRUE.equals(sFetcher.isDhtPlatform(context));
    }

    public static DisplayMetrics getScreenSize(Context context) {
        return sFetcher.getScreenSize(context);
    }

    /**
     * Free space in MB.
     */
    public static int getAvailableDiskCacheSize() {
        return sFetcher.getAvailableDiskSize();
    }

    public static String getBackGardenMode() {
        return sFetcher.getBackGardenMode();
    }

    /**
     * The ROM's UTC build time; -1 when unknown.
     */
    public static long getDeviceUtcTime() {
        try {
            return Long.parseLong(sFetcher.getDeviceUtcTime());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public static String getDecoderType() {
        return sFetcher.getDecoderType();
    }

    public static String getChipType() {
        return sFetcher.getChipType();
    }

    public static String getCpuApi() {
        return sFetcher.getCpuApi();
    }

    public static String getProfilesForH265() {
        return sFetcher.getSupportedProfiles(MIME_H265);
    }

    /**
     * Sets a system property; only a system app may, elsewhere it fails and is logged.
     */
    public static void setSystemProperty(String key, String value) {
        try {
            Class.forName("android.os.SystemProperties")
                    .getMethod("set", String.class, String.class).invoke(null, key, value);
        } catch (Exception e) {
            MGLog.e(TAG, "setSystemProperty " + key + " failed", e);
        }
    }
}
