package com.cyvenor.mx.network.sdk.lib.security;

import com.cyvenor.mx.network.sdk.lib.model.SecretKeyModel;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Key pool of the SDK: pair n is key index "0n". The ten built-in pairs are those of
 * tv.base.network's RsaKeyPairs (the private keys are placeholders); SecurityRuleFactory.init
 * appends the server's keys.
 */
public class RsaKeyPairs {

    // Only the built-in pairs: keys the tv stack got from its server follow them in its list.
    private static final int BUILT_IN_PAIRS = 10;

    public static final List<SecretKeyModel> SECRET_KEYS = new CopyOnWriteArrayList<>();

    static {
        for (com.cyvenor.tv.base.network.security.model.SecretKeyModel pair : com.cyvenor.tv.base
                .network.security.model.RsaKeyPairs.SECRET_KEYS.subList(0, BUILT_IN_PAIRS)) {
            SECRET_KEYS.add(new SecretKeyModel(EncryptUtils.filterKey(pair.getRequestEncryptKey()),
                    EncryptUtils.filterKey(pair.getResponseEncryptKey())));
        }
    }
}
