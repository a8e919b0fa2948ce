package com.cyvenor.mx.network.sdk.config.bean;

/**
 * 软件配置信息: tv.adapter's AppConfigInfo plus the mac the app may give.
 */
public class AppConfigInfo extends com.cyvenor.tv.adapter.config.bean.AppConfigInfo {

    private String mac;

    /**
     * Mac given by the app; empty means the device mac is used.
     */
    public String getMac() {
        return mac;
    }
}
