/*
 * Declares queries for device model, MAC address, OS and ROM versions, chip details, brand and
 * channel code, along with key-event handling and opening a target app chosen from DeviceJumpEnum.
 * The performance tier is returned as a DeviceTypeEnum. Only signatures and constants are defined
 * here.
 */
package com.cyvenor.tvos.middle.api;

import android.content.Context;
import android.view.KeyEvent;

public interface IDeviceInfoManager {
    /**
     * 获取设备型号
     *
     * @return DeviceModel
     */
    String getDeviceModel();

    /**
     * 获取 Mac 地址
     */
    String getDeviceMacAddress();

    /**
     * 获取版本号
     */
    String getDeviceVersion();

    String getDeviceUTC();

    /**
     * 获取OS版本
     */
    String getOSVersion();

    String getOSROMVersionLine();

    String getDeviceBrand();

    /**
     * 获取渠道号字符串
     */
    String getDeviceChannelCode(Context context);

    boolean isConfigedDeviceModel();

    String getConfigRomOTAZIPPath();

    String getConfigRomOTAZIPName();

    boolean isFactoryModel();

    /**
     * 获取芯片指标
     */
    String getChipModel();

    String getChipCompanyNumber();

    String getChipTypeNumber();

    String getChipTypeName();

    String getChipManufacture();

    String getDeviceOsName();

    String getDeviceJumpType(Context context);

    String getDevicePolicyNumber();

    boolean handleKeyEvent(KeyEvent event);

    /**
     * 获取应用程序业务的版本号
     */
    String getAppBusinessVersion(Context context, String app_name, boolean isAppVersionMsg);

    boolean isDhtPlatform();

    String getARGAppSort(int index);

    DeviceTypeEnum getDevicePerformanceLevel();


    /**
     * Interface fields are implicitly public as well as static and final, so these are shared
     * constants; the low value is below the middle one.
     */
    static final int PAOFEN_LOW_NUM = 25000;
    static final int PAOFEN_MIDDLE_NUM = 40000;

    enum DeviceJumpEnum {
        SETTING,
        NETWORK,
        FEEDBACK,
        VOICE,
        SOURCE
    }

    /**
     * Tiers run from low to high in declaration order and form the return type of
     * getDevicePerformanceLevel.
     */
    enum DeviceTypeEnum {
        LOW,
        MIDDLE,
        HIGH
    }

    /**
     * 跳转到目标应用
     */
    boolean jumptoTargetApp(DeviceJumpEnum app);
}
