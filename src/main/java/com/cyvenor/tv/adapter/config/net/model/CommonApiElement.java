package com.cyvenor.tv.adapter.config.net.model;

import java.util.List;

/**
 * 公共接口配置项：同一apiType下按apiName区分，url为可重试的域名列表
 */
public class CommonApiElement {
    private String apiName;// 接口名
    private String apiType;// 请求类型标签
    private List<String> url;// URL地址
    private String cacheSecond;// 缓存时间，单位秒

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
