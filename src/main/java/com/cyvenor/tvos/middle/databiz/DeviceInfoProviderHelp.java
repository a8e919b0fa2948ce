/*
 * Fetches single device attributes from a system content provider through ContentResolver.call,
 * one attribute per request. Every public getter sends the method name "getdevice" to the same
 * provider URI and passes an attribute key as the call's argument. It then reads that same key
 * back from the returned Bundle, logs it and returns it. No state is kept between calls, so each
 * getter asks the provider again and the getters can be called in any order. If the context or
 * reply is null, the provider cannot be resolved, or access is refused, the getter logs the
 * exception type and returns an empty string instead of throwing.
 */
package com.cyvenor.tvos.middle.databiz;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

public class DeviceInfoProviderHelp {
    /**
     * Log tag from the class's simple name, shared by the info and error lines of every getter.
     */
    private final static String TAG = DeviceInfoProviderHelp.class.getSimpleName();
    /**
     * 设备模块
     */
    private final static String MGTV_PROVIDER_AUTHORITY = "content://com.cyvenor.os.provider";
    /**
     * Method name sent with every request; the provider's call handler receives it together with
     * one of the ARG_ keys below.
     */
    private final static String GET_DEVICE_METHOD = "getdevice";

    /**
     * Each ARG_ key has two roles. It is the arg string that tells the provider which attribute is
     * wanted, and it is the Bundle key the getter reads the answer from, so the provider must
     * reply under the same name.
     */
    private final static String ARG_DEVICE_BRAND = "device_brand";
    private final static String ARG_DEVICE_MODEL = "device_model";
    private final static String ARG_DEVICE_UTC = "device_utc";
    private final static String ARG_DEVICE_POLICY = "device_policy";
    private final static String ARG_DEVICE_OS_NAME = "device_os_name";
    private final static String ARG_DEVICE_OS_ROM_VERSION = "device_os_rom_version";
    private final static String ARG_DEVICE_OS_LINE = "device_os_line";
    private final static String ARG_DEVICE_OS_BUSINESS_VERSION = "device_os_business_version";
    private final static String ARG_DEVICE_MAC = "device_mac";
    private final static String ARG_DEVICE_CHIP_MANUFACTURE = "device_chip_manufacture";
    private final static String ARG_DEVICE_CHIP_MODEL = "device_chip_model";

    /**
     * Returns the brand, or "" when the call fails. Unlike the other getters it appends "" to the
     * Bundle value, so a reply without the brand key comes back as the four-letter string "null"
     * rather than as null.
     */
    public static String getDeviceBrand(Context context) {
        try {
            ContentResolver resolver = context.getContentResolver();
            // If no provider is registered for the authority, ContentResolver.call throws
            // IllegalArgumentException, which is caught below. A provider that returns no Bundle
            // leaves bundle null, and the next line then throws NullPointerException.
            Bundle bundle = resolver.call(Uri.parse(MGTV_PROVIDER_AUTHORITY), GET_DEVICE_METHOD, ARG_DEVICE_BRAND, null);
            // The value is read here for the log and again for the return; both reads use the same
            // Bundle, so there is no second provider call.
            Log.i(TAG, ARG_DEVICE_BRAND + ":" + bundle.getString(ARG_DEVICE_BRAND));
            return bundle.getString(ARG_DEVICE_BRAND) + "";
        } catch (NullPointerException e) {
            Log.e(TAG, "NullPointerException:" + e.toString());
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "IllegalArgumentException:" + e.toString());
        } catch (SecurityException e) {
            // Thrown by the resolver when this app is not allowed to call the provider.
            Log.e(TAG, "SecurityException:" + e.toString());
        }
        // Reached only after one of the three caught exceptions; any other runtime exception
        // propagates to the caller.
        return "";
    }

    /**
     * Returns the value stored under device_mac. From here on the getters return bundle.getString
     * directly, so a reply Bundle lacking the key yields null, while a failed call still yields
     * "".
     */
    public static String getDeviceMac(Context context) {
        try {
            ContentResolver resolver = context.getContentResolver();
            Bundle bundle = resolver.call(Uri.parse(MGTV_PROVIDER_AUTHORITY), GET_DEVICE_METHOD, ARG_DEVICE_MAC, null);
            Log.i(TAG, ARG_DEVICE_MAC + ":" + bundle.getString(ARG_DEVICE_MAC));
            return bundle.getString(ARG_DEVICE_MAC);
        } catch (NullPointerException e) {
            Log.e(TAG, "NullPointerException:" + e.toString());
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "IllegalArgumentException:" + e.toString());
        } catch (SecurityException e) {
            Log.e(TAG, "SecurityException:" + e.toString());
        }
        return "";
    }

    /**
     * Same request pattern, using the device_chip_manufacture key for both the argument and the
     * reply.
     */
    public static String getDeviceChipManufacture(Context context) {
        try {
            ContentResolver resolver = context.getContentResolver();
            Bundle bundle = resolver.call(Uri.parse(MGTV_PROVIDER_AUTHORITY), GET_DEVICE_METHOD, ARG_DEVICE_CHIP_MANUFACTURE, null);
            Log.i(TAG, ARG_DEVICE_CHIP_MANUFACTURE + ":" + bundle.getString(ARG_DEVICE_CHIP_MANUFACTURE));
            return bundle.getString(ARG_DEVICE_CHIP_MANUFACTURE);
        } catch (NullPointerException e) {
            Log.e(TAG, "NullPointerException:" + e.toString());
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "IllegalArgumentException:" + e.toString());
        } catch (SecurityException e) {
            Log.e(TAG, "SecurityException:" + e.toString());
        }
        return "";
    }

    /**
     * Reads device_chip_model; a null reply and a missing key give different results: "" and null.
     */
    public static String getDeviceChipModel(Context context) {
        try {
            ContentResolver resolver = context.getContentResolver();
            Bundle bundle = resolver.call(Uri.parse(MGTV_PROVIDER_AUTHORITY), GET_DEVICE_METHOD, ARG_DEVICE_CHIP_MODEL, null);
            Log.i(TAG, ARG_DEVICE_CHIP_MODEL + ":" + bundle.getString(ARG_DEVICE_CHIP_MODEL));
            return bundle.getString(ARG_DEVICE_CHIP_MODEL);
        } catch (NullPointerException e) {
            Log.e(TAG, "NullPointerException:" + e.toString());
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "IllegalArgumentException:" + e.toString());
        } catch (SecurityException e) {
            Log.e(TAG, "SecurityException:" + e.toString());
        }
        return "";
    }

    public static String getDeviceModel(Context context) {
        try {
            ContentResolver resolver = context.getContentResolver();
            Bundle bundle = resolver.call(Uri.parse(MGTV_PROVIDER_AUTHORITY), GET_DEVICE_METHOD, ARG_DEVICE_MODEL, null);
            Log.i(TAG, ARG_DEVICE_MODEL + ":" + bundle.getString(ARG_DEVICE_MODEL));
            return bundle.getString(ARG_DEVICE_MODEL);
        } catch (NullPointerException e) {
            Log.e(TAG, "NullPointerException:" + e.toString());
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "IllegalArgumentException:" + e.toString());
        } catch (SecurityException e) {
            Log.e(TAG, "SecurityException:" + e.toString());
        }
        return "";
    }

    /**
     * The provider's string is returned as is; no parsing or time conversion happens here.
     */
    public static String getDeviceUtc(Context context) {
        try {
            ContentResolver resolver = context.getContentResolver();
            Bundle bundle = resolver.call(Uri.parse(MGTV_PROVIDER_AUTHORITY), GET_DEVICE_METHOD, ARG_DEVICE_UTC, null);
            Log.i(TAG, ARG_DEVICE_UTC + ":" + bundle.getString(ARG_DEVICE_UTC));
            return bundle.getString(ARG_DEVICE_UTC);
        } catch (NullPointerException e) {
            Log.e(TAG, "NullPointerException:" + e.toString());
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "IllegalArgumentException:" + e.toString());
        } catch (SecurityException e) {
            Log.e(TAG, "SecurityException:" + e.toString());
        }
        return "";
    }

    public static String getDeviceOsName(Context context) {
        try {
            ContentResolver resolver = context.getContentResolver();
            Bundle bundle = resolver.call(Uri.parse(MGTV_PROVIDER_AUTHORITY), GET_DEVICE_METHOD, ARG_DEVICE_OS_NAME, null);
            Log.i(TAG, ARG_DEVICE_OS_NAME + ":" + bundle.getString(ARG_DEVICE_OS_NAME));
            return bundle.getString(ARG_DEVICE_OS_NAME);
        } catch (NullPointerException e) {
            Log.e(TAG, "NullPointerException:" + e.toString());
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "IllegalArgumentException:" + e.toString());
        } catch (SecurityException e) {
            Log.e(TAG, "SecurityException:" + e.toString());
        }
        return "";
    }

    /**
     * Asks the provider for the device_os_rom_version key; the method name and the key differ, so
     * a search by key leads here.
     */
    public static String getDeviceOsVersion(Context context) {
        try {
            ContentResolver resolver = context.getContentResolver();
            Bundle bundle = resolver.call(Uri.parse(MGTV_PROVIDER_AUTHORITY), GET_DEVICE_METHOD, ARG_DEVICE_OS_ROM_VERSION, null);
            Log.i(TAG, ARG_DEVICE_OS_ROM_VERSION + ":" + bundle.getString(ARG_DEVICE_OS_ROM_VERSION));
            return bundle.getString(ARG_DEVICE_OS_ROM_VERSION);
        } catch (NullPointerException e) {
            Log.e(TAG, "NullPointerException:" + e.toString());
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "IllegalArgumentException:" + e.toString());
        } catch (SecurityException e) {
            Log.e(TAG, "SecurityException:" + e.toString());
        }
        return "";
    }

    public static String getDeviceOsLine(Context context) {
        try {
            ContentResolver resolver = context.getContentResolver();
            Bundle bundle = resolver.call(Uri.parse(MGTV_PROVIDER_AUTHORITY), GET_DEVICE_METHOD, ARG_DEVICE_OS_LINE, null);
            Log.i(TAG, ARG_DEVICE_OS_LINE + ":" + bundle.getString(ARG_DEVICE_OS_LINE));
            return bundle.getString(ARG_DEVICE_OS_LINE);
        } catch (NullPointerException e) {
            Log.e(TAG, "NullPointerException:" + e.toString());
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "IllegalArgumentException:" + e.toString());
        } catch (SecurityException e) {
            Log.e(TAG, "SecurityException:" + e.toString());
        }
        return "";
    }

    /**
     * The device_policy value is returned as a string; no numeric parsing happens here.
     */
    public static String getDevicePolicyNumber(Context context) {
        try {
            ContentResolver resolver = context.getContentResolver();
            Bundle bundle = resolver.call(Uri.parse(MGTV_PROVIDER_AUTHORITY), GET_DEVICE_METHOD, ARG_DEVICE_POLICY, null);
            Log.i(TAG, ARG_DEVICE_POLICY + ":" + bundle.getString(ARG_DEVICE_POLICY));
            return bundle.getString(ARG_DEVICE_POLICY);
        } catch (NullPointerException e) {
            Log.e(TAG, "NullPointerException:" + e.toString());
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "IllegalArgumentException:" + e.toString());
        } catch (SecurityException e) {
            Log.e(TAG, "SecurityException:" + e.toString());
        }
        return "";
    }

    /**
     * Reads device_os_business_version, with the same null and "" outcomes as the getters above.
     */
    public static String getDeviceOSBusinessVersion(Context context) {
        try {
            ContentResolver resolver = context.getContentResolver();
            Bundle bundle = resolver.call(Uri.parse(MGTV_PROVIDER_AUTHORITY), GET_DEVICE_METHOD, ARG_DEVICE_OS_BUSINESS_VERSION, null);
            Log.i(TAG, ARG_DEVICE_OS_BUSINESS_VERSION + ":" + bundle.getString(ARG_DEVICE_OS_BUSINESS_VERSION));
            return bundle.getString(ARG_DEVICE_OS_BUSINESS_VERSION);
        } catch (NullPointerException e) {
            Log.e(TAG, "NullPointerException:" + e.toString());
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "IllegalArgumentException:" + e.toString());
        } catch (SecurityException e) {
            Log.e(TAG, "SecurityException:" + e.toString());
        }
        return "";
    }
}
