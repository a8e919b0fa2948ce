package com.cyvenor.mx.network.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.cyvenor.mx.network.sdk.base.MgtvBaseParameter;
import com.cyvenor.mx.network.sdk.lib.model.ApiSecurityModel;
import com.cyvenor.mx.network.sdk.lib.model.AuthModel;
import com.cyvenor.mx.network.sdk.lib.model.EncryptInfoModel;
import com.cyvenor.mx.network.sdk.lib.model.SecretKeyModel;
import com.cyvenor.mx.network.sdk.lib.model.SystemTimeModel;
import com.cyvenor.mx.network.sdk.lib.request.AuthRequest;
import com.cyvenor.mx.network.sdk.lib.request.SysTimeRequest;
import com.cyvenor.mx.network.sdk.lib.security.EncryptManager;
import com.cyvenor.mx.network.sdk.lib.security.SecurityRuleFactory;
import com.cyvenor.mx.network.sdk.lib.wapper.MgtvRequestWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Encrypted API calls with a key pair handed out by encryptTalk (SecurityRuleFactory.init): what
 * one side packs with the rule's keys the other side reads, for RSA-signed (mode 1) and RSA+AES
 * (mode 2) data, and a tampered answer is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class EncryptionTest {

    @Test
    public void serverKeysSignAndEncryptRequestsAndCheckAnswers() throws Exception {
        NunaiosContextProvider.init(RuntimeEnvironment.getApplication());
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        EncryptInfoModel info = new EncryptInfoModel();
        int index = SecurityRuleFactory.sSecretKeyPools.size();
        info.setSecretKeys(Collections.singletonList(new SecretKeyModel(
                Base64.encodeToString(pair.getPrivate().getEncoded(), Base64.DEFAULT),
                Base64.encodeToString(pair.getPublic().getEncoded(), Base64.DEFAULT))));
        info.setValidGroup(String.valueOf(index));
        info.setSignDataLength(10);
        info.setApiEncrypt(java.util.Arrays.asList(
                rule("inott/start/getSysTime", "1"), rule("inott/start/startAuth", "2")));
        SecurityRuleFactory.init(info);

        SysTimeRequest timeRequest = new SysTimeRequest(null, new MgtvBaseParameter());
        timeRequest.setIsNeedEncrypt(true);
        String signed = answer(timeRequest, "time", "1700000000");
        assertEquals(1700000000L, ((SystemTimeModel) timeRequest.parseData(signed, null)).getTime());

        AuthRequest authRequest = new AuthRequest(null, new MgtvBaseParameter());
        authRequest.setIsNeedEncrypt(true);
        assertEquals("L-1", ((AuthModel) authRequest.parseData(answer(authRequest, "license", "L-1"), null))
                .getLicense());

        // one byte changed in the signed data: the answer is refused
        Map<String, Object> envelope = JSON.parseObject(signed);
        byte[] pack = Base64.decode((String) envelope.get("data"), Base64.DEFAULT);
        pack[pack.length - 2] ^= 1;
        envelope.put("data", Base64.encodeToString(pack, Base64.NO_WRAP));
        assertNull(timeRequest.parseData(JSON.toJSONString(envelope), null));
    }

    private static ApiSecurityModel rule(String apiName, String mode) {
        ApiSecurityModel rule = new ApiSecurityModel();
        rule.setApiType("in_ott_api_addr");
        rule.setApiName(apiName);
        rule.setRequestEncryptMode(mode);
        rule.setResponseEncryptMode(mode);
        return rule;
    }

    /**
     * Encrypts {key: value} as the request would, and answers it back as the data of an errno 0
     * envelope (request and answer use the same pair here).
     */
    private static String answer(MgtvRequestWrapper<?> request, String key, String value) {
        MgtvBaseParameter params = new MgtvBaseParameter();
        params.put(key, value);
        Map<String, String> sent = EncryptManager.getInstance().encrypt(request, params);
        assertNotNull(sent.get("hash"));
        assertNotNull(sent.get("codec"));
        Map<String, Object> envelope = new LinkedHashMap<>();
        envelope.put("errno", "0");
        envelope.put("msg", "");
        envelope.put("data", sent.get("pack"));
        return JSON.toJSONString(envelope);
    }
}
