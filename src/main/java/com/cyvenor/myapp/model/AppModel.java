/*
 * Holds one app entry: a package name and a jump type, both taken from the constructor arguments.
 * Display data (name, icon URL or Drawable, ApplicationInfo, attached AppDangbei) and per-app
 * figures (version, launch count, start time, cache size, first install time) are filled in later
 * through setters. position defaults to 0 and isEnableStartUp to true, and every other field keeps
 * its Java default until set.
 */
package com.cyvenor.myapp.model;

import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;

public class AppModel {

    //跳转到全部应用界面
    public static final int JUMP_TO_ALL = 0;
    //跳转到应用
    public static final int JUMP_TO_APP = 1;
    //跳转到当贝商店应用
    public static final int JUMP_TO_DANGBEI = 2;

    /**
     * Used as a package name although it has no dot, so it cannot equal an installed Android
     * package name, which must contain at least one.
     */
    public static final String ALL_APP_PACKAGE_NAME = "moreapps";

    /**
     * The constructor always overwrites this -1 initializer, which matches none of the JUMP_TO_*
     * constants; only setJumpType changes it afterwards.
     */
    private int jumpType = -1;

    private int systemFlag;

    //包名（或者换一种说法，就是唯一标识）
    private String packageName;

    //表示应用是否正在清理：true表示正在清理，false表示没有清理
    private boolean isClearing;

    //应用的名字
    private String appName;

    //应用的icon
    private String appIconUrl;
    /**
     * Kept apart from appIconUrl, so an entry may carry its icon as a URL, a loaded Drawable, or
     * both.
     */
    private Drawable iconDrawable;

    private ApplicationInfo appInfo;

    /**
     * Null unless set; toString prints it through AppDangbei's own toString.
     */
    private AppDangbei appDangbei;

    //表示应用所在的位置
    private int position = 0;

    //应用的版本号
    private int versionCode;

    //应用的版本名称
    private String versionName;

    //应用的启动次数
    private int startCount;

    //应用的启动时间
    private long startTime;

    //应用的总的缓存
    private long cacheSize;

    //应用的首次安装时间
    private long firstInstalltime;

    public boolean isEnableStartUp() {
        return isEnableStartUp;
    }

    public void setEnableStartUp(boolean enableStartUp) {
        isEnableStartUp = enableStartUp;
    }

    /**
     * The only boolean that starts true; it is declared after its accessors and left out of
     * toString.
     */
    private boolean isEnableStartUp=true;

    /**
     * Only jumpType and packageName come from the arguments, and neither is checked, so any int
     * and a null name are accepted.
     */
    public AppModel(int jumpType, String packageName) {
        this.jumpType = jumpType;
        this.packageName = packageName;
    }

    public Drawable getIconDrawable() {
        return iconDrawable;
    }

    public void setIconDrawable(Drawable iconDrawable) {
        this.iconDrawable = iconDrawable;
    }

    public int getSystemFlag() {
        return systemFlag;
    }

    public void setSystemFlag(int systemflag) {
        this.systemFlag = systemflag;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isClearing() {
        return isClearing;
    }

    public void setClearing(boolean clearing) {
        isClearing = clearing;
    }



    public long getCacheSize() {
        return cacheSize;
    }

    public void setCacheSize(long cacheSize) {
        this.cacheSize = cacheSize;
    }

    public int getJumpType() {
        return jumpType;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppIconUrl() {
        return appIconUrl;
    }

    public void setAppIconUrl(String appIconUrl) {
        this.appIconUrl = appIconUrl;
    }

    public ApplicationInfo getAppInfo() {
        return appInfo;
    }

    public void setAppInfo(ApplicationInfo appInfo) {
        this.appInfo = appInfo;
    }

    public AppDangbei getAppDangbei() {
        return appDangbei;
    }

    public void setAppDangbei(AppDangbei appDangbei) {
        this.appDangbei = appDangbei;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public int getStartCount() {
        return startCount;
    }

    public void setStartCount(int startCount) {
        this.startCount = startCount;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getFirstInstalltime() {
        return firstInstalltime;
    }

    public void setFirstInstalltime(long firstInstalltime) {
        this.firstInstalltime = firstInstalltime;
    }

    /**
     * systemFlag and isClearing are printed inside quotes although neither is a string.
     * iconDrawable, position, cacheSize and isEnableStartUp are not printed.
     */
    @Override
    public String toString() {
        return "AppModel{" +
                "jumpType=" + jumpType +
                ", systemflag='" + systemFlag + '\'' +
                ", packageName='" + packageName + '\'' +
                ", isClearing='" + isClearing + '\'' +
                ", appName='" + appName + '\'' +
                ", appIconUrl='" + appIconUrl + '\'' +
                ", appInfo=" + appInfo +
                ", appDangbei=" + appDangbei +
                ", versionCode=" + versionCode +
                ", versionName='" + versionName + '\'' +
                ", startCount=" + startCount +
                ", startTime=" + startTime +
                ", firstInstalltime=" + firstInstalltime +
                '}';
    }

}
