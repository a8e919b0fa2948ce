/*
 * Builds a single deviceid parameter: it reads the device MAC address, strips any dashes and
 * passes the result to MiddleDeviceUtils.getDeviceID with the application context. Unlike the
 * other parameter classes, it extends MgtvBaseParameter directly and does not call
 * super.combineParams.
 */
package com.cyvenor.mx.network.sdk.lib.parameter;

import android.text.TextUtils;

import com.cyvenor.mx.network.sdk.NunaiosContextProvider;
import com.cyvenor.mx.network.sdk.base.MgtvBaseParameter;
import com.cyvenor.tvos.middle.databiz.DeviceInfoManager;
import com.cyvenor.tvos.middle.utils.MiddleDeviceUtils;

/**
 * 取deviceid参数
 * 取mac地址(去掉“-”)，用于生成设备id
 */

public class GuidParameter extends MgtvBaseParameter {
    private static final String DEVICE_ID = "deviceid";

    @Override
    public MgtvBaseParameter combineParams() {
        String deviceCode = DeviceInfoManager.getInstance(NunaiosContextProvider.getApplicationContext()).getDeviceMacAddress();

        // A null or empty address skips the strip and is passed to getDeviceID as is; for example
        // "00-11-22-33-44-55" becomes "001122334455".
        if (!TextUtils.isEmpty(deviceCode)) {
            if (deviceCode.contains("-")) {
                deviceCode = deviceCode.replace("-", "");
            }
        }

        put(DEVICE_ID, MiddleDeviceUtils.getDeviceID(NunaiosContextProvider.getApplicationContext(), deviceCode));

        return this;
    }
}
