/*
 * Signs request parameters with SHA1withRSA and verifies responses signed the same way, without
 * encrypting the content. encrypt serialises the parameters to JSON and signs it with the private
 * key. It packs a 16-bit signature length, the signature and the plain JSON bytes into pack, next
 * to an MD5 hash of the JSON. decrypt Base64-decodes the response, reads the signature length from
 * bytes 1 and 2, and verifies the bytes after the signature with the public key. It returns those
 * bytes as text only when verification passes.
 */
package com.cyvenor.mx.network.sdk.lib.security.algorithm;

import android.util.Base64;

import com.alibaba.fastjson.JSONObject;
import com.cyvenor.mx.network.sdk.lib.model.ApiSecurityModel;
import com.cyvenor.mx.network.sdk.lib.security.CipherDataModel;
import com.cyvenor.mx.network.sdk.lib.security.EncryptUtils;
import com.cyvenor.mx.network.sdk.lib.security.IEncryptInterface;
import com.cyvenor.mx.network.sdk.lib.security.PlainDataModel;
import com.cyvenor.mx.network.sdk.lib.wapper.MgtvRequestWrapper;
import com.cyvenor.mx.network.sdk.util.MGLog;

import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class RsaWithSha implements IEncryptInterface {
	
	public static final String TAG = "RsaWithSha";
	public static final int ENCRYPT_RAS_SHA = 1;
	private static RsaWithSha mInstance = null;
	
	private RsaWithSha() {}
	
	public static RsaWithSha getInstance() {
		if (mInstance == null) {
			synchronized (RsaWithSha.class) {
				mInstance = new RsaWithSha();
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
		
		PrivateKey privateKey = EncryptUtils.getPrivateKey(model);
		byte[] shaWithRsa = EncryptUtils.sha1WithRsa(jsonObj.toJSONString(), privateKey);
		// A null signature leaves the caller's parameters unchanged and unsigned.
		if (shaWithRsa == null) {
			MGLog.e(TAG, "encrypt params has occur error");
		} else {
			byte[] lengthData = EncryptUtils.int2byteArray16(shaWithRsa.length);
			retVal = new HashMap<String, String>();
			String pack = EncryptUtils.buildPackArgs(lengthData, shaWithRsa, jsonObj.toJSONString().getBytes());
			String hash = EncryptUtils.md5(jsonObj.toJSONString());
			retVal.put("pack", pack);
			retVal.put("hash", hash);
		}
		return retVal;
	}

	@Override
	public PlainDataModel decrypt(ApiSecurityModel model, MgtvRequestWrapper requestWrapper, CipherDataModel cipherData) {
		PlainDataModel retVal = new PlainDataModel();
		String cipherText = cipherData.getResponseWrapper().getData();
		byte[] decodeData = null;
		
		try {
			decodeData = Base64.decode(cipherText, Base64.DEFAULT);
		} catch (Exception e) {
			e.printStackTrace();
			return retVal;
		}
		
		if (decodeData == null || decodeData.length < 3) {
			MGLog.e(TAG, "decrypt data length is invalid");
			return retVal;
		}
		
		// Same layout as the request pack: bytes 1 and 2 give the signature length little-endian,
		// the signature starts at byte 3 and the plain data follows; e.g. length 128 puts the data
		// at index 131.
		int shaLength = decodeData[1] & 0xFF | decodeData[2] << 8 & 0xFF00;
		int startIdx = 3 + shaLength;
		// Rejects a length that runs past the buffer; a buffer ending exactly at startIdx passes
		// with zero plain bytes.
		if (decodeData.length < startIdx) {
			MGLog.e(TAG, "decrypt data length is invalid");
			return retVal;
		}
		int plainLength = decodeData.length - startIdx;
		
		PublicKey publicKey = EncryptUtils.getPublicKey(model);
		if (publicKey == null || !verifySha1WithRsa(decodeData, shaLength, startIdx, publicKey)) {
			MGLog.e(TAG, "decrypt data sign verify failed");
			return retVal;
		}
		
		// Bytes are turned into text with the platform default charset.
		String plainText = new String(decodeData, startIdx, plainLength);
		retVal.setValid(true);
		retVal.setPlainText(plainText);
		return retVal;
	}
	
	/**
	 * Checks the signature stored at data[3] to data[3 + signLength - 1] against the bytes from
	 * startIdx to the end; any exception counts as a failed check.
	 */
	private boolean verifySha1WithRsa(byte[] data, int signLength, int startIdx, PublicKey publicKey) {
		try {
			Signature signature = Signature.getInstance("SHA1WithRSA");
			signature.initVerify(publicKey);
			signature.update(data, startIdx, data.length - startIdx);
			return signature.verify(data, 3, signLength);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

}
