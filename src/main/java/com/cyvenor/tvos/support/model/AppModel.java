/*
 * Mutable in-memory record for one launcher entry, built around an integer jump type from the
 * JUMP_TO_* constants and a package name, both set by the only constructor. Other fields are
 * filled through setters: display name and image URLs, the platform ApplicationInfo, a nested
 * AppDangbei, version data, launch count and time, install time, a position, and six permission
 * flag strings shaped like AppControllBean.AppPowerBean. The getPackageNme/setPackageNme pair and
 * the getPackageName/setPackageName pair both read and write the same packageName field.
 */
package com.cyvenor.tvos.support.model;

import android.content.pm.ApplicationInfo;

public class AppModel {
    
    /**
     * Plain int codes; neither the constructor nor setJumpType checks that a value is one of them.
     */
    public final static int JUMP_TO_ALL = 0;


    public final static int JUMP_TO_APP = 1;

    public final static int JUMP_TO_DANGBEI = 2;


    public final static int JUMP_TO_DANGBEI_MARKET = 3;

    public final static int JUMP_TO_APPUPDATE = 4;

    /**
     * Sentinel package name without dots, unlike the dotted names used elsewhere, so it does not
     * match a real installed package.
     */
    public final static String ALL_APP_PACKAGE_NAME = "moreapps";

    /**
     * The only constructor always overwrites this -1 default, so the value appears only if a
     * caller passes -1.
     */
    private int jumpType = -1;

    private String packageName;

    private String appName;

    /**
     * appIconUrl and the three URLs below pair with the APP columns app_icon_url, app_imgH_url,
     * app_imgBIG_url and app_imgurl_JumpIcon. Those column names differ in case from these fields,
     * so mapping code has to name each column exactly.
     */
    private String appIconUrl;

    private String app_imgH_url;          //横图
    private String app_imgBig_url;        //大图

    private String app_imgUrl_jumpicon;   //跳转图标

    private ApplicationInfo appInfo;

    private AppDangbei appDangbei;

    private int versionCode;

    private String versionName;

    private int startCount;

    /**
     * Held as a long; the APP start_time column is an SQLite integer, which stores up to 64 bits,
     * so the value fits without loss.
     */
    private long startTime;

    /**
     * Has no APP column, so the table schema does not keep it.
     */
    private long firstInstalltime;
    
    /**
     * Starts at 0 and changes only through setPosition.
     */
    private int position = 0;

    /**
     * None of the six flag fields below has an APP column; that table has only a single flag
     * column.
     */
    private String isShow;

    private String isDown;

    private String isInstall;

    private String isIconShow;

    private String isStartUp;

    private String isUninstall;

    /**
     * Every field not set here starts null or 0 until its setter runs.
     */
    public AppModel(int type,String name){
        this.jumpType = type;
        this.packageName = name;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getJumpType() {
        return jumpType;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    /**
     * Reads the same field as getPackageName, so either name returns the identical value.
     */
    public String getPackageNme() {
        return packageName;
    }

    public void setPackageNme(String packageNme) {
        this.packageName = packageNme;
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
    


    public String getApp_imgH_url() {
        return app_imgH_url;
    }

    public void setApp_imgH_url(String app_imgH_url) {
        this.app_imgH_url = app_imgH_url;
    }

    public String getApp_imgBig_url() {
        return app_imgBig_url;
    }

    public void setApp_imgBig_url(String app_imgBig_url) {
        this.app_imgBig_url = app_imgBig_url;
    }

    public String getApp_imgUrl_jumpicon() {
        return app_imgUrl_jumpicon;
    }

    public void setApp_imgUrl_jumpicon(String app_imgUrl_jumpicon) {
        this.app_imgUrl_jumpicon = app_imgUrl_jumpicon;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getIsShow() {
        return isShow;
    }

    public void setIsShow(String isShow) {
        this.isShow = isShow;
    }

    public String getIsDown() {
        return isDown;
    }

    public void setIsDown(String isDown) {
        this.isDown = isDown;
    }

    public String getIsInstall() {
        return isInstall;
    }

    public void setIsInstall(String isInstall) {
        this.isInstall = isInstall;
    }

    public String getIsIconShow() {
        return isIconShow;
    }

    public void setIsIconShow(String isIconShow) {
        this.isIconShow = isIconShow;
    }

    public String getIsStartUp() {
        return isStartUp;
    }

    public void setIsStartUp(String isStartUp) {
        this.isStartUp = isStartUp;
    }

    public String getIsUninstall() {
        return isUninstall;
    }

    public void setIsUninstall(String isUninstall) {
        this.isUninstall = isUninstall;
    }

    /**
     * Nested appInfo and appDangbei print through their own toString, so the output grows with
     * their contents.
     */
    @Override
    public String toString() {
        return "AppModel{" +
                "jumpType=" + jumpType +
                ", packageName='" + packageName + '\'' +
                ", appName='" + appName + '\'' +
                ", appIconUrl='" + appIconUrl + '\'' +
                ", app_imgH_url='" + app_imgH_url + '\'' +
                ", app_imgBig_url='" + app_imgBig_url + '\'' +
                ", app_imgUrl_jumpicon='" + app_imgUrl_jumpicon + '\'' +
                ", appInfo=" + appInfo +
                ", appDangbei=" + appDangbei +
                ", versionCode=" + versionCode +
                ", versionName='" + versionName + '\'' +
                ", startCount=" + startCount +
                ", startTime=" + startTime +
                ", firstInstalltime=" + firstInstalltime +
                ", position=" + position +
                ", isShow='" + isShow + '\'' +
                ", isDown='" + isDown + '\'' +
                ", isInstall='" + isInstall + '\'' +
                ", isIconShow='" + isIconShow + '\'' +
                ", isStartUp='" + isStartUp + '\'' +
                ", isUninstall='" + isUninstall + '\'' +
                '}';
    }
}
