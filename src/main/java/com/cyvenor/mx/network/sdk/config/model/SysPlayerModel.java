/*
 * Bean of player-layer settings: thirteen int fields with plain getters and setters, plus pairs of
 * named int constants. The class itself never reads the constants or checks any setter argument,
 * so any integer can be stored; comparing a field against a constant is left to callers.
 */
package com.cyvenor.mx.network.sdk.config.model;

/**
 * MP层信息
 */

public class SysPlayerModel {

    /**
     * Each pair of constants starts at 0, the same value an unset int field holds, so a field the
     * source omits compares equal to the first constant of a pair; for example addrinfoType left
     * unset equals TYPE_ADDRINFO_DEFAULT.
     */
    public static final int TYPE_ADDRINFO_DEFAULT = 0;// 默认方式
    public static final int TYPE_ADDRINFO_THREAD = 1;// 线程获取域名

    /**
     * These name 0 and 1 for int fields used as on/off values; nothing here stops a field from
     * holding 2 or -1.
     */
    public static final int INT_FALSE = 0;
    public static final int INT_TRUE = 1;

    public static final int CORE_MGTV = 0;
    public static final int CORE_SYSTEM = 1;

    public static final int RENDER_SURFACE_VIEW = 0;
    public static final int RENDER_TEXTURE_VIEW = 1;

    /**
     * The timeout, retry and speed fields are raw ints with no unit or range enforced here; a zero
     * or negative value is stored unchanged.
     */
    private int bufferTimeout;
    private int changeSourceAsync;
    private int isSoft;
    private int addrinfoType;
    private int addrinfoTimeout;
    private int loadRetryTime;
    private int mpType;//视频内核
    private int openTimeout;
    private int rwTimeout;
    private int weakNetSpeed;
    private int tsNotSkip;
    private int renderType;
    private int accurateSeek;

    public int getAccurateSeek() {
        return accurateSeek;
    }

    public void setAccurateSeek(int accurateSeek) {
        this.accurateSeek = accurateSeek;
    }

    public int getAddrinfoTimeout() {
        return addrinfoTimeout;
    }

    public void setAddrinfoTimeout(int addrinfoTimeout) {
        this.addrinfoTimeout = addrinfoTimeout;
    }

    public int getAddrinfoType() {
        return addrinfoType;
    }

    public void setAddrinfoType(int addrinfoType) {
        this.addrinfoType = addrinfoType;
    }

    public int getBufferTimeout() {
        return bufferTimeout;
    }

    public void setBufferTimeout(int bufferTimeout) {
        this.bufferTimeout = bufferTimeout;
    }

    public int getChangeSourceAsync() {
        return changeSourceAsync;
    }

    public void setChangeSourceAsync(int changeSourceAsync) {
        this.changeSourceAsync = changeSourceAsync;
    }

    public int getIsSoft() {
        return isSoft;
    }

    public void setIsSoft(int isSoft) {
        this.isSoft = isSoft;
    }

    public int getLoadRetryTime() {
        return loadRetryTime;
    }

    public void setLoadRetryTime(int loadRetryTime) {
        this.loadRetryTime = loadRetryTime;
    }

    public int getMpType() {
        return mpType;
    }

    public void setMpType(int mpType) {
        this.mpType = mpType;
    }

    public int getOpenTimeout() {
        return openTimeout;
    }

    public void setOpenTimeout(int openTimeout) {
        this.openTimeout = openTimeout;
    }

    public int getRenderType() {
        return renderType;
    }

    public void setRenderType(int renderType) {
        this.renderType = renderType;
    }

    public int getRwTimeout() {
        return rwTimeout;
    }

    public void setRwTimeout(int rwTimeout) {
        this.rwTimeout = rwTimeout;
    }

    public int getTsNotSkip() {
        return tsNotSkip;
    }

    public void setTsNotSkip(int tsNotSkip) {
        this.tsNotSkip = tsNotSkip;
    }

    public int getWeakNetSpeed() {
        return weakNetSpeed;
    }

    public void setWeakNetSpeed(int weakNetSpeed) {
        this.weakNetSpeed = weakNetSpeed;
    }
}
