package com.cyvenor.tv.lib.network.model;

/**
 * startAuth接口返回的授权信息
 */
public class AuthModel {

    private String netId;       //授权id
    private String license;    //授权key
    private String ip;  //用户IP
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
