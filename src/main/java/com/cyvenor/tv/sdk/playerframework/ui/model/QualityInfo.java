/*
 * Holds one quality option. The stream is fixed at construction, and the VIP flag is mutable and
 * starts as false.
 */
package com.cyvenor.tv.sdk.playerframework.ui.model;

/**
 * 清晰度信息
 */
public class QualityInfo {
    /**
     * 清晰度
     */
    private int stream;
    /**
     * 是否VIP
     */
    private boolean isVip;

    public QualityInfo(int stream) {
        this.stream = stream;
    }

    public int getStream() {
        return stream;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }
}
