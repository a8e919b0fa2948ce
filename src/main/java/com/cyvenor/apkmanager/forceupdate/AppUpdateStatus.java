package com.cyvenor.apkmanager.forceupdate;

/**
 * Lifecycle of one update as reported to the force-update window; ordered roughly from request
 * through download to install.
 */
public enum AppUpdateStatus {
    //闲时
    IDLE,
    //请求中
    REQUSTING,
    //请求失败
    REQUSTERROR,
    //等待中
    WAITING,
    //下载中
    DOWNLOADING,
    //下载完成
    DOWNLOADED,
    //下载失败
    DOWNLOADERROR,
    //暂停
    STOP,
    //安装中
    INSTALLING,
    //安装完成
    INSTALLED,
    //安装失败
    INSTALLERROR,
    //当前已是最新版本
    LASTERVERSION;
}
