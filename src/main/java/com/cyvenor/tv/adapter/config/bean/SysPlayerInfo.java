/*
 * Holds player settings that arrive as strings, and most getters and setters pass them through
 * unchanged. Three getters turn raw codes into booleans: a player-type code of "0" selects the
 * standalone player, and an isSoft or renderType of "1" selects software decoding or TextureView
 * rendering. Any other value, null included, gives false, which means the other player, hardware
 * decoding and SurfaceView respectively. No field is parsed or validated, so timeouts, retry
 * counts and speeds stay raw strings for the caller to interpret.
 */
package com.cyvenor.tv.adapter.config.bean;

/**
 * 播放器配置
 * 
 */
public class SysPlayerInfo {

    /** 播放器类型：独立播放器(0) */
    private String mpType;
    /** version : 播放器版本 */
    private String version;
    private String model;

    /**
     * These are the constants the raw codes are compared against; calling equals from the constant
     * side keeps each check false, not throwing, when a field is null.
     */
    private final String STR_0 = "0";
    private final String STR_1 = "1";

    private String accurateSeek;
    private String addrinfoTimeout;
    private String addrinfoType;
    private String bufferTimeout;
    private String changeSourceAsync;
    private String isSoft;
    private String loadRetryTime;
    private String openTimeout;
    private String renderType;
    private String rwTimeout;
    private String status;
    private String tsNotSkip;
    private String weakNetSpeed;

    /**
     * Every field starts null, so all three boolean checks return false until setters run.
     */
    public SysPlayerInfo() {}

    /**
     * true: 使用独立播放器
     */
    public boolean isSelfPlayerEnable() {
        // The codes differ per field: here "0" means enabled, while isSoft and renderType use "1",
        // so "1" in mpType does not select the standalone player.
        return STR_0.equals(this.mpType);
    }

    /**
     * true: 使用软解，false:硬解
     */
    public boolean isSoftPlayEnable() {
        return STR_1.equals(this.isSoft);
    }

    /**
     * true: 使用TextureView，false:SurfaceView
     */
    public boolean isTextureViewEnable() {
        // A renderType of "1" picks TextureView, while "0", "2" or null all fall back to
        // SurfaceView.
        return STR_1.equals(this.renderType);
    }

    public String getAccurateSeek() {
        return accurateSeek;
    }

    public void setAccurateSeek(String accurateSeek) {
        this.accurateSeek = accurateSeek;
    }

    public String getAddrinfoTimeout() {
        return addrinfoTimeout;
    }

    public void setAddrinfoTimeout(String addrinfoTimeout) {
        this.addrinfoTimeout = addrinfoTimeout;
    }

    public String getAddrinfoType() {
        return addrinfoType;
    }

    public void setAddrinfoType(String addrinfoType) {
        this.addrinfoType = addrinfoType;
    }

    public String getBufferTimeout() {
        return bufferTimeout;
    }

    public void setBufferTimeout(String bufferTimeout) {
        this.bufferTimeout = bufferTimeout;
    }

    public String getChangeSourceAsync() {
        return changeSourceAsync;
    }

    public void setChangeSourceAsync(String changeSourceAsync) {
        this.changeSourceAsync = changeSourceAsync;
    }

    public String getIsSoft() {
        return isSoft;
    }

    /**
     * isSoftPlayEnable reads this same field, so storing "1" here makes it return true, and any
     * other string makes it return false.
     */
    public void setIsSoft(String isSoft) {
        this.isSoft = isSoft;
    }

    public String getLoadRetryTime() {
        return loadRetryTime;
    }

    public void setLoadRetryTime(String loadRetryTime) {
        this.loadRetryTime = loadRetryTime;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getMpType() {
        return mpType;
    }

    public void setMpType(String mpType) {
        // isSelfPlayerEnable reads this value, so only "0" stored here enables the standalone
        // player.
        this.mpType = mpType;
    }

    public String getOpenTimeout() {
        return openTimeout;
    }

    public void setOpenTimeout(String openTimeout) {
        this.openTimeout = openTimeout;
    }

    public String getRenderType() {
        return renderType;
    }

    public void setRenderType(String renderType) {
        // isTextureViewEnable reads this raw code directly, and no normalization such as trimming
        // happens on the way in.
        this.renderType = renderType;
    }

    public String getRwTimeout() {
        return rwTimeout;
    }

    public void setRwTimeout(String rwTimeout) {
        this.rwTimeout = rwTimeout;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTsNotSkip() {
        return tsNotSkip;
    }

    public void setTsNotSkip(String tsNotSkip) {
        this.tsNotSkip = tsNotSkip;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getWeakNetSpeed() {
        return weakNetSpeed;
    }

    public void setWeakNetSpeed(String weakNetSpeed) {
        this.weakNetSpeed = weakNetSpeed;
    }
}
