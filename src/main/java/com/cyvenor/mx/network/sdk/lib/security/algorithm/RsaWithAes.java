/*
 * Protects request parameters with a hybrid scheme and opens responses packed the same way.
 * encrypt serialises the parameters to JSON and encrypts that with AES arguments made fresh for
 * the call. It encrypts those arguments, as JSON, with the RSA private key, then packs a 16-bit
 * length, the RSA block and the AES data into a pack entry next to an MD5 hash of the JSON.
 * decrypt Base64-decodes the response data, reads the RSA block length from bytes 1 and 2,
 * recovers the AES arguments with the public key and AES-decrypts the remaining bytes.
 */
package com.cyvenor.mx.network.sdk.lib.security.algorithm;

import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyvenor.mx.network.sdk.lib.model.ApiSecurityModel;
import com.cyvenor.mx.network.sdk.lib.security.CipherDataModel;
import com.cyvenor.mx.network.sdk.lib.security.EncryptUtils;
import com.cyvenor.mx.network.sdk.lib.security.IEncryptInterface;
import com.cyvenor.mx.network.sdk.lib.security.PlainDataModel;
import com.cyvenor.mx.network.sdk.lib.wapper.MgtvRequestWrapper;
import com.cyvenor.mx.network.sdk.util.StringUtils;

import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class RsaWithAes implements IEncryptInterface {

	public static final int ENCRYPT_DATA_SIGN = 2;
	
	private static RsaWithAes mInstance = null;
	
	private RsaWithAes() {}
	
	public static RsaWithAes getInstance() {
		if (mInstance == null) {
			synchronized (RsaWithAes.class) {
				mInstance = new RsaWithAes();
			}
		}
		return mInstance;
	}
	
	@Override
	public Map<String, String> encrypt(ApiSecurityModel model, MgtvRequestWrapper requestWrapper, Map<String, String> params) {
		if (params == null) return params;
		Map<String, String> retVal = params;
		JSONObject jsonObj = new JSONObject();
		Set<Map.Entry<String, String>> sets = params.entrySet();
		for (Map.Entry<String, String> entry : sets) {
			jsonObj.put(entry.getKey(), entry.getValue());
		}
		
		// New AES arguments are made per call; their pass, init and mode travel inside the
		// RSA-encrypted block so the receiver can open the payload.
		JSONObject aesJsonObj = EncryptUtils.createAesArguments();
		byte[] oriData = new byte[0];

		// If AES encryption throws, oriData stays an empty array and the pack is still built with
		// no payload.
		try {
			oriData = EncryptUtils.encryptByAes(jsonObj.toJSONString(), 
				aesJsonObj.getString("pass"), 
				aesJsonObj.getString("init"), 
				aesJsonObj.getString("mode"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		PrivateKey privateKey = EncryptUtils.getPrivateKey(model);
		// Without a private key the caller's parameters are returned unchanged and unencrypted.
		if (privateKey != null) {
			byte[] aesData = EncryptUtils.encryptByRsa(aesJsonObj.toJSONString(), privateKey);
			byte[] lengthData = EncryptUtils.int2byteArray16(aesData.length);
			String pack = EncryptUtils.buildPackArgs(lengthData, aesData, oriData);
			String hash = EncryptUtils.md5(jsonObj.toJSONString());
			retVal = new HashMap<String, String>();
			retVal.put("pack", pack);
			retVal.put("hash", hash);
		}
		return retVal;
	}

	@Override
	public PlainDataModel decrypt(ApiSecurityModel model, MgtvRequestWrapper requestWrapper, CipherDataModel cipherData) {
		// Returned with its valid flag unset on every failure path; only a complete decryption
		// sets valid and the plain text.
		PlainDataModel retVal = new PlainDataModel();
		String cipherText = cipherData.getResponseWrapper().getData();
		byte[] decodeData = null;
		
		try {
			decodeData = Base64.decode(cipherText, Base64.DEFAULT);
		} catch (Exception e) {
			e.printStackTrace();
			return retVal;
		}
		
		if (decodeData.length < 3) {
			return retVal;
		}
		// Little-endian 16-bit length with byte 1 low and byte 2 high; e.g. bytes 0x00, 0x80, 0x01
		// give 0x0180 = 384. Byte 0 is not read.
		int aesLength = decodeData[1] & 0xFF | decodeData[2] << 8 & 0xFF00;
		
		PublicKey publickey = EncryptUtils.getPublicKey(model);
		if (publickey != null) {
			// Bytes 3 up to 3 + aesLength hold the RSA block with the AES arguments; everything
			// after it is the AES ciphertext.
			String aesArgs = EncryptUtils.decryptByRsa(Arrays.copyOfRange(decodeData, 3, 3 + aesLength), publickey);
			if (!StringUtils.isStringEmpty(aesArgs)) {
				try {
					JSONObject aesJson = JSON.parseObject(aesArgs);
					String plaintText = EncryptUtils.decryptByAes(Arrays.copyOfRange(decodeData, 3 + aesLength, decodeData.length), 
							aesJson.getString("pass"), 
							aesJson.getString("init"), 
							aesJson.getString("mode"));
					retVal.setValid(true);
					retVal.setPlainText(plaintText);
				} catch (Exception e) {
					e.printStackTrace();
				} catch (Throwable t) {}
			}
		}
		return retVal;
	}
}
