/*
 * Result of decrypting or verifying a response: the text plus a flag that stays false unless an
 * algorithm sets it.
 */
package com.cyvenor.tv.base.network.security.model;

/**
 * 解密后的数据明文
 */
public class PlainDataModel {

    /**
     * 解密后的数据有效性校验结果
     */
    private boolean isValid;

    // 明文数据
    private String plainText;

    public boolean isValid() {
        return isValid;
    }

    /**
     * Algorithms set this only once decoding or signature comparison has finished.
     */
    public void setValid(boolean valid) {
        isValid = valid;
    }

    public String getPlainText() {
        return plainText;
    }

    public void setPlainText(String plainText) {
        this.plainText = plainText;
    }
}
