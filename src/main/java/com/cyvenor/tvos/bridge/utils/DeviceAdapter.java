package com.cyvenor.tvos.bridge.utils;

import android.content.Context;

import com.cyvenor.tvos.middle.api.IDeviceInfoManager;
import com.cyvenor.tvos.middle.databiz.DeviceInfoManager;

/**
 * The launcher side's facade over the device information and jumps of tvos.middle.
 */
public class DeviceAdapter {

    /**
     * Opens the device's network settings through the device adapter chosen for this device.
     */
    public static boolean gotoNetWorkSetting(Context context) {
        return DeviceInfoManager.getInstance(context).jumptoTargetApp(IDeviceInfoManager.DeviceJumpEnum.NETWORK);
    }
}
