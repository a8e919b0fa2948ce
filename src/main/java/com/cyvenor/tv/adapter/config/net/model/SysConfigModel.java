/*
 * Carries system-level configuration as plain values: a boot channel id, several integer switches,
 * a middleware-playback flag, a barrage flag and a default quality string. Each field has a
 * matching getter and setter and none is validated, so the int fields read 0 and quality reads
 * null until set.
 */
package com.cyvenor.tv.adapter.config.net.model;

public class SysConfigModel {
    private int bootChannelId; // 频道id
    /**
     * These four integer switches have no named constants in this class; their values are stored
     * and returned unchanged.
     */
    private int dibblep2p;
    private int httpdns;
    private int livep2p;
    private int turnp2p;
    private int isUsePlayMiddleware; // 是否使用中间件播放
    private int showBarrage; // 是否显示弹幕
    private String quality; // 默认清晰度

    public int getBootChannelId() {
        return bootChannelId;
    }

    public void setBootChannelId(int bootChannelId) {
        this.bootChannelId = bootChannelId;
    }

    public int getDibblep2p() {
        return dibblep2p;
    }

    public void setDibblep2p(int dibblep2p) {
        this.dibblep2p = dibblep2p;
    }

    public int getHttpdns() {
        return httpdns;
    }

    public void setHttpdns(int httpdns) {
        this.httpdns = httpdns;
    }

    public int getLivep2p() {
        return livep2p;
    }

    public void setLivep2p(int livep2p) {
        this.livep2p = livep2p;
    }

    public int getTurnp2p() {
        return turnp2p;
    }

    public void setTurnp2p(int turnp2p) {
        this.turnp2p = turnp2p;
    }

    public int getIsUsePlayMiddleware() {
        return isUsePlayMiddleware;
    }

    public void setIsUsePlayMiddleware(int isUsePlayMiddleware) {
        this.isUsePlayMiddleware = isUsePlayMiddleware;
    }

    public int getShowBarrage() {
        return showBarrage;
    }

    public void setShowBarrage(int showBarrage) {
        this.showBarrage = showBarrage;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }
}
