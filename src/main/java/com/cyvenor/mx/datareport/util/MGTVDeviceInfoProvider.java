/*
 * Reads device attributes from a system ContentProvider, one value per call, through a set of
 * static getters that all follow the same pattern. Each getter calls ContentResolver.call on the
 * fixed provider URI with the method name "getdevice" and one argument key, then reads that same
 * key back out of the returned Bundle. No state is kept between calls, so every getter is an
 * independent cross-process request, and callers that need several fields make several calls in
 * any order. A failed call gives an empty string; a Bundle lacking the key gives null from every
 * getter except the brand getter.
 */
package com.cyvenor.mx.datareport.util;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

/**
 * 本类主要用于从MGTV平台提供的ContentProvider中获取设备相关信息
 */

@SuppressWarnings("all")
public class MGTVDeviceInfoProvider {

    /**
     * Every getter logs the fetched value at info level and each caught exception at error level
     * under this tag.
     */
    private static final String TAG = MGTVDeviceInfoProvider.class.getSimpleName();

    //ContentProvider authority
    private static final String MGTV_PROVIDER_AUTHORITY = "content://com.cyvenor.os.provider";
    //ContentProvider function
    private static final String GET_DEVICE_METHOD = "getdevice";

    //ContentProvider function arguments

    //设备品牌
    private static final String ARG_DEVICE_BRAND = "device_brand";
    //设备型号
    private static final String ARG_DEVICE_MODEL = "device_model";
    //设备芯片厂商
    private static final String ARG_DEVICE_CHIP_MANUFACTURE = "device_chip_manufacture";
    //设备芯片型号
    private static final String ARG_DEVICE_CHIP_MODEL = "device_chip_model";
    //设备方案商平台代号
    private static final String ARG_DEVICE_OS_LINE = "device_os_line";
    //设备OS名称
    private static final String ARG_DEVICE_OS_NAME = "device_os_name";
    //设备OS版本
    private static final String ARG_DEVICE_OS_ROM_VERSION = "device_os_rom_version";
    //设备OS业务版本
    private static final String ARG_DEVICE_OS_BUSINESS_VERSION = "device_os_business_version";
    //设备mac
    private static final String ARG_DEVICE_MAC = "device_mac";
    //设备UTC时间戳
    private static final String ARG_DEVICE_UTC = "device_utc";
    //设备策略号
    private static final String ARG_DEVICE_POLICY = "device_policy";

    private static final String JIUMAO_PARTNER = "VA_3128";
    private static final String SMSXOS_PARTNER = "SMSXOS";


    /**
     * Returns the brand, or an empty string when the provider cannot be reached or sends back no
     * Bundle.
     */
    public static String getDeviceBrand(final Context context) {
        String deviceBrand = "";
        try {
            ContentResolver contentResolver = context.getContentResolver();
            // When the provider returns a null Bundle, the getString call on the next line throws
            // NullPointerException, and the catch turns that into the empty-string result.
            Bundle bundle = contentResolver.call(Uri.parse(MGTV_PROVIDER_AUTHORITY), GET_DEVICE_METHOD, ARG_DEVICE_BRAND, null);
            Log.i(TAG, ARG_DEVICE_BRAND + ":" + bundle.getString(ARG_DEVICE_BRAND));
            // Concatenating onto the empty string means a missing key yields the four-character
            // text "null" instead of a null reference, unlike every other getter in this class.
            deviceBrand = deviceBrand + bundle.getString(ARG_DEVICE_BRAND);
        } catch (NullPointerException e) {
            // ContentResolver.call raises IllegalArgumentException when no provider is registered
            // for the URI; both catches leave the initial empty string as the result.
            Log.e(TAG, "NullPointerException:" + e.toString());
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "IllegalArgumentException:" + e.toString());
        }
        return deviceBrand;
    }

    /**
     * Returns the MAC exactly as the provider sends it, null if the Bundle lacks the key, or empty
     * if the call fails.
     */
    public static String getDeviceMac(final Context context) {
        String deviceMac = "";
        try {
            ContentResolver contentResolver = context.getContentResolver();
            Bundle bundle = contentResolver.call(Uri.parse(MGTV_PROVIDER_AUTHORITY), GET_DEVICE_METHOD, ARG_DEVICE_MAC, null);
            Log.i(TAG, ARG_DEVICE_MAC + ":" + bundle.getString(ARG_DEVICE_MAC));
            deviceMac = bundle.getString(ARG_DEVICE_MAC);

        } catch (NullPointerException e) {
            Log.e(TAG, "NullPointerException:" + e.toString());

        } catch (IllegalArgumentException e) {
            Log.e(TAG, "IllegalArgumentException:" + e.toString());
        }
        return deviceMac;
    }

    /**
     * Same request pattern with the chip-manufacturer key; the value is passed through unaltered.
     */
    public static String getDeviceChipManufacture(final Context context) {
        String deviceChipManufacture = "";
        try {
            ContentResolver contentResolver = context.getContentResolver();
            Bundle bundle = contentResolver.call(Uri.parse(MGTV_PROVIDER_AUTHORITY), GET_DEVICE_METHOD, ARG_DEVICE_CHIP_MANUFACTURE, null);
            Log.i(TAG, ARG_DEVICE_CHIP_MANUFACTURE + ":" + bundle.getString(ARG_DEVICE_CHIP_MANUFACTURE));
            deviceChipManufacture = bundle.getString(ARG_DEVICE_CHIP_MANUFACTURE);
        } catch (NullPointerException e) {
            Log.e(TAG, "NullPointerException:" + e.toString());

        } catch (IllegalArgumentException e) {
            Log.e(TAG, "IllegalArgumentException:" + e.toString());
        }
        return deviceChipManufacture;
    }

    /**
     * Same request pattern with the chip-model key; a missing key returns null, a failed call
     * returns "".
     */
    public static String getDeviceChipModel(final Context context) {
        String deviceChipModel = "";
        try {
            ContentResolver contentResolver = context.getContentResolver();
            Bundle bundle = contentResolver.call(Uri.parse(MGTV_PROVIDER_AUTHORITY), GET_DEVICE_METHOD, ARG_DEVICE_CHIP_MODEL, null);
            Log.i(TAG, ARG_DEVICE_CHIP_MODEL + ":" + bundle.getString(ARG_DEVICE_CHIP_MODEL));
            deviceChipModel = bundle.getString(ARG_DEVICE_CHIP_MODEL);

        } catch (NullPointerException e) {
            Log.e(TAG, "NullPointerException:" + e.toString());

        } catch (IllegalArgumentException e) {
            Log.e(TAG, "IllegalArgumentException:" + e.toString());
        }
        return deviceChipModel;
    }

    /**
     * Same request pattern with the device-model key; a missing key returns null, a failed call
     * returns "".
     */
    public static String getDeviceModel(final Context context) {
        String deviceModel = "";
        try {
            ContentResolver contentResolver = context.getContentResolver();
            Bundle bundle = contentResolver.call(Uri.parse(MGTV_PROVIDER_AUTHORITY), GET_DEVICE_METHOD, ARG_DEVICE_MODEL, null);
            Log.i(TAG, ARG_DEVICE_MODEL + ":" + bundle.getString(ARG_DEVICE_MODEL));
            deviceModel = bundle.getString(ARG_DEVICE_MODEL);

        } catch (NullPointerException e) {
            Log.e(TAG, "NullPointerException:" + e.toString());

        } catch (IllegalArgumentException e) {
            Log.e(TAG, "IllegalArgumentException:" + e.toString());

        }
        return deviceModel;
    }

    /**
     * Returns the provider's UTC timestamp as a string without parsing it, so callers needing a
     * number must convert it and handle the empty and null cases themselves.
     */
    public static String getDeviceUtc(final Context context) {
        String deviceUtc = "";
        try {
            ContentResolver contentResolver = context.getContentResolver();
            Bundle bundle = contentResolver.call(Uri.parse(MGTV_PROVIDER_AUTHORITY), GET_DEVICE_METHOD, ARG_DEVICE_UTC, null);
            Log.i(TAG, ARG_DEVICE_UTC + ":" + bundle.getString(ARG_DEVICE_UTC));
            deviceUtc = bundle.getString(ARG_DEVICE_UTC);

        } catch (NullPointerException e) {
            Log.e(TAG, "NullPointerException:" + e.toString());

        } catch (IllegalArgumentException e) {
            Log.e(TAG, "IllegalArgumentException:" + e.toString());

        }
        return deviceUtc;
    }

    /**
     * Same request pattern with the OS-name key; a missing key returns null, a failed call returns
     * "".
     */
    public static String getDeviceOsName(final Context context) {
        String deviceOsName = "";
        try {
            ContentResolver contentResolver = context.getContentResolver();
            Bundle bundle = contentResolver.call(Uri.parse(MGTV_PROVIDER_AUTHORITY), GET_DEVICE_METHOD, ARG_DEVICE_OS_NAME, null);
            Log.i(TAG, ARG_DEVICE_OS_NAME + ":" + bundle.getString(ARG_DEVICE_OS_NAME));
            deviceOsName = bundle.getString(ARG_DEVICE_OS_NAME);

        } catch (NullPointerException e) {
            Log.e(TAG, "NullPointerException:" + e.toString());

        } catch (IllegalArgumentException e) {
            Log.e(TAG, "IllegalArgumentException:" + e.toString());

        }
        return deviceOsName;
    }

    /**
     * Sends the ROM-version key, so the result is the OS ROM version field as the provider formats
     * it.
     */
    public static String getDeviceOsVersion(final Context context) {
        String deviceOsVersion = "";
        try {
            ContentResolver contentResolver = context.getContentResolver();
            Bundle bundle = contentResolver.call(Uri.parse(MGTV_PROVIDER_AUTHORITY), GET_DEVICE_METHOD, ARG_DEVICE_OS_ROM_VERSION, null);
            Log.i(TAG, ARG_DEVICE_OS_ROM_VERSION + ":" + bundle.getString(ARG_DEVICE_OS_ROM_VERSION));
            deviceOsVersion = bundle.getString(ARG_DEVICE_OS_ROM_VERSION);

        } catch (NullPointerException e) {
            Log.e(TAG, "NullPointerException:" + e.toString());

        } catch (IllegalArgumentException e) {
            Log.e(TAG, "IllegalArgumentException:" + e.toString());

        }
        return deviceOsVersion;
    }

    /**
     * Same request pattern with the OS-line key; a missing key returns null, a failed call returns
     * "".
     */
    public static String getDeviceOsLine(final Context context) {
        String deviceOsLine = "";
        try {
            ContentResolver contentResolver = context.getContentResolver();
            Bundle bundle = contentResolver.call(Uri.parse(MGTV_PROVIDER_AUTHORITY), GET_DEVICE_METHOD, ARG_DEVICE_OS_LINE, null);
            Log.i(TAG, ARG_DEVICE_OS_LINE + ":" + bundle.getString(ARG_DEVICE_OS_LINE));
            deviceOsLine = bundle.getString(ARG_DEVICE_OS_LINE);

        } catch (NullPointerException e) {
            Log.e(TAG, "NullPointerException:" + e.toString());
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "IllegalArgumentException:" + e.toString());
        }
        return deviceOsLine;
    }

    /**
     * Same request pattern with the policy key; the value stays a string even if it holds digits.
     */
    public static String getDevicePolicyNumber(final Context context) {
        String devicePolicyNumber = "";
        try {
            ContentResolver contentResolver = context.getContentResolver();
            Bundle bundle = contentResolver.call(Uri.parse(MGTV_PROVIDER_AUTHORITY), GET_DEVICE_METHOD, ARG_DEVICE_POLICY, null);
            Log.i(TAG, ARG_DEVICE_POLICY + ":" + bundle.getString(ARG_DEVICE_POLICY));
            devicePolicyNumber = bundle.getString(ARG_DEVICE_POLICY);

        } catch (NullPointerException e) {
            Log.e(TAG, "NullPointerException:" + e.toString());
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "IllegalArgumentException:" + e.toString());
        }
        return devicePolicyNumber;
    }

    /**
     * Same request pattern with the OS business-version key; a missing key returns null, a failed
     * call returns "".
     */
    public static String getDeviceOSBusinessVersion(final Context context) {
        String deviceBusinessVersion = "";
        try {
            ContentResolver contentResolver = context.getContentResolver();
            Bundle bundle = contentResolver.call(Uri.parse(MGTV_PROVIDER_AUTHORITY), GET_DEVICE_METHOD, ARG_DEVICE_OS_BUSINESS_VERSION, null);
            Log.i(TAG, ARG_DEVICE_OS_BUSINESS_VERSION + ":" + bundle.getString(ARG_DEVICE_OS_BUSINESS_VERSION));
            deviceBusinessVersion = bundle.getString(ARG_DEVICE_OS_BUSINESS_VERSION);

        } catch (NullPointerException e) {
            Log.e(TAG, "NullPointerException:" + e.toString());
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "IllegalArgumentException:" + e.toString());
        }
        return deviceBusinessVersion;
    }


}
