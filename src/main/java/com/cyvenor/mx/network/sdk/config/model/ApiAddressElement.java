/*
 * Holds one API type's encryption flag and base URL list. ApiConfigDataProvider matches these
 * entries by apiType and uses url when no per-name URLs are available.
 */
package com.cyvenor.mx.network.sdk.config.model;

import java.util.List;

public class ApiAddressElement {
    private String apiType;
    private String isEncrypt;
    private List<String> url;

    public String getApiType(){
        return apiType;
    }
    public void setApiType(String apiTypetoSet){
        this.apiType = apiTypetoSet;
    }

    public String getIsEncrypt(){
        return isEncrypt;
    }
    public void setIsEncrypt(String isEncrypttoSet){
        this.isEncrypt = isEncrypttoSet;
    }

    /**
     * Returns the stored list reference itself, so a caller's changes to it show up here.
     */
    public List<String> getUrl() {
        return url;
    }

    public void setUrl(List<String> urls) {
        this.url = urls;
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
