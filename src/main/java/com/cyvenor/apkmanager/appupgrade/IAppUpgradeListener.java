package com.cyvenor.apkmanager.appupgrade;

import com.cyvenor.apkmanager.forceupdate.AppUpdateStatus;

/**
 * Receives upgrade events by package name; progress is given as a percentage from 0 to 100.
 */
public interface IAppUpgradeListener {
    /**
     * 升级状态改变回调
     *
     * @param pkgName
     * @param appUpdateStatus
     */
    void onDownloadStatusChange(String pkgName, AppUpdateStatus appUpdateStatus);

    /**
     * 下载进度回调
     * @param pkgName
     * @param progross
     */
    void onDownloadProgress(String pkgName, int progross);

    /**
     * 升级出错回调
     *
     * @param packageName
     * @param error
     */
    void onError(String packageName, String error);
}
