package com.cyvenor.mx.network.sdk.lib.model;

/**
 * One key pair of the key pool: the key requests are encrypted with and the key answers are
 * checked with.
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
