/*
 * Supplies device facts: brand, MAC, chip maker and model, device model, ROM build time, version
 * and line. They come from system properties and middleware helpers. Each getter except
 * getDeviceUTC caches its first non-empty answer in a static field shared by all instances, and an
 * empty answer is fetched again next time. No getter depends on another, so they may be called in
 * any order.
 */
package com.cyvenor.setting.provider;

import android.text.TextUtils;

import com.cyvenor.tvos.middle.utils.MacUtils;
import com.cyvenor.tvos.middle.utils.MiddleDeviceUtils;

public class MGTVDeviceInfoProvider extends MGTVDeviceInfoAbstractContentProvider {

    /**
     * The static caches start as "", which marks a value as not yet fetched.
     */
    private static String deviceBrand = "";
    private static String mac = "";
    private static String chipManufacture = "";
    private static String chipModel = "";
    private static String deviceModel = "";
    private static String deviceOSVersion = "";
    private static String deviceOSLine = "";

    @Override
    public String getBrand() {
        if (!TextUtils.isEmpty(deviceBrand)) {
            return deviceBrand;
        }
        deviceBrand = ProviderHelpUtils.getDeviceBrand(getContext());
        return deviceBrand;
    }

    @Override
    public String getDeviceMAC() {
        if (!TextUtils.isEmpty(mac)) {
            return mac;
        }
        mac = MacUtils.getDeviceEthMac(getContext());
        return mac;
    }

    @Override
    public String getChipManufacture() {
        if (!TextUtils.isEmpty(chipManufacture)) {
            return chipManufacture;
        }
        chipManufacture = DevicesInfoHelpUtils.getChipManufacture();
        return chipManufacture;
    }

    @Override
    public String getChipModel() {
        if (!TextUtils.isEmpty(chipModel)) {
            return chipModel;
        }
        chipModel = DevicesInfoHelpUtils.getCpuInfo();
        return chipModel;
    }

    @Override
    public String getDeviceModel() {
        // The string "default" is treated like an empty value, so a placeholder model is looked up
        // again rather than kept.
        if (!TextUtils.isEmpty(deviceModel) && !"default".equals(deviceModel)) {
            return deviceModel;
        }
        deviceModel = MiddleDeviceUtils.getHwName();
        return deviceModel;
    }

    @Override
    public String getDeviceUTC() {
        // Read from the system property on every call, with no cache.
        return ProviderHelpUtils.getROMCompileUTC();
    }


    @Override
    public String getOSROMVersionLine() {
        if (!TextUtils.isEmpty(deviceOSLine)) {
            return deviceOSLine;
        }
        deviceOSLine = ProviderHelpUtils.getDeviceOSLine();
        return deviceOSLine;
    }

    @Override
    public String getDeviceVersion() {
        if (!TextUtils.isEmpty(deviceOSVersion)) {
            return deviceOSVersion;
        }
        deviceOSVersion = ProviderHelpUtils.getBoxRomVersion();
        return deviceOSVersion;
    }
}
