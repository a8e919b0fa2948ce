/*
 * Reads device and app configuration values from a content provider through ContentResolver.call,
 * with one static method per value. Each method sends the same provider method name together with
 * a key that names the wanted value, then reads the reply Bundle under that same key, so the
 * argument key and the reply key must stay identical. Two lookups also pass an extras Bundle: the
 * app version lookup sends a package name and a debug flag, and the app sort lookup sends an
 * integer strategy. The methods share no mutable state and need no call order, since each builds
 * its own resolver and URI per call. A null context, a null reply or a rejected call is logged and
 * turned into an empty string.
 */
package com.cyvenor.tvos.middle.databiz;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

class ConfigInfoProviderHelp {

    /**
     * Log tag taken from the class's simple name, so every log line here is tagged
     * "ConfigInfoProviderHelp".
     */
    private static String TAG = ConfigInfoProviderHelp.class.getSimpleName();

    /**
     * Full content URI made of an authority with no path; the provider is found by this authority
     * alone, and every method parses it afresh.
     */
    private static final String MGTV_PROVIDER_AUTHORITY = "content://com.cyvenor.os.configprovider";

    /**
     * Provider method name shared by every lookup; the value wanted is chosen by the arg string
     * passed beside it, which is one of the keys below.
     */
    private static final String GET_DEVICE_METHOD = "getdevice";
    // os名字
    private static final String ARG_DEVICE_OS_NAME = "device_os_name";
    // 渠道号
    private static final String ARG_DEVICE_CHANNEL_CODE = "device_channel_code";
    // 当前设备策略
    private static final String ARG_DEVICE_POLICY = "device_policy";
    // 当前os业务版本号
    private static final String ARG_DEVICE_OS_BUSINESS_VERSION = "device_os_business_version";
    // 当前机型的厂商编号
    private static final String ARG_CHIP_COMPANY_NUMBER = "chip_company_number";
    // 当前机型的芯片型号
    private static final String ARG_CHIP_TYPE_NUMBER = "chip_type_number";
    // 当前设备app业务版本号
    private static final String ARG_APP_BUSINESS_VERSION = "app_business_version";
    // 当前机型的json配置对应的机型信息型号
    private static final String ARG_JSON_CONFIG_MODEL = "json_config_model";
    // 是否为json配置过的设备
    private static final String ARG_IS_CONFIGED_DEVICE = "is_configed_device";
    // 用户传入策略值，获取对应的app排列方式json
    private static final String ARG_APP_SORT = "app_sort";
    // 设备跳页方式
    private static final String ARG_DEVICE_JUMP_TYPE = "device_jump_type";

    /**
     * 类 描 述：获取os的名称
     * 
     * @param context
     *            上下文
     * @return os名称，成功返回具体os名称，失败返回空
     */
    public static String getDeviceOsName(Context context) {
        // The try covers the context, the call and both reads of the reply, so a null context, a
        // null reply Bundle or a refused call ends in the catch blocks instead of reaching the
        // caller.
        try {
            ContentResolver resolver = context.getContentResolver();
            // Parsing happens on every call, but the result depends only on the constant, so it is
            // the same each time.
            Uri uri = Uri.parse(MGTV_PROVIDER_AUTHORITY);
            // The key goes in the arg position with null extras, and the reply is expected to hold
            // the value under that same key.
            Bundle osName = resolver.call(uri, GET_DEVICE_METHOD, ARG_DEVICE_OS_NAME,
                    null);
            // If call returned null, this getString throws NullPointerException before the return
            // is reached, and the first catch turns that into an empty string.
            Log.i(TAG, ARG_DEVICE_OS_NAME + ":" + osName.getString(ARG_DEVICE_OS_NAME));
            // Bundle.getString gives null when the reply lacks the key, so a reply without it
            // returns null here rather than the empty string used for failures.
            return osName.getString(ARG_DEVICE_OS_NAME);
        } catch (NullPointerException e) {
            // This catch covers both a null context and a null reply Bundle.
            Log.e(TAG, "NullPointerException:" + e.toString());
        } catch (IllegalArgumentException e) {
            // ContentResolver.call throws IllegalArgumentException when no provider is registered
            // for the authority, so a device without this provider lands here.
            Log.e(TAG, "IllegalArgumentException:" + e.toString());
        } catch (SecurityException e) {
            // SecurityException is caught for a provider that refuses this caller.
            Log.e(TAG, "SecurityException:" + e.toString());
        }
        // The empty string marks a failed lookup; any other exception type is not caught and
        // reaches the caller.
        return "";
    }

    /**
     * 类 描 述：获取渠道号
     * 
     * @param context
     *            上下文
     * @return 渠道号，成功返回具体渠道号，失败返回空
     */
    public static String getDeviceChannleCode(Context context) {
        // Same sequence as the OS name lookup, keyed by the channel code; the value is found only
        // because the reply key matches the arg key.
        try {
            ContentResolver resolver = context.getContentResolver();
            Uri uri = Uri.parse(MGTV_PROVIDER_AUTHORITY);
            Bundle channelName = resolver.call(uri, GET_DEVICE_METHOD, ARG_DEVICE_CHANNEL_CODE,
                    null);
            // The reply is read twice, once for the log and once for the return, and both reads
            // use the same key, so they give the same value.
            Log.i(TAG, ARG_DEVICE_CHANNEL_CODE + ":" + channelName.getString(ARG_DEVICE_CHANNEL_CODE));
            return channelName.getString(ARG_DEVICE_CHANNEL_CODE);
        } catch (NullPointerException e) {
            Log.e(TAG, "NullPointerException:" + e.toString());
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "IllegalArgumentException:" + e.toString());
        } catch (SecurityException e) {
            Log.e(TAG, "SecurityException:" + e.toString());
        }
        // A failed lookup yields "", while a reply lacking the key yields null, so both results
        // can come back from this method.
        return "";
    }

    /**
     * 类 描 述：获取当前设备策略编号
     * 
     * @param context
     *            上下文
     * @return 设备策略编号，成功返回具体值，失败返回空
     */
    public static String getDevicePolicyNumber(Context context) {
        try {
            ContentResolver resolver = context.getContentResolver();
            Uri uri = Uri.parse(MGTV_PROVIDER_AUTHORITY);
            // The policy is read with getString, so a value that the reply holds under another
            // type reads as null.
            Bundle policyNumber = resolver.call(uri, GET_DEVICE_METHOD, ARG_DEVICE_POLICY,
                    null);
            Log.i(TAG, ARG_DEVICE_POLICY + ":" + policyNumber.getString(ARG_DEVICE_POLICY));
            return policyNumber.getString(ARG_DEVICE_POLICY);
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
     * 类 描 述：获取当前设备os业务版本号
     * 
     * @param context
     *            上下文
     * @return os业务版本号，成功返回具体版本号，失败返回空
     */
    public static String getDeviceOSBusinessVersion(Context context) {
        try {
            ContentResolver resolver = context.getContentResolver();
            Uri uri = Uri.parse(MGTV_PROVIDER_AUTHORITY);
            // The OS business version key is sent with null extras, like the other device-wide
            // lookups.
            Bundle businessVersion = resolver.call(uri, GET_DEVICE_METHOD, ARG_DEVICE_OS_BUSINESS_VERSION,
                    null);
            // Logging comes before the return, so a null reply fails inside this log call and the
            // return is never reached.
            Log.i(TAG, ARG_DEVICE_OS_BUSINESS_VERSION + ":"
                        + businessVersion.getString(ARG_DEVICE_OS_BUSINESS_VERSION));
            return businessVersion.getString(ARG_DEVICE_OS_BUSINESS_VERSION);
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
     * 类 描 述：获取当前设备的芯片厂商编号
     * 
     * @param context
     *            上下文
     * @return 芯片厂商编号，成功返回具体编号，失败返回空
     */
    public static String getChipCompanyNumber(Context context) {
        try {
            ContentResolver resolver = context.getContentResolver();
            Uri uri = Uri.parse(MGTV_PROVIDER_AUTHORITY);
            // Chip company number lookup, sent and read under the chip company key.
            Bundle companyNumber = resolver.call(uri, GET_DEVICE_METHOD, ARG_CHIP_COMPANY_NUMBER,
                    null);
            Log.i(TAG, ARG_CHIP_COMPANY_NUMBER + ":"
                        + companyNumber.getString(ARG_CHIP_COMPANY_NUMBER));
            return companyNumber.getString(ARG_CHIP_COMPANY_NUMBER);
        } catch (NullPointerException e) {
            Log.e(TAG, "NullPointerException:" + e.toString());
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "IllegalArgumentException:" + e.toString());
        } catch (SecurityException e) {
            Log.e(TAG, "SecurityException:" + e.toString());
        }
        // As in every method here, "" is returned only after one of the three caught exceptions.
        return "";
    }

    /**
     * 类 描 述：获取当前机型芯片型号
     * 
     * @param context
     *            上下文
     * @return 芯片型号，成功返回具体型号，失败返回空
     */
    public static String getChipTypeNumber(Context context) {
        try {
            ContentResolver resolver = context.getContentResolver();
            Uri uri = Uri.parse(MGTV_PROVIDER_AUTHORITY);
            // Chip type number lookup; like the others, its value is returned as text without
            // parsing.
            Bundle chipTypeNumber = resolver.call(uri, GET_DEVICE_METHOD, ARG_CHIP_TYPE_NUMBER,
                    null);
            Log.i(TAG, ARG_CHIP_TYPE_NUMBER + ":"
                        + chipTypeNumber.getString(ARG_CHIP_TYPE_NUMBER));
            return chipTypeNumber.getString(ARG_CHIP_TYPE_NUMBER);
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
     * 类 描 述：获取app的业务版本号
     * 
     * @param context
     *            上下文
     * @param packageName
     *            app包名
     * @param isDebug
     *            是否为debug模式           
     * @return app业务版本号，成功返回业务版本号，失败返回空
     */
    public static String getAppBusinessVersion(Context context, String packageName, boolean isDebug) {
        try {
            ContentResolver resolver = context.getContentResolver();
            Uri uri = Uri.parse(MGTV_PROVIDER_AUTHORITY);
            // The extras carry the package name and debug flag under the literal keys
            // "packageName" and "isDebug", which the provider needs to look up the same names.
            Bundle extras = new Bundle();
            extras.putString("packageName", packageName);
            extras.putBoolean("isDebug", isDebug);
            // Unlike the device-wide lookups, non-null extras travel with the key here, so the
            // reply depends on the app named.
            Bundle businessVersion = resolver.call(uri, GET_DEVICE_METHOD, ARG_APP_BUSINESS_VERSION,
                    extras);
            Log.i(TAG, ARG_APP_BUSINESS_VERSION + ":"
                        + businessVersion.getString(ARG_APP_BUSINESS_VERSION));
            // A null packageName is still put into the extras and sent; nothing here checks it
            // before the call.
            return businessVersion.getString(ARG_APP_BUSINESS_VERSION);
        } catch (NullPointerException e) {
            Log.e(TAG, "NullPointerException:" + e.toString());
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "IllegalArgumentException:" + e.toString());
        } catch (SecurityException e) {
            Log.e(TAG, "SecurityException:" + e.toString());
        }
        // Failures return "" whatever package was asked for.
        return "";
    }

    /**
     * 类 描 述：获取当前机型device的配置型号
     * 
     * @param context
     *            上下文
     * @return 机型型号，成功返回机型型号，失败返回空
     */
    public static String getConfigDeviceModel(Context context) {
        try {
            ContentResolver resolver = context.getContentResolver();
            Uri uri = Uri.parse(MGTV_PROVIDER_AUTHORITY);
            // The configured model name comes back under the same key that was sent.
            Bundle deviceModel = resolver.call(uri, GET_DEVICE_METHOD, ARG_JSON_CONFIG_MODEL,
                    null);
            Log.i(TAG, ARG_JSON_CONFIG_MODEL + ":"
                        + deviceModel.getString(ARG_JSON_CONFIG_MODEL));
            return deviceModel.getString(ARG_JSON_CONFIG_MODEL);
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
     * 类 描 述：是否是json文件配置过的设备
     * 
     * @param context
     *            上下文
     * @return 配置标志，成功返回配置标志，失败返回空
     */
    public static String getArgIsConfigedDevice(Context context) {
        try {
            ContentResolver resolver = context.getContentResolver();
            Uri uri = Uri.parse(MGTV_PROVIDER_AUTHORITY);
            // The configured-device flag is read as a String rather than a boolean, and failure
            // also returns "", so an empty result cannot be told apart from a provider that
            // reports an empty flag.
            Bundle configDeviceFlag = resolver.call(uri, GET_DEVICE_METHOD, ARG_IS_CONFIGED_DEVICE,
                    null);
            Log.i(TAG, ARG_IS_CONFIGED_DEVICE + ":"
                        + configDeviceFlag.getString(ARG_IS_CONFIGED_DEVICE));
            return configDeviceFlag.getString(ARG_IS_CONFIGED_DEVICE);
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
     * 类 描 述：根据策略取对应应用排列方式
     * 
     * @param context
     *            上下文
     * @param strategy
     *            排列策略值
     * @return 应用排列方式json，成功返回对应json，失败返回空
     */
    public static String getARGAppSort(Context context, int strategy) {
        try {
            ContentResolver resolver = context.getContentResolver();
            Uri uri = Uri.parse(MGTV_PROVIDER_AUTHORITY);
            Bundle extras = new Bundle();
            // The strategy is stored with putInt under "strategy"; for example, passing 2 sends
            // strategy=2, and the reply holds the sort JSON for that value under "app_sort".
            extras.putInt("strategy", strategy);
            // Here the extras go in the same call with the app sort key, so the arg and reply key
            // are both "app_sort".
            Bundle appSort = resolver.call(uri, GET_DEVICE_METHOD, ARG_APP_SORT, extras);
            Log.i(TAG, ARG_APP_SORT + ":" + appSort.getString(ARG_APP_SORT));
            // The JSON is returned as a raw string and is not parsed here.
            return appSort.getString(ARG_APP_SORT);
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
     * 类 描 述：获取设备跳页方式
     * 
     * @param context
     *            上下文
     * @return 跳页方式，成功返回具体值，失败返回空
     */
    public static String getDeviceJumpType(Context context) {
        try {
            ContentResolver resolver = context.getContentResolver();
            Uri uri = Uri.parse(MGTV_PROVIDER_AUTHORITY);
            // Jump type lookup, keyed by the device jump type with null extras.
            Bundle jumpType = resolver.call(uri, GET_DEVICE_METHOD, ARG_DEVICE_JUMP_TYPE,
                    null);
            Log.i(TAG, ARG_DEVICE_JUMP_TYPE + ":" + jumpType.getString(ARG_DEVICE_JUMP_TYPE));
            // A reply without the jump type key returns null here, not "".
            return jumpType.getString(ARG_DEVICE_JUMP_TYPE);
        } catch (NullPointerException e) {
            Log.e(TAG, "NullPointerException:" + e.toString());
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "IllegalArgumentException:" + e.toString());
        } catch (SecurityException e) {
            Log.e(TAG, "SecurityException:" + e.toString());
        }
        // Reached only through the caught exceptions, like the other empty-string returns.
        return "";
    }
}
