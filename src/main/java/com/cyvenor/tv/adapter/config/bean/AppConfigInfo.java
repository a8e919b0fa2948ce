/*
 * Mutable holder for app-level settings such as channel, platform number, version names, device id
 * and default player type. Every field is read and written through plain getters and setters, with
 * no validation or derived values. Fields left unset keep Java defaults (null, 0, false), except
 * the default player type, which starts at 1.
 */
package com.cyvenor.tv.adapter.config.bean;

/**
 * 软件配置信息
 */
public class AppConfigInfo {

    // 渠道名称
    private String channelName;

    // 平台号
    private int platform;

    /**
     * Unset string fields here stay null, so their getters return null until a setter runs.
     */
    private String appVerName;
    private String appType;
    private String deviceId;
    private String patchVersion;
    /**
     * 默认播放器类型
     * 默认值为1
     */
    private int defaultPlayerType = 1;
    private boolean showMessageSwitch;
    private String cdnReportVerName;

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getAppVerName() {
        return appVerName;
    }

    public void setAppVerName(String appVerName) {
        this.appVerName = appVerName;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getPatchVersion() {
        return patchVersion;
    }

    public void setPatchVersion(String patchVersion) {
        this.patchVersion = patchVersion;
    }

    public String getCdnReportVerName() {
        return cdnReportVerName;
    }

    public void setCdnReportVerName(String cdnReportVerName) {
        this.cdnReportVerName = cdnReportVerName;
    }

    /**
     * @return 默认播放器类型
     */
    public int getDefaultPlayerType() {
        // Returns 1 until setDefaultPlayerType overwrites it, and that setter accepts any int with
        // no range check.
        return defaultPlayerType;
    }

    public void setDefaultPlayerType(int defaultPlayerType) {
        this.defaultPlayerType = defaultPlayerType;
    }

    /**
     * False until set, since this boolean field has no initializer.
     */
    public boolean isShowMessageSwitch() {
        return showMessageSwitch;
    }

    public void setShowMessageSwitch(boolean showMessageSwitch) {
        this.showMessageSwitch = showMessageSwitch;
    }
}
