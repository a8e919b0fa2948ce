package com.cyvenor.tv.base.network.security.model;

/**
 * 一组密钥：请求加密用私钥，响应解密用公钥
 */
public class SecretKeyModel {
    private String requestEncryptKey;
    private String responseEncryptKey;

    public SecretKeyModel() {
    }

    public SecretKeyModel(String requestEncryptKey, String responseEncryptKey) {
        this.requestEncryptKey = requestEncryptKey;
        this.responseEncryptKey = responseEncryptKey;
    }

    public String getRequestEncryptKey() {
        return requestEncryptKey;
    }

    public void setRequestEncryptKey(String requestEncryptKey) {
        this.requestEncryptKey = requestEncryptKey;
    }

    public String getResponseEncryptKey() {
        return responseEncryptKey;
    }

    public void setResponseEncryptKey(String responseEncryptKey) {
        this.responseEncryptKey = responseEncryptKey;
    }
}
