/*
 * Per-API security settings: names, request and response encryption modes, use modes, key indices,
 * retry config and the sign data length. It is a plain bean with no validation, so every field
 * keeps whatever the loader sets, including null and 0.
 */
package com.cyvenor.tv.base.network.security.model;

public class ApiSecurityModel {

    // 接口名
    private String apiName;

    // 接口类型
    private String apiType;

    // 请求加密类型
    private String requestEncryptMode;

    // 响应解密类型
    private String responseEncryptMode;

    // 请求使用模式
    private int requestUseMode;

    // 响应使用模式
    private int responseUseMode;

    // 加密密钥索引
    private String encryptIndex;

    // 解密密钥索引
    private String decryptIndex;

    // 重试加密配置
    private String retryEncrypt;

    // 签名原始串长度
    private int signDataLength;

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

    public String getRequestEncryptMode() {
        return requestEncryptMode;
    }

    public void setRequestEncryptMode(String requestEncryptMode) {
        this.requestEncryptMode = requestEncryptMode;
    }

    public String getResponseEncryptMode() {
        return responseEncryptMode;
    }

    public void setResponseEncryptMode(String responseEncryptMode) {
        this.responseEncryptMode = responseEncryptMode;
    }

    public int getRequestUseMode() {
        return requestUseMode;
    }

    public void setRequestUseMode(int requestUseMode) {
        this.requestUseMode = requestUseMode;
    }

    public int getResponseUseMode() {
        return responseUseMode;
    }

    public void setResponseUseMode(int responseUseMode) {
        this.responseUseMode = responseUseMode;
    }

    public String getEncryptIndex() {
        return encryptIndex;
    }

    public void setEncryptIndex(String encryptIndex) {
        this.encryptIndex = encryptIndex;
    }

    public String getDecryptIndex() {
        return decryptIndex;
    }

    public void setDecryptIndex(String decryptIndex) {
        this.decryptIndex = decryptIndex;
    }

    public String getRetryEncrypt() {
        return retryEncrypt;
    }

    public void setRetryEncrypt(String retryEncrypt) {
        this.retryEncrypt = retryEncrypt;
    }

    /**
     * DataSign uses this as the length of the slice it takes from the middle of the response; 0
     * gives an empty slice, so the hash covers only the sign key.
     */
    public int getSignDataLength() {
        return signDataLength;
    }

    public void setSignDataLength(int signDataLength) {
        this.signDataLength = signDataLength;
    }

    /**
     * Use modes, key indices and signDataLength are left out, so logs of this object do not show
     * them.
     */
    @Override
    public String toString() {
        return "ApiEncryptModel{" +
                "apiName='" + apiName + '\'' +
                ", apiType='" + apiType + '\'' +
                ", requestEncryptMode='" + requestEncryptMode + '\'' +
                ", responseEncryptMode='" + responseEncryptMode + '\'' +
                ", retryEncrypt='" + retryEncrypt + '\'' +
                '}';
    }
}
