package com.cyvenor.tv.sdk.ad.http.model;

import com.cyvenor.tv.sdk.ad.utils.AdConstants;

import java.util.List;

/**
 * 一条开机广告: its image or video url, valid time ranges, close and jump rules and report urls.
 */
public class BootAdBean {
    private String url;
    /**
     * Time ranges "start,end" in epoch seconds (see DataUtils.matchTime).
     */
    private List<String> ctime;
    private List<String> mtime;
    /**
     * Seconds after which the ad may be closed; 0 means it cannot be closed.
     */
    private int allowClose;
    /**
     * Seconds the ad shows; 0 means the player's duration.
     */
    private int duration;
    /**
     * 跳转类型 (AdConstants jump kinds).
     */
    private String jumpKind;
    private List<String> impression;
    private List<String> firstQuartile;
    private List<String> midpoint;
    private List<String> thirdQuartile;
    private List<String> complete;
    private List<String> click;
    private List<String> close;
    /**
     * 错误上报地址
     */
    private String err;
    /**
     * Local file path or local server url of the cached ad, set on the device.
     */
    private String localUrl;
    private String suuid;

    /**
     * Only the jump kinds that open a video or detail page allow the up key to leave the ad.
     */
    public boolean canGotoVodPage() {
        return jumpKind != null && AdConstants.getSupportJumpKinds().contains(jumpKind);
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<String> getCtime() {
        return ctime;
    }

    public void setCtime(List<String> ctime) {
        this.ctime = ctime;
    }

    public List<String> getMtime() {
        return mtime;
    }

    public void setMtime(List<String> mtime) {
        this.mtime = mtime;
    }

    public int getAllowClose() {
        return allowClose;
    }

    public void setAllowClose(int allowClose) {
        this.allowClose = allowClose;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getJumpKind() {
        return jumpKind;
    }

    public void setJumpKind(String jumpKind) {
        this.jumpKind = jumpKind;
    }

    public List<String> getImpression() {
        return impression;
    }

    public void setImpression(List<String> impression) {
        this.impression = impression;
    }

    public List<String> getFirstQuartile() {
        return firstQuartile;
    }

    public void setFirstQuartile(List<String> firstQuartile) {
        this.firstQuartile = firstQuartile;
    }

    public List<String> getMidpoint() {
        return midpoint;
    }

    public void setMidpoint(List<String> midpoint) {
        this.midpoint = midpoint;
    }

    public List<String> getThirdQuartile() {
        return thirdQuartile;
    }

    public void setThirdQuartile(List<String> thirdQuartile) {
        this.thirdQuartile = thirdQuartile;
    }

    public List<String> getComplete() {
        return complete;
    }

    public void setComplete(List<String> complete) {
        this.complete = complete;
    }

    public List<String> getClick() {
        return click;
    }

    public void setClick(List<String> click) {
        this.click = click;
    }

    public List<String> getClose() {
        return close;
    }

    public void setClose(List<String> close) {
        this.close = close;
    }

    public String getErr() {
        return err;
    }

    public void setErr(String err) {
        this.err = err;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getSuuid() {
        return suuid;
    }

    public void setSuuid(String suuid) {
        this.suuid = suuid;
    }

    @Override
    public String toString() {
        return "BootAdBean{" +
                "url='" + url + '\'' +
                ", localUrl='" + localUrl + '\'' +
                '}';
    }
}
