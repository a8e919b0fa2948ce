/*
 * Holds system switches and cache settings that arrive as strings. Each switch getter reports
 * enabled only when its raw value equals "0", so a null, unset or "1" value reads as disabled. The
 * two cache setters parse numbers and keep the previous value whenever the text fails the
 * StringUtils check.
 */
package com.cyvenor.tv.adapter.config.bean;

import com.cyvenor.tv.base.core.StringUtils;

/**
 * 系统配置信息
 * 
 */
public class SysConfigInfo {
    private final String ENABLE_STR = "0";
    private final String DISABLE_STR = "1";

    private String livep2p;
    private String turnp2p;
    private String dibblep2p;
    private String bootChannelId;
    private String httpdns;
    private String showBarrage;

    /**
     * Starts at 0.20 and keeps that value when setCachePercent receives text that
     * StringUtils.isDouble rejects.
     */
    private float cachePercent = 0.20f;

    /**
     * Starts at 0, the int default, and changes only when setCacheSize receives text accepted by
     * StringUtils.isInteger.
     */
    private int cacheSize;

    /**
     * 直播P2P开关
     * 
     */
    public boolean isLiveP2PEnable() {
        // Calling equals on the constant makes an unset (null) livep2p read as disabled instead of
        // throwing; the other switch getters below follow the same rule.
        return ENABLE_STR.equals(livep2p);
    }

    /**
     * 轮播P2P开关
     * 
     */
    public boolean isCarouselP2PEnable() {
        return ENABLE_STR.equals(turnp2p);
    }

    /**
     * 点播P2P开关
     * 
     */
    public boolean isVodP2PEnable() {
        return ENABLE_STR.equals(dibblep2p);
    }

    /**
     * httpDns开关
     * 
     */
    public boolean isHttpDnsEnable() {
        return ENABLE_STR.equals(httpdns);
    }


    /**
     * 直播弹幕开关
     *
     * @return true 具有弹幕 false 不具有弹幕
     */
    public boolean isBarrageEnable() {
        return ENABLE_STR.equals(showBarrage);
    }

    /**
     * 开机频道ID
     */
    public String getBootChannelId() {
        return bootChannelId;
    }

    public void setLivep2p(String livep2p) {
        this.livep2p = livep2p;
    }

    public void setTurnp2p(String turnp2p) {
        this.turnp2p = turnp2p;
    }

    public void setDibblep2p(String dibblep2p) {
        this.dibblep2p = dibblep2p;
    }

    public void setBootChannelId(String bootChannelId) {
        this.bootChannelId = bootChannelId;
    }

    public void setHttpdns(String httpdns) {
        this.httpdns = httpdns;
    }

    /**
     * 设置直播弹幕开关
     *
     * @param showBarrage 0 表示开启弹幕
     */
    public void setShowBarrage(String showBarrage) {
        this.showBarrage = showBarrage;
    }

    /**
     * 用于获取超清内存使用率配置
     */
    public float getCachePercent() {
        return cachePercent;
    }

    /**
     * 用于设置超清内存使用率配置
     */
    public void setCachePercent(String cachePercent) {
        // Float.valueOf stores the nearest float, so for example "0.3" is kept at float precision,
        // not as an exact decimal.
        if (StringUtils.isDouble(cachePercent)) {
            this.cachePercent = Float.valueOf(cachePercent);
        }
    }

    /**
     * 用于获取固定超清内存大小配置
     */
    public int getCacheSize() {
        return cacheSize;
    }

    /**
     * 用于设置固定超清内存大小配置
     */
    public void setCacheSize(String cacheSize) {
        if (StringUtils.isInteger(cacheSize)) {
            // Input such as "512" stores 512, and rejected text leaves the earlier value
            // untouched.
            this.cacheSize = Integer.valueOf(cacheSize);
        }
    }

}
