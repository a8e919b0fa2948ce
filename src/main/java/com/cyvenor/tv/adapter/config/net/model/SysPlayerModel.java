/*
 * Holds player tuning values as ints, each exposed through a getter and setter with no range
 * checks. The public constants name values that some fields take: 1 and 0 for on/off flags,
 * address lookup modes, core types and render view types. Because int fields start at 0, an unset
 * instance reads addrinfoType as TYPE_ADDRINFO_DEFAULT and renderType as RENDER_SURFACE_VIEW.
 */
package com.cyvenor.tv.adapter.config.net.model;

public class SysPlayerModel {

    /**
     * Shared 1/0 values for int flags. Per their field notes, accurateSeek and tsNotSkip use 1 as
     * the enabling value.
     */
    public static final int INT_TRUE = 1;
    public static final int INT_FALSE = 0;
    public static final int TYPE_ADDRINFO_DEFAULT = 0; // 快速获取地址
    public static final int TYPE_ADDRINFO_THREAD = 1; // 同步获取地址

    public static final int CORE_MGTV = 0;
    public static final int CORE_SYSTEM = 1;

    /**
     * Values for renderType. 0 also matches the field's default, so surface rendering applies when
     * the setting is never set.
     */
    public static final int RENDER_SURFACE_VIEW = 0;
    public static final int RENDER_TEXTURE_VIEW = 1;

    private int accurateSeek; // 0不需要精准（默认）；1需要精准跳转；
    private int addrinfoTimeout; // 获取地址等待最大时间，小于等于0则不等待，
    private int addrinfoType;
    /**
     * Timeout, retry and speed fields are raw ints with no unit stated in this class, so callers
     * must agree on units. 0 is what an unset value reads as.
     */
    private int bufferTimeout;
    private int changeSourceAsync;
    private int isSoft;
    private int loadRetryTime;
    private int mpType;
    private int openTimeout;
    private int renderType; // 渲染视图类型，0代表surface，1代表Texture，默认surface
    private int rwTimeout;
    private int tsNotSkip; // mpType=1时，是否要跳过0长度ts块；设置为1则不忽略；
    private int weakNetSpeed;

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
