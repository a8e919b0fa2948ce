/*
 * Holds the security settings for one API: its name and type, how its request and response are
 * encrypted, two index strings and a sign-data length. It is a plain mutable bean with no
 * validation, so any field stays null or zero until its setter runs. EncryptInfoModel carries
 * these as list elements, one per API. Nothing here ties requestEncryptMode to requestUseMode, so
 * a caller must read the two together to know how a request is handled.
 */
package com.cyvenor.mx.network.sdk.lib.model;

public class ApiSecurityModel {
    private String apiName;
    private String apiType;
    private String requestEncryptMode;//RSA,AES;加密算法类型,用于密钥的选择,参考的时间,加解密的方式
    private String responseEncryptMode;//RSA,AES;同上
    /**
     * Stored as a plain int with no range check, so a value other than 0 or 1 is kept exactly as
     * set.
     */
    private int requestUseMode;//0,1;0 : 采用系统时间;1 : 采用服务器返回的时间戳;同理:RSA模式不需支持,AES模式加密次数:0仅一次,1多次
    private int responseUseMode;//0,1;同上
    private String encryptIndex; //看api说明
    private String decryptIndex;//看api说明
    private String retryEncrypt; //保留
    /**
     * EncryptInfoModel has a field with the same name; the two are separate values and setting one
     * does not change the other.
     */
    private int signDataLength; //解密序列的长度

    /**
     * @return 当前api名
     */
    public String getApiName() {
        return apiName;
    }

    public void setApiName(String apiName) {
        this.apiName = apiName;
    }

    /**
     * @return 当前API请求类型(使用字符串作为标识)
     */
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

    public int getSignDataLength() {
        return signDataLength;
    }

    public void setSignDataLength(int signDataLength) {
        this.signDataLength = signDataLength;
    }

    /**
     * toString prints only the name, type, both encrypt modes and retryEncrypt; the two use modes,
     * both indexes and signDataLength do not appear in log output built from it.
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
