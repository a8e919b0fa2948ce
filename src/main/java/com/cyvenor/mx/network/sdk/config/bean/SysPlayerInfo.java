/*
 * Carries player settings as raw strings with a getter and setter for each, and derives three
 * booleans from them. The derived checks do not share one "on" value: mpType counts as on at "0",
 * while isSoft and renderType count as on at "1". The same string can therefore mean opposite
 * things in different fields. Nothing is parsed or validated here, so timeout, retry and speed
 * values stay strings for callers to convert.
 */
package com.cyvenor.mx.network.sdk.config.bean;

public class SysPlayerInfo {

    private String accurateSeek;
    private String addrinfoTimeout;
    private String addrinfoType;
    private String bufferTimeout;
    private String changeSourceAsync;
    private String isSoft;
    private String loadRetryTime;
    private String model;
    private String mpType;
    private String openTimeout;
    private String renderType;
    private String rwTimeout;
    private String status;
    private String tsNotSkip;
    private String version;
    private String weakNetSpeed;
    /**
     * These are the only literals the boolean checks compare against, so any other value, null
     * included, makes every check return false.
     */
    private final String STR_0 = "0";
    private final String STR_1 = "1";

    /**
     * True only when mpType is exactly "0"; an unset mpType or "1" gives false.
     */
    public boolean isSelfPlayerEnable() {
        return STR_0.equals(mpType);
    }

    /**
     * True only when isSoft is "1"; calling equals on the constant keeps an unset field from
     * throwing.
     */
    public boolean isSoftPlayEnable() {
        return STR_1.equals(isSoft);
    }

    /**
     * Reads the same renderType that getRenderType returns raw: "1" gives true, anything else
     * gives false.
     */
    public boolean isTextureViewEnable() {
        return STR_1.equals(renderType);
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

    /**
     * Raw value behind isSoftPlayEnable, returned unconverted.
     */
    public String getIsSoft() {
        return isSoft;
    }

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

    /**
     * Raw value behind isSelfPlayerEnable, where "0" is the enabling value.
     */
    public String getMpType() {
        return mpType;
    }

    public void setMpType(String mpType) {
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
