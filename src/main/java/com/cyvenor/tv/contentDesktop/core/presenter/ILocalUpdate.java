/*
 * Declares the refresh hooks for locally gathered data: recent apps, installed apps, app updates
 * and watch history.
 */
package com.cyvenor.tv.contentDesktop.core.presenter;

public interface ILocalUpdate {
    void updateRecentlyAppInfo();

    // 获取已安装apk信息
    void updateAppInfo();

    // 获取更新apk信息
    void updateAppUpdateInfo();

    //获取最近在看
    void updateHistoryInfo();
}
