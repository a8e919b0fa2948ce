/*
 * Holds network authentication data: net id, license, ip, a test-user flag and the timestamp of
 * cached config. Every field is stored as given except the test-user flag, which is parsed from a
 * string.
 */
package com.cyvenor.tv.adapter.config.bean;

/**
 * 网络鉴权
 * 
 */
public class NetAuthConfigInfo {

    private String netId;

    private String license;
    private String ip;
    private boolean mIsTestUser;
    private final String TAG_TEST_USER = "1";
    private long cacheTimestamp;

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
     * 设置是否是测试用户
     */
    public void setTestUser(String isWithin) {
        // Only the exact string "1" marks a test user, so null, "0" or "true" all give false;
        // calling equals on the constant means null input never throws.
        this.mIsTestUser =  TAG_TEST_USER.equals(isWithin);
    }

    /**
     * @return 配置缓存数据时间戳
     */
    public long getCacheTimestamp() {
        return cacheTimestamp;
    }

    /**
     * 设置配置缓存数据时间戳
     */
    public void setCacheTimestamp(long cacheTimestamp) {
        this.cacheTimestamp = cacheTimestamp;
    }

}
