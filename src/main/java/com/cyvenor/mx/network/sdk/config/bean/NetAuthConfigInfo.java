package com.cyvenor.mx.network.sdk.config.bean;

/**
 * 网络鉴权
 */
public class NetAuthConfigInfo {

    private String netId;
    private String license;
    private String ip;
    private boolean mIsTestUser;
    private final String TAG_TEST_USER = "1";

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

    /**
     * 是否是测试用户
     */
    public boolean isTestUser() {
        return mIsTestUser;
    }

    /**
     * 设置是否是测试用户 ("1": test user)
     */
    public void setTestUser(String isWithin) {
        this.mIsTestUser = TAG_TEST_USER.equals(isWithin);
    }
}
