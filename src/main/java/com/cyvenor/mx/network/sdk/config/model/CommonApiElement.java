package com.cyvenor.mx.network.sdk.config.model;

import java.util.List;

/**
 * One API of the central config: its name and type, its own url list and cache time.
 */
public class CommonApiElement {
    private String apiName;
    private String apiType;
    private List<String> url;
    private String cacheSecond;

    public String getApiName() {
        return apiName;
    }

    public void setApiName(String apiName) {
        this.apiName = apiName;
    }

    public String getApiType() {
        return apiType;
    }

    public void setApiType(String apiType) {
        this.apiType = apiType;
    }

    public List<String> getUrl() {
        return url;
    }

    public void setUrl(List<String> url) {
        this.url = url;
    }

    public String getCacheSecond() {
        return cacheSecond;
    }

    public void setCacheSecond(String cacheSecond) {
        this.cacheSecond = cacheSecond;
    }
}
