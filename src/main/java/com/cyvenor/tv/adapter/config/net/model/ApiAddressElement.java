/*
 * Holds one API address entry: a type label, an encryption flag string and a list of candidate
 * URLs. Each is set and read through plain accessors, and toString prints all three.
 */
package com.cyvenor.tv.adapter.config.net.model;

import java.util.List;

public class ApiAddressElement {
    private String apiType;// 请求类型标签
    private String isEncrypt;// 是否要加密，如果为1则需要
    private List<String> url;// URL地址

    public String getApiType() {
        return apiType;
    }

    public void setApiType(String apiType) {
        this.apiType = apiType;
    }

    /**
     * Returns the raw flag string; unlike ApiPathInfo.isNeedEncrypt, no comparison with "1" is
     * made here.
     */
    public String getIsEncrypt() {
        return isEncrypt;
    }

    public void setIsEncrypt(String isEncrypt) {
        this.isEncrypt = isEncrypt;
    }

    public List<String> getUrl() {
        return url;
    }

    public void setUrl(List<String> url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "ApiAddressElement{" +
                "apiType='" + apiType + '\'' +
                ", isEncrypt='" + isEncrypt + '\'' +
                ", url=" + url +
                '}';
    }
}
