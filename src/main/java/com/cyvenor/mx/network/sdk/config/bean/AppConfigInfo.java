package com.cyvenor.mx.network.sdk.config.bean;

/**
 * 软件配置信息
 */
public class AppConfigInfo {

    // 渠道名称
    private String channelName;

    // 平台号
    private int platform;

    private String appVerName;
    private String appType;
    private String deviceId;
    private String mac;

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

    /**
     * Mac given by the app; empty means the device mac is used.
     */
    public String getMac() {
        return mac;
    }
}
