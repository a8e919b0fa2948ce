/*
 * Holds one API's settings as parsed from configuration: name, URL list, encryption flag, cache
 * lifetime and retry count, with only the encryption flag interpreted beyond a plain getter.
 */
package com.cyvenor.mx.network.sdk.config.model;

import java.util.List;

/**
 * APi信息
 */

public class ApiPathInfo {

    private String apiName;
    private String isEncrypt;
    private List<String> url;
    /**
     * Stays -1 when the source never sets it, so an unset value can be told apart from an explicit
     * 0; retryCount has no such marker and reads 0.
     */
    private int cacheSecond=-1;
    private int retryCount;

    public void setApiName(String apiName) {
        this.apiName = apiName;
    }

    public void setIsEncrypt(String isEncrypt) {
        this.isEncrypt = isEncrypt;
    }

    public void setUrl(List<String> url) {
        this.url = url;
    }

    public void setCacheSecond(int cacheSecond) {
        this.cacheSecond = cacheSecond;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public List<String> getUrl() {
        return url;
    }

    public int getCacheSecond() {
        return cacheSecond;
    }

    public String getApiName() {
        return apiName;
    }

    /**
     * Only the exact string "1" counts as true; null, "0" or "true" all give false.
     */
    public boolean isNeedEncrypt() {
        return "1".equals(isEncrypt);
    }

    public int getRetryCount(){
        return retryCount;
    }

}
