/*
 * Holds one ad's extension settings: float position, close flag, roll time, fetch timeout,
 * mid-roll lead time and skip options. AdXmlResult creates one per extensions block and fills it
 * through the package-private setters. Any value whose setter is never called stays at 0, false or
 * null.
 */
package com.cyvenor.tv.sdk.ad.parse.xml;

import android.graphics.Rect;

public class ExtensionXmlBean {
    /**
     * Null until set. When built by AdXmlResult, only sides given positive values are non-zero.
     */
    private Rect floatAdPos;
    private boolean floatAdCloseEnable;
    private int floatAdRollTime;
    private int adGetTimeout;// 广告获取超时
    private int midRollPreTime;
    /**
     * Default false until setSkippable runs, with skipTime staying 0 likewise.
     */
    private boolean skippable;
    private int skipTime;

    void setFloatAdPos(Rect floatAdPos) {
        this.floatAdPos = floatAdPos;
    }

    void setFloatAdCloseEnable(boolean floatAdCloseEnable) {
        this.floatAdCloseEnable = floatAdCloseEnable;
    }

    void setFloatAdRollTime(int floatAdRollTime) {
        this.floatAdRollTime = floatAdRollTime;
    }

    void setAdGetTimeout(int adGetTimeout) { this.adGetTimeout = adGetTimeout; }

    void setMidRollPreTime(int midRollPreTime) { this.midRollPreTime = midRollPreTime; }

    void setSkippable(boolean skippable) { this.skippable = skippable; }

    void setSkipTime(int skipTime) { this.skipTime = skipTime; }

    public Rect getFloatAdPos() {
        return floatAdPos;
    }

    public boolean isFloatAdCloseEnable() {
        return floatAdCloseEnable;
    }

    public int getFloatAdRollTime() {
        return floatAdRollTime;
    }

    public int getAdGetTimeout() { return adGetTimeout; }

    public int getMidRollPreTime() {
        return midRollPreTime;
    }

    public boolean isSkippable() { return skippable; }

    public int getSkipTime() { return skipTime; }

    @Override
    public String toString() {
        return "ExtensionInfos{" +
                "floatAdPos=" + floatAdPos +
                ", floatAdCloseEnable=" + floatAdCloseEnable +
                ", floatAdRollTime=" + floatAdRollTime +
                ", adGetTimeout=" + adGetTimeout +
                ", midRollPreTime=" + midRollPreTime +
                ", skippable=" + skippable +
                ", skipTime=" + skipTime +
                '}';
    }
}
