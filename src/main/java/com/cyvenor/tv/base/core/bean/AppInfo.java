package com.cyvenor.tv.base.core.bean;

/**
 * One installed app as AppUtils lists it.
 */
public class AppInfo {
    public String appName;
    public String packageName;
    public String versionName;
    public int versionCode;

    @Override
    public String toString() {
        return "AppInfo{appName='" + appName + "', packageName='" + packageName
                + "', versionName='" + versionName + "', versionCode=" + versionCode + '}';
    }
}
