/*
 * Answers channel and device-model questions for the running device using DeviceInfoManager. The
 * channel is the device brand, cached in a static field the first time an is...Flavor method finds
 * it non-empty, and each flavor check compares against that cached value. Model checks query the
 * current model on every call and match it either exactly or by substring. Some series checks
 * combine both and require the channel first. getConfigChannelValue is separate: it reads a
 * channel from the app's manifest meta-data instead, with a fallback name.
 */
package com.cyvenor.tvos.bridge.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.cyvenor.tvos.middle.databiz.DeviceInfoManager;

public class ChannelFlavor {
    public static final String FLAVOR_MGTV = "MGTV";
    public static final String FLAVOR_FZ = "FZ";
    public static final String FLAVOR_FZS = "FZS";
    public static final String FLAVOR_JMGO = "JMGO";
    public static final String FLAVOR_DZ = "DZ";
    public static final String FLAVOR_HAOWEN = "HAOWEN";
    public static final String FLAVOR_JMAO = "JMAO";
    public static final String FLAVOR_XIANKE = "XIANKE";
    public static final String FLAVOR_HUIKE = "HUIKE";
    public static final String FLAVOR_SMSXOS = "SMSXOS";
    public static final String FLAVOR_IMGO = "IMGO";
    public static final String FLAVOR_FTX = "FTX";
    public static final String FLAVOR_GMSY = "GMSY";
    public static final String FLAVOR_GUOMEI = "GUOMEI";
    public static final String FLAVOR_ZX = "CNC";

    private static final String IMGO_MZ_DEVICE_KEY = "MZ";
    private static final String IMGO_MQ_DEVICE_KEY = "MQ1";
    public static final String DEVICE_MODEL_32MQ3 = "32MQ3";
    public static final String DEVICE_MODEL_NUNAIM1 = "NunaiM1";
    public static final String DEVICE_MODEL_43MQ3 = "43MQ3";
    public static final String DEVICE_MODEL_T920L = "T920L";
    public static final String DEVICE_MODEL_40L2600C = "40L2600C";

    /**
     * Brand cache shared by all flavor checks. While it is empty, each check asks
     * DeviceInfoManager again, so an empty brand is never cached.
     */
    private static String flavor = "";
    private static int selfDefineFontSupport = -1;


    public static boolean isIMGOFlavor(Context context) {
        if (TextUtils.isEmpty(flavor)) {
            flavor = getChannelValue(context);
        }
        return FLAVOR_IMGO.equals(flavor);
    }

    public static boolean isFZFlavor(Context context) {
        if (TextUtils.isEmpty(flavor)) {
            flavor = getChannelValue(context);
        }
        return FLAVOR_FZ.equals(flavor);
    }

    public static boolean isIMGOMZSeries(Context context) {
        String model = DeviceInfoManager.getInstance(context).getDeviceModel();
        // Requires the IMGO channel and a model containing "MZ" anywhere, so a model such as
        // "55MZ1" also matches.
        return isIMGOFlavor(context) && !TextUtils.isEmpty(model) && model.contains(IMGO_MZ_DEVICE_KEY);
    }

    public static boolean isIMGOMQ1Series(Context context) {
        String model = DeviceInfoManager.getInstance(context).getDeviceModel();
        // && binds tighter than ||, so this is true either for an IMGO-channel model containing
        // "MQ1" or for any device isHUIKESeries accepts, which needs the HUIKE channel instead.
        return isIMGOFlavor(context) && !TextUtils.isEmpty(model) && model.contains(IMGO_MQ_DEVICE_KEY) || isHUIKESeries(context);
    }

    public static boolean isHUIKESeries(Context context) {
        String model = DeviceInfoManager.getInstance(context).getDeviceModel();
        // Matches only the three listed models, exactly and case-sensitively, and only under the
        // HUIKE channel.
        return isHUIKEFlavor(context) && !TextUtils.isEmpty(model) && (model.equals("43F1") || model.equals("U50S6") || model.equals("U55S9"));
    }

    public static boolean isJMGOFlavor(Context context) {
        if (TextUtils.isEmpty(flavor)) {
            flavor = getChannelValue(context);
        }
        return FLAVOR_JMGO.equals(flavor);
    }

    public static boolean isDZFlavor(Context context) {
        if (TextUtils.isEmpty(flavor)) {
            flavor = getChannelValue(context);
        }
        return FLAVOR_DZ.equals(flavor);
    }

    public static boolean isDZ40L2600C(Context context) {
        String model = DeviceInfoManager.getInstance(context).getDeviceModel();
        // Checks the model alone, without requiring the DZ channel.
        return DEVICE_MODEL_40L2600C.equals(model);
    }


    public static boolean isHAOWENFlavor(Context context) {
        if (TextUtils.isEmpty(flavor)) {
            flavor = getChannelValue(context);
        }
        return FLAVOR_HAOWEN.equals(flavor);
    }

    public static boolean isJMAOFlavor(Context context) {
        if (TextUtils.isEmpty(flavor)) {
            flavor = getChannelValue(context);
        }
        return FLAVOR_JMAO.equals(flavor);
    }

    public static boolean isXIANKEFlavor(Context context) {
        if (TextUtils.isEmpty(flavor)) {
            flavor = getChannelValue(context);
        }
        return FLAVOR_XIANKE.equals(flavor);
    }

    public static boolean isHUIKEFlavor(Context context) {
        if (TextUtils.isEmpty(flavor)) {
            flavor = getChannelValue(context);
        }
        return FLAVOR_HUIKE.equals(flavor);
    }

    public static boolean isCTVT920L(Context context) {
        String model = DeviceInfoManager.getInstance(context).getDeviceModel();
        // Model-only check; the channel is not consulted.
        return DEVICE_MODEL_T920L.equals(model);
    }

    public static boolean isZXFlavor(Context context) {
        if (TextUtils.isEmpty(flavor)) {
            flavor = getChannelValue(context);
        }
        return FLAVOR_ZX.equals(flavor);
    }

    public static boolean isMQ3(Context context) {
        String model = DeviceInfoManager.getInstance(context).getDeviceModel();
        // True for either of the two MQ3 model names, compared exactly.
        return DEVICE_MODEL_32MQ3.equals(model) || DEVICE_MODEL_43MQ3.equals(model);
    }

    public static boolean useSelfFontStyle(Context context) {
        String model = DeviceInfoManager.getInstance(context).getDeviceModel();
        // Decided purely by the exact model name, not by the channel.
        return DEVICE_MODEL_NUNAIM1.equals(model);
    }

    public static String getChannelValue(Context context) {
        // Returns the brand uncached; this is the value the flavor checks store on first use.
        return DeviceInfoManager.getInstance(context).getDeviceBrand();
    }

    public static String getConfigChannelValue(Context context) {
        String value = "";
        if (context == null) {
            // A null context returns an empty string, not the fallback channel below.
            return value;
        }
        ApplicationInfo appInfo = null;
        try {
            appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (appInfo != null && appInfo.metaData != null) {
                // Reads the TVOS_CHANNEL entry from the app's own manifest meta-data. A missing
                // entry yields null, which the fallback below handles.
                value = appInfo.metaData.getString("TVOS_CHANNEL");
                Log.i("ChannelFlavor", "getChannelValue:" + value);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("ChannelFlavor", "NameNotFoundException:" + e.toString());
        } catch (Exception e) {
            Log.e("ChannelFlavor", "Exception:" + e.toString());
        }
        if (TextUtils.isEmpty(value)) {
            // Empty or missing meta-data and any lookup failure all resolve to this default
            // channel name.
            value = "GENERAL_OTTDB";
        }
        return value;
    }

}
