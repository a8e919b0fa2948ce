/*
 * Holds an app update payload as one string, read and written through a getter and setter.
 */
package com.cyvenor.apkmanager.appupgrade;

public class AppUpgradeResult {
    private String appUpdateInfo;

    public String getAppUpdateInfo() {
        return appUpdateInfo;
    }

    public void setAppUpdateInfo(String appUpdateInfo) {
        this.appUpdateInfo = appUpdateInfo;
    }
}
