/*
 * Encrypts requests and decrypts responses with a hybrid scheme. encrypt turns the parameters into
 * JSON and AES-encrypts it with fresh AES arguments (pass, init, mode). It RSA-encrypts those
 * arguments with the private key into an envelope, then packs a head, the envelope and the
 * ciphertext as "pack", with an MD5 "hash" of the JSON. decrypt reverses this: it base64-decodes,
 * reads the envelope length from bytes 1 and 2, and recovers the AES arguments with the public
 * key. It then AES-decrypts the bytes after the envelope.
 */
package com.cyvenor.tv.base.network.security.algorithm;

import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.network.security.EncryptUtils;
import com.cyvenor.tv.base.network.security.IEncryptInterface;
import com.cyvenor.tv.base.network.security.model.ApiSecurityModel;
import com.cyvenor.tv.base.network.security.model.CipherDataModel;
import com.cyvenor.tv.base.network.security.model.PlainDataModel;

import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * RSA与AES加密算法
 */
public class RsaWithAes implements IEncryptInterface {

    private static RsaWithAes mInstance = null;

    /**
     * RSA与AES混合加密
     */
    public static final int ENCRYPT_DATA_SIGN = 2;

    private RsaWithAes() {
    }

    public static RsaWithAes getInstance() {
        if (mInstance == null) {
            synchronized (RsaWithAes.class) {
                mInstance = new RsaWithAes();
            }
        }
        return mInstance;
    }

    @Override
    public Map<String, String> encrypt(ApiSecurityModel api, Map<String, String> srcParams) {
        if (srcParams != null) {
            JSONObject jsonObject = new JSONObject();
            Set<Entry<String, String>> entrySet = srcParams.entrySet();
            for (Entry<String, String> entry : entrySet) {
                jsonObject.put(entry.getKey(), entry.getValue());
            }
            JSONObject encryptParams = EncryptUtils.createAesArguments();
            // AES加密源数据
            byte[] pack = new byte[0];
            try {
                pack = EncryptUtils.encryptByAes(jsonObject.toJSONString(), encryptParams.getString("pass"), encryptParams.getString("init"), encryptParams.getString("mode"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            PrivateKey privateKey = EncryptUtils.getPrivateKey(api);
            // Without a private key the original parameters are returned as they are.
            if (privateKey != null) {
                // RSA加密AES参数
                byte[] envelop = EncryptUtils.encryptByRsa(encryptParams.toJSONString(), privateKey);

                // The head carries the envelope length, which decrypt reads back from bytes 1 and
                // 2 to find where the body starts.
                byte[] head = EncryptUtils.int2byteArray16(envelop.length);
                // 组合成PACK参数格式
                String packArgs = EncryptUtils.buildPackArgs(head, envelop, pack);
                // 组装源参数json字串的MD5值
                String hash = EncryptUtils.md5(jsonObject.toJSONString());

                // Only pack and hash are returned; none of the original keys go out in clear.
                Map<String, String> encryptResult = new HashMap<>();
                encryptResult.put("pack", packArgs);
                encryptResult.put("hash", hash);
                return encryptResult;
            }
        }
        return srcParams;
    }

    @Override
    public PlainDataModel decrypt(ApiSecurityModel api, CipherDataModel model) {
        // The model starts with valid false and no text, and every failure path returns it like
        // that.
        PlainDataModel dataModel = new PlainDataModel();
        byte[] packArray;
        try {
            // pack内容先base64解码
            packArray = Base64.decode(model.getEncryptData(), 0);
        } catch (Exception e) {
            e.printStackTrace();
            return dataModel;
        }
        // Fewer than three bytes cannot hold the header.
        if (packArray.length < 3) {
            return dataModel;
        }
        // 第1、2字节按little-endian转为int
        int head = ((packArray[2] << 8) & 0x0000ff00) | (packArray[1] & 0x000000ff);
        PublicKey publicKey = EncryptUtils.getPublicKey(api);
        if (publicKey != null) {
            // 使用公钥解密得到AES加密参数
            String ivGroup = EncryptUtils.decryptByRsa(Arrays.copyOfRange(packArray, 3, head + 3), publicKey);
            if (!StringUtils.isStringEmpty(ivGroup)) {
                // 使用解密得到的AES参数对body主体解密
                try {
                    JSONObject aesParams = JSON.parseObject(ivGroup);
                    String result = EncryptUtils.decryptByAes(Arrays.copyOfRange(packArray, head + 3, packArray.length), aesParams.getString("pass"), aesParams.getString("init"), aesParams.getString("mode"));
                    // Valid is set only after JSON parsing and AES decryption both return without
                    // throwing.
                    dataModel.setValid(true);
                    dataModel.setPlainText(result);
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Throwable e) {
                }
            }
        }
        return dataModel;
    }

}
