package com.cyvenor.tv.base.network.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.cyvenor.tv.base.network.security.model.ApiSecurityModel;
import com.cyvenor.tv.base.network.security.model.CipherDataModel;
import com.cyvenor.tv.base.network.security.model.EncryptInfoModel;
import com.cyvenor.tv.base.network.security.model.PlainDataModel;
import com.cyvenor.tv.base.network.security.model.RequestProperty;
import com.cyvenor.tv.base.network.security.model.SecretKeyModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class EncryptManagerTest {

    @Test
    public void serverRulesDecideHowParametersAreSent() {
        EncryptInfoModel info = new EncryptInfoModel();
        info.setApiEncrypt(Arrays.asList(rule("network/signed", "3"), rule("network/rsa", "1")));
        info.setValidGroup("0");
        info.setSignDataLength(10);
        SecurityRuleFactory.init(info);
        EncryptManager manager = EncryptManager.getInstance();

        // data sign (mode 3): the parameters stay readable, a SHA-1 sign and the codec are added
        Map<String, String> sent = manager.encrypt(property("network/signed", true), params());
        assertEquals("7", sent.get("id"));
        assertTrue(sent.get(Constant.PARAMS_CODEC).length() > 0);
        assertTrue(sent.get("sign").matches("[0-9a-f]{40}"));

        // RSA (mode 1) needs the built-in private key, which is a placeholder: it cannot sign, so
        // the parameters go out as they are, with the codec
        sent = manager.encrypt(property("network/rsa", true), params());
        assertFalse(sent.containsKey(Constant.PARAMS_PACK));
        assertEquals("7", sent.get("id"));
        assertTrue(sent.containsKey(Constant.PARAMS_CODEC));

        // a request that asks for no encryption is sent untouched
        sent = manager.encrypt(property("network/signed", false), params());
        assertEquals(params(), sent);
    }

    @Test
    public void rsaSignedAnswerIsReadOnlyWhenItsSignatureHolds() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        EncryptInfoModel info = new EncryptInfoModel();
        info.setSecretKeys(Collections.singletonList(new SecretKeyModel(
                Base64.encodeToString(pair.getPrivate().getEncoded(), Base64.DEFAULT),
                Base64.encodeToString(pair.getPublic().getEncoded(), Base64.DEFAULT))));
        info.setValidGroup(String.valueOf(SecurityRuleFactory.sSecretKeyPools.size()));
        info.setApiEncrypt(Collections.singletonList(rule("network/verified", "1")));
        SecurityRuleFactory.init(info);
        EncryptManager manager = EncryptManager.getInstance();
        RequestProperty property = property("network/verified", true);

        // the signed pack of {"id":"7"} (request and answer use the same pair here) reads back
        String pack = manager.encrypt(property, params()).get(Constant.PARAMS_PACK);
        PlainDataModel plain = manager.decrypt(property, new CipherDataModel(null, pack, null));
        assertTrue(plain.isValid());
        assertEquals("{\"id\":\"7\"}", plain.getPlainText());

        // one byte of the signed data changed: the answer is not valid
        byte[] bytes = Base64.decode(pack, Base64.DEFAULT);
        bytes[bytes.length - 2] ^= 1;
        plain = manager.decrypt(property, new CipherDataModel(null, Base64.encodeToString(bytes, Base64.NO_WRAP), null));
        assertFalse(plain.isValid());
    }

    private static ApiSecurityModel rule(String apiName, String mode) {
        ApiSecurityModel rule = new ApiSecurityModel();
        rule.setApiName(apiName);
        rule.setApiType("network_api");
        rule.setRequestEncryptMode(mode);
        rule.setResponseEncryptMode(mode);
        return rule;
    }

    private static RequestProperty property(String apiName, boolean encrypt) {
        RequestProperty property = new RequestProperty();
        property.setApiName(apiName);
        property.setApiType("network_api");
        property.setEncrypt(encrypt);
        return property;
    }

    private static Map<String, String> params() {
        Map<String, String> params = new HashMap<>();
        params.put("id", "7");
        return params;
    }
}
