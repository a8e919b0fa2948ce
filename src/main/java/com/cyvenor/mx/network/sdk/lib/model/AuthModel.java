/*
 * Carries an authorization result as four strings: a net id, a license key, the caller's IP and an
 * in-country flag, each with a plain getter and setter.
 */
package com.cyvenor.mx.network.sdk.lib.model;

public class AuthModel {

    private String netId;       //授权id
    private String license;    //授权key
    private String ip;  //用户IP
    /**
     * Kept as a String rather than a boolean, so the "0"/"1" codes, null, or any other text pass
     * through unchanged.
     */
    private String isWithin; // 返回国内或国外 ("0":境外,"1":境内)

    public String getNetId() {
        return netId;
    }

    public void setNetId(String netId) {
        this.netId = netId;
    }

    public String getLicense() {
        return license;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getIsWithin() {
        return isWithin;
    }

    public void setIsWithin(String isWithin) {
        this.isWithin = isWithin;
    }

    /**
     * The license key is printed in full, and isWithin is labelled is_within.
     */
    @Override
    public String toString() {
        return "AuthModel{" +
                "netId='" + netId + '\'' +
                ", license='" + license + '\'' +
                ", ip='" + ip + '\'' +
                ", is_within='" + isWithin + '\'' +
                '}';
    }
}
