/*
 * Helpers that read ROM identity from system properties, each with a fixed default when the
 * property is unset, and the brand from the device record for the current model.
 */
package com.cyvenor.setting.provider;

import android.content.Context;
import android.util.Log;

import com.cyvenor.tvos.middle.databiz.DeviceInfoProviderHelp;
import com.cyvenor.tvos.middle.deviceinfo.LocalDeviceResource;
import com.cyvenor.tvos.middle.deviceinfo.NewDeviceInfo;
import com.cyvenor.tvos.middle.utils.MiddleDeviceUtils;

class ProviderHelpUtils {
    private final static String TAG = ProviderHelpUtils.class.getSimpleName();
    /**
     * The record is cached on the first getDeviceBrand call that yields one; a null result is
     * retried on the next call.
     */
    private static NewDeviceInfo newDeviceInfo;

    /**
     * 获取OS 系统区分dev-rom,ro-rom
     *
     * @return ro.device.line 属性值，未设置时为dev
     */
    public static String getDeviceOSLine() {
        // Defaults to "dev" when unset, while the version and UTC helpers default to "".
        return MiddleDeviceUtils.getSystemProp("ro.device.line", "dev");
    }

    /**
     * 获取盒子OS版本号
     */
    public static String getBoxRomVersion() {
        return MiddleDeviceUtils.getSystemProp("ro.mgtv.nunaios.version", "");
    }

    /**
     * 创建的时间戳
     */
    public static String getROMCompileUTC() {
        // The property is read twice, once for the log line and once for the returned value.
        Log.d(TAG, "currentVersion:" + MiddleDeviceUtils.getSystemProp("ro.build.date.utc", ""));
        return MiddleDeviceUtils.getSystemProp("ro.build.date.utc", "");
    }

    /**
     * 获取品牌名称，比如：小米 （xiaomi）
     *
     * @param context
     * @return
     */
    public static String getDeviceBrand(Context context) {
        String deviceBrand = "";
        if (newDeviceInfo == null) {
            newDeviceInfo = LocalDeviceResource.getDeviceResourceInstance(context, DeviceInfoProviderHelp.getDeviceModel(context)).getDeviceInfoObj();
        }
        if (newDeviceInfo != null) {
            // The brand is the record's company field, or "" when no record is found.
            deviceBrand = newDeviceInfo.getCompany();
        }
        return deviceBrand;
    }
}
