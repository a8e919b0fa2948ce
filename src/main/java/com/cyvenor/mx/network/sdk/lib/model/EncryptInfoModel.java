/*
 * Groups one encryption configuration: the per-API security settings, the secret key objects, a
 * sign-data length and a valid-group string. The setters store the given list references and the
 * getters return them, so every holder shares the same list instances. Until the setters run, both
 * lists are null and signDataLength is zero.
 */
package com.cyvenor.mx.network.sdk.lib.model;

import java.util.List;

public class EncryptInfoModel {
    private List<ApiSecurityModel> apiEncrypt; //api对应的加密模式
    private List<SecretKeyModel> secretKeys;   //密钥对象
    private int signDataLength; //解密序列的长度
    private String validGroup;  //只有该版本的密钥序列才可以用

    public List<ApiSecurityModel> getApiEncrypt() {
        return apiEncrypt;
    }

    public void setApiEncrypt(List<ApiSecurityModel> apiEncrypt) {
        this.apiEncrypt = apiEncrypt;
    }

    public List<SecretKeyModel> getSecretKeys() {
        return secretKeys;
    }

    public void setSecretKeys(List<SecretKeyModel> secretKeys) {
        this.secretKeys = secretKeys;
    }

    public int getSignDataLength() {
        return signDataLength;
    }

    public void setSignDataLength(int signDataLength) {
        this.signDataLength = signDataLength;
    }

    public String getValidGroup() {
        return validGroup;
    }

    public void setValidGroup(String validGroup) {
        this.validGroup = validGroup;
    }

    /**
     * Both lists print through List.toString, which calls each element's own toString, so
     * ApiSecurityModel entries show only their partial fields.
     */
    @Override
    public String toString() {
        return "EncryptInfoModel{" +
                "apiEncrypt=" + apiEncrypt +
                ", secretKeys=" + secretKeys +
                ", signDataLength=" + signDataLength +
                ", validGroup='" + validGroup + '\'' +
                '}';
    }
}
