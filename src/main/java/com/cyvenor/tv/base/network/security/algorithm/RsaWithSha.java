/*
 * Signs request parameters and verifies signed responses through one lazily created shared
 * instance. encrypt copies the parameter map into a JSON object, signs its text with SHA-1 with
 * RSA using the private key for the api, and replaces the parameters with a "pack" built from a
 * length header, the signature and the JSON bytes, plus an MD5 "hash" of the JSON. decrypt
 * reverses that layout: it Base64-decodes the pack, reads the signature length and checks the
 * signature against the payload with the api's public key. It marks the plain text valid only when
 * that check passes.
 */
package com.cyvenor.tv.base.network.security.algorithm;

import android.util.Base64;

import com.alibaba.fastjson.JSONObject;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.base.network.security.EncryptUtils;
import com.cyvenor.tv.base.network.security.IEncryptInterface;
import com.cyvenor.tv.base.network.security.model.ApiSecurityModel;
import com.cyvenor.tv.base.network.security.model.CipherDataModel;
import com.cyvenor.tv.base.network.security.model.PlainDataModel;

import java.security.PrivateKey;
import java.security.Signature;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * RSA与SHA_1加密算法
 */
public class RsaWithSha implements IEncryptInterface {

    public static final String TAG = "RsaWithSha";

    private static RsaWithSha mInstance = null;

    /**
     * RSA与SHA加密
     */
    public static final int ENCRYPT_RAS_SHA = 1;

    private RsaWithSha() {
    }

    /**
     * Creates the instance on the first call and returns the same one afterwards.
     */
    public static RsaWithSha getInstance() {
        if (mInstance == null) {
            synchronized (RsaWithSha.class) {
                mInstance = new RsaWithSha();
            }
        }
        return mInstance;
    }

    @Override
    public Map<String, String> encrypt(ApiSecurityModel api, Map<String, String> srcParams) {
        // A null map is returned as is, with no signing.
        if (srcParams != null) {
            JSONObject jsonObject = new JSONObject();
            Set<Entry<String, String>> entrySet = srcParams.entrySet();
            for (Entry<String, String> entry : entrySet) {
                jsonObject.put(entry.getKey(), entry.getValue());
            }
            PrivateKey privateKey = EncryptUtils.getPrivateKey(api);
            // SHA-1 with RSA签名
            byte[] envelop = EncryptUtils.sha1WithRsa(jsonObject.toJSONString(), privateKey);
            // If signing fails, the error is logged and the unsigned parameters go out unchanged.
            if (envelop == null) {
                MGLog.e(TAG, "encrypt params has occur error");
                return srcParams;
            }
            byte[] head = EncryptUtils.int2byteArray16(envelop.length);
            // The result keeps only "pack" and "hash", so none of the original keys are sent.
            Map<String, String> encryptResult = new HashMap<>();
            String packArgs = EncryptUtils.buildPackArgs(head, envelop, jsonObject.toJSONString().getBytes());
            String hash = EncryptUtils.md5(jsonObject.toJSONString());
            encryptResult.put("pack", packArgs);
            encryptResult.put("hash", hash);
            return encryptResult;
        }
        return srcParams;
    }

    @Override
    public PlainDataModel decrypt(ApiSecurityModel api, CipherDataModel model) {
        PlainDataModel dataModel = new PlainDataModel();
        byte[] packArray;
        String encryptData = model.getEncryptData();
        try {
            // pack内容先base64解码
            packArray = Base64.decode(encryptData, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
            return dataModel;
        }
        // pack内容第1、2字节为签名长度, 按little-endian转为正整数
        int head = ((packArray[2] << 8) & 0x0000ff00) | (packArray[1] & 0x000000ff);
        // 用响应公钥校验签名, 校验不通过的数据无效
        try {
            Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initVerify(EncryptUtils.getPublicKey(api));
            // The payload starts after the 3 header bytes and the signature, so with head 128 it
            // begins at offset 131.
            signature.update(packArray, head + 3, packArray.length - head - 3);
            // Every failure path returns dataModel before setValid(true) is reached.
            if (!signature.verify(packArray, 3, head)) {
                return dataModel;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return dataModel;
        }
        dataModel.setValid(true);
        // Decodes the payload with the platform default charset.
        dataModel.setPlainText(new String(packArray, head + 3, packArray.length - head - 3));
        return dataModel;
    }

}
