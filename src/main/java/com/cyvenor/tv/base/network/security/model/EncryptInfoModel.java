/*
 * Groups the per-API security entries with a key list, a sign data length and a validation group.
 * Setters store the given lists as they are, so later changes to those lists show through.
 */
package com.cyvenor.tv.base.network.security.model;

import java.util.List;

public class EncryptInfoModel {

    // 接口加密信息的集合
    private List<ApiSecurityModel> apiEncrypt;

    // 密钥集合
    private List<SecretKeyModel> secretKeys;

    // 签名原始串长度
    private int signDataLength;

    // 验证组
    private String validGroup;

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
     * The nested lists print through their elements' own toString.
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
