/*
 * Receives a type "2" upgrade record from AppUpgradeManager to start its upgrade.
 */
package com.cyvenor.apkmanager.appupgrade;

public interface IDangbeiUpgrader {
    void startAppUpgrader4DangBei(AppUpgradeInfo info );
}
