/*
 * Holds the values handed to NunaiCrashReport: an app version and device MAC required by the
 * constructor, plus an optional hardware name, an OS version that defaults to empty and a tst that
 * defaults to "0", each read and written through plain getters and setters.
 */
package com.cyvenor.nunaios.crashrepo.param;

import android.text.TextUtils;

public class CrashParam {

    private String tst = "0";

    /**
     * 应用版本号。由接入方传入
     */
    private String appVersionName;
    /**
     * 设备编号。由接入方传入
     */
    private String deviceMac;
    /**
     * 设备硬件名称
     */
    private String deviceHwName;

    private String osVersionName = "";

    /**
     * The constructor normalizes the MAC before storing it: dashes and colons are removed and
     * letters upper-cased, so "aa-bb:cc" becomes "AABBCC"; null or empty input is stored as given.
     */
    public CrashParam(String appVersionName, String deviceMac) {
        setAppVersionName(appVersionName);
        if (!TextUtils.isEmpty(deviceMac)) {
            deviceMac = deviceMac.replace("-", "").replace(":", "");
        }
        setDeviceMac(TextUtils.isEmpty(deviceMac) ? deviceMac : deviceMac.toUpperCase());
    }

    public String getOsVersionName() {
        return osVersionName;
    }

    public void setOsVersionName(String osVersionName) {
        this.osVersionName = osVersionName;
    }

    public String getTst() {
        return tst;
    }

    public void setTst(String tst) {
        this.tst = tst;
    }

    public String getAppVersionName() {
        return appVersionName;
    }

    public void setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    /**
     * Stores its argument unchanged, without the normalization the constructor applies.
     */
    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public String getDeviceHwName() {
        return deviceHwName;
    }

    public void setDeviceHwName(String deviceHwName) {
        this.deviceHwName = deviceHwName;
    }

    @Override
    public String toString() {
        // Lists every field; NunaiCrashReport logs this string after a successful initialization.
        return "CrashParam{" +
                "tst='" + tst + '\'' +
                ", appVersionName='" + appVersionName + '\'' +
                ", deviceMac='" + deviceMac + '\'' +
                ", deviceHwName='" + deviceHwName + '\'' +
                ", osVersionName='" + osVersionName + '\'' +
                '}';
    }
}
