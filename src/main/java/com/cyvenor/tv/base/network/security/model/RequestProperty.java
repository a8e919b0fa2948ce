package com.cyvenor.tv.base.network.security.model;

/**
 * 接口属性：接口名、接口类型及是否加密，用于查找接口的加密规则
 */
public class RequestProperty {
    private String apiName;
    private String apiType;
    private boolean encrypt;
    private boolean defaultEncrypt;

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

    public boolean isEncrypt() {
        return encrypt;
    }

    public void setEncrypt(boolean encrypt) {
        this.encrypt = encrypt;
    }

    public boolean isDefaultEncrypt() {
        return defaultEncrypt;
    }

    public void setDefaultEncrypt(boolean defaultEncrypt) {
        this.defaultEncrypt = defaultEncrypt;
    }
}
