/*
 * Describes one named API path: its URL list, an encryption flag string, a cache duration in
 * seconds and a retry count, filled by setters and read through getters.
 */
package com.cyvenor.tv.adapter.config.net.model;

import java.util.List;

public class ApiPathInfo {

    private String apiName;
    private String isEncrypt;
    private List<String> url;
    /**
     * Defaults to -1 until setCacheSecond is called, while retryCount starts at 0.
     */
    private int cacheSecond = -1;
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
     * True only when the flag is exactly "1"; null, "0" or any other text yields false.
     */
    public boolean isNeedEncrypt() {

        return "1".equals(isEncrypt);
    }

    public int getRetryCount() {
        return retryCount;
    }

}
