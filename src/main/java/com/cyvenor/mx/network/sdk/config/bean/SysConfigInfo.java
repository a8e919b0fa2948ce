/*
 * Holds string flags filled in one by one through setters and reads them back as booleans, where a
 * flag counts as on only when it equals "0"; "1", null and every other value read as off. The boot
 * channel id is passed through unchanged.
 */
package com.cyvenor.mx.network.sdk.config.bean;

public class SysConfigInfo {
    private String livep2p;
    private String turnp2p;
    private String dibblep2p;
    private String bootChannelId;
    private String httpdns;
    private String showBarrage;

    private final String DISABLE_STR = "1";
    private final String ENABLE_STR = "0";

    /**
     * Putting the constant on the left means a field that was never set gives false instead of
     * throwing.
     */
    public boolean isLiveP2PEnable() {
        return ENABLE_STR.equals(livep2p);
    }

    public boolean isCarouselP2PEnable() {
        return ENABLE_STR.equals(turnp2p);
    }

    public boolean isVodP2PEnable() {
        return ENABLE_STR.equals(dibblep2p);
    }

    public boolean isHttpDnsEnable() {
        return ENABLE_STR.equals(httpdns);
    }

    public boolean isBarrageEnable() {
        return ENABLE_STR.equals(showBarrage);
    }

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

    public void setShowBarrage(String showBarrage) {
        this.showBarrage = showBarrage;
    }
}
