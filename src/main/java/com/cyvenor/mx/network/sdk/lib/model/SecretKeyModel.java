package com.cyvenor.mx.network.sdk.lib.model;

/**
 * One key pair of the key pool (request key, answer key): the same as tv.base.network's
 * SecretKeyModel.
 */
public class SecretKeyModel extends com.cyvenor.tv.base.network.security.model.SecretKeyModel {

    public SecretKeyModel() {
    }

    public SecretKeyModel(String requestEncryptKey, String responseEncryptKey) {
        super(requestEncryptKey, responseEncryptKey);
    }
}
