package com.cyvenor.tv.base.network.security.model;

/**
 * @description: 原始密文接受类
 */
public class CipherDataModel {
    // the whole response text, which a data sign is computed over
    private final String mOriginData;
    // the data node, encrypted or plain
    private final String mEncryptData;
    private final String mSign;

    public CipherDataModel(String originData, String encryptData, String sign) {
        mOriginData = originData;
        mEncryptData = encryptData;
        mSign = sign;
    }

    public String getOriginData() {
        return mOriginData;
    }

    public String getEncryptData() {
        return mEncryptData;
    }

    public String getSign() {
        return mSign;
    }
}
