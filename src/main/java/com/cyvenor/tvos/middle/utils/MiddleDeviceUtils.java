/*
 * Reads device information from Android system properties and Build fields. getSystemProp calls
 * android.os.SystemProperties.get by reflection through ReflectionUtil. It underlies the
 * hardware-name lookup and the version-property check here, and PlatformUtils and MacUtils also
 * use it for their platform and MAC queries. getDeviceID joins build identifiers, memory and disk
 * sizes and the compact MAC address, hashes the string with HelpUtils.encryptSHA, and keeps the
 * first non-empty result in a static field. The two-argument overload takes the MAC from the
 * caller and does not cache.
 */
package com.cyvenor.tvos.middle.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

/**
 * <p>
 * 获取设备上各种信息的工具类
 *
 */
public class MiddleDeviceUtils {
    private static final String TAG = MiddleDeviceUtils.class.getSimpleName();
    /**
     * Cached result of getDeviceID(Context). Null or empty means it has not been computed yet.
     */
    private static String deviceID;

    public static final String RO_PRODUCT_MODEL = "ro.product.model";
    public static final String RO_PRODUCT_NAME = "ro.product.name";
    public static final String RO_BUILD_PRODUCT = "ro.build.product";
    public static final String RO_DEVICE_HW = "ro.device.hw";

    /**
     * Returns defaultValue when the reflective call throws. Every Throwable, including Errors, is
     * caught, so a property read never passes a failure on to callers.
     */
    public static String getSystemProp(String prop, String defaultValue) {
        String result = defaultValue;
        try {
            result = (String) ReflectionUtil.invokeStaticMethod("android.os.SystemProperties",
                    "get", new Object[]{prop, defaultValue});
            Log.i(TAG, "get property," + prop + " = " + result);
        } catch (Exception ex) {
            ex.printStackTrace();
        } catch (Throwable e) {
        }
        return result;
    }

    /**
     * 获取设备ID，取值规则是将设备的产品名、型号、序列号、内存与磁盘大小及MAC地址等参数拼接字符串再进行SHA加密，得到设备的唯一ID
     */
    public static String getDeviceID(Context context) {
        // Hashed once and then reused for the life of the process. The parts are appended with no
        // separators, so a change in any of them, including the MAC, changes the ID.
        if (TextUtils.isEmpty(deviceID)) {
            StringBuilder sb = new StringBuilder();
            sb.append(Build.PRODUCT).append(Build.DEVICE).append(Build.BOARD).append(Build.CPU_ABI).append(Build.MODEL).append(Build.SERIAL)
                    .append(HelpUtils.getTotalMemorySize(context))
                    .append(HelpUtils.getTotalDiskSize()).append(MacUtils.getDeviceMACAddress(false, context));
            deviceID = HelpUtils.encryptSHA(sb.toString());
        }
        return deviceID;
    }

    public static String getDeviceID(Context context, String macAddress) {
        StringBuilder sb = new StringBuilder();
        // Takes the memory and disk sizes from MachineUtils instead of HelpUtils and uses the
        // caller's MAC string as given. It therefore matches getDeviceID(Context) only when all of
        // those inputs match.
        sb.append(Build.PRODUCT).append(Build.DEVICE).append(Build.BOARD).append(Build.CPU_ABI).append(Build.MODEL).append(Build.SERIAL)
                .append(MachineUtils.getTotalMemorySize(context))
                .append(MachineUtils.getTotalDiskSize()).append(macAddress);
        return HelpUtils.encryptSHA(sb.toString());
    }


    /**
     * 获取指定包名应用的版本号
     */
    public static String getMgtvAppVersionName(Context context, String packageName, boolean isDebug) {
        return HelpUtils.getMgtvAppVersionName_(context, packageName, isDebug);
    }

    /**
     * MgtvOS的商业版本号
     */
    public static String getMgtvOSBusinessVersion(Context context) {
        return HelpUtils.getMgtvOSBusinessVersion_(context);
    }

    /**
     * 是否有芒果OS的系统小版本号属性
     */
    public static boolean isHasNunaiVersionCodeProp(){
        String nunaiVersionCode = getSystemProp("ro.mgtv.nunaios.version", "");
        return !TextUtils.isEmpty(nunaiVersionCode);
    }

    /**
     * On platforms matched by the model list in PlatformUtils, the name is built from the barcode
     * property. On all other platforms it is the first non-empty value of ro.device.hw,
     * ro.product.model, ro.product.name and ro.build.product, in that order, or an empty string if
     * all are empty.
     */
    public static String getHwName() {
        String hwName = "";
        if (PlatformUtils.isSkyWorthPlatform()) {
            String barcode = getSystemProp("third.get.barcode", "");
            if (!TextUtils.isEmpty(barcode)) {
                // substring(0, 2) needs a barcode of at least two characters; a shorter one throws
                // StringIndexOutOfBoundsException. Example: barcode "AB123" with skytype "X1"
                // gives "ABX1".
                hwName = barcode.substring(0, 2) + getSystemProp("ro.build.skytype", "");
            }
        } else {
            hwName = getSystemProp(RO_DEVICE_HW, "");
            if (TextUtils.isEmpty(hwName)) {
                hwName = getSystemProp(RO_PRODUCT_MODEL, "");
            }
            if (TextUtils.isEmpty(hwName)) {
                hwName = getSystemProp(RO_PRODUCT_NAME, "");
            }
            if (TextUtils.isEmpty(hwName)) {
                hwName = getSystemProp(RO_BUILD_PRODUCT, "");
            }
        }
        return hwName;
    }
}
