/*
 * Data bean for a set of switches and settings, each read and written through a matching getter
 * and setter with no logic or validation between them. Every int field starts at 0 and quality at
 * null, so a value the source leaves out cannot be told apart from an explicit 0.
 */
package com.cyvenor.mx.network.sdk.config.model;

/**
 * sys 集中管控信息
 */

public class SysConfigModel {

    /**
     * The int fields hold whatever integer the source supplies, and nothing here limits them to 0
     * or 1; quality is the only text value and passes through unchanged.
     */
    private int bootChannelId;
    private int dibblep2p;
    private int httpdns;
    private int livep2p;
    private int isUsePlayMiddleware;
    private int showBarrage;
    private String quality;
    private int turnp2p;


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
