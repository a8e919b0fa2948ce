/*
 * Carries a decryption result: a validity flag and the plain text. These stay false and null until
 * an algorithm sets them.
 */
package com.cyvenor.mx.network.sdk.lib.security;

/**
 * @description: 解密后明文需要透出的字段
 */
public class PlainDataModel {
    private boolean  isValid;
    private String        plainText;


    public boolean isValid() {
        return isValid;
    }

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
