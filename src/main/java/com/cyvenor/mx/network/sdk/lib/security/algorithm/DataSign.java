/*
 * Signs outgoing request parameters and checks a signature on responses using SHA-1 digests with
 * keys from EncryptUtils. encrypt sorts the parameters plus a codec entry by key, joins the
 * non-empty pairs as key=value with ampersands, appends the sign key, then lowercases and hashes
 * the result. It returns the caller's parameters plus a sign entry. decrypt hashes a slice from
 * the middle of the raw response together with the decrypt key, and marks the response data valid
 * only when that hash equals the sign sent with the response.
 */
package com.cyvenor.mx.network.sdk.lib.security.algorithm;

import com.cyvenor.mx.network.sdk.lib.model.ApiSecurityModel;
import com.cyvenor.mx.network.sdk.lib.security.CipherDataModel;
import com.cyvenor.mx.network.sdk.lib.security.EncryptUtils;
import com.cyvenor.mx.network.sdk.lib.security.IEncryptInterface;
import com.cyvenor.mx.network.sdk.lib.security.PlainDataModel;
import com.cyvenor.mx.network.sdk.lib.wapper.MgtvRequestWrapper;
import com.cyvenor.mx.network.sdk.util.MGLog;
import com.cyvenor.mx.network.sdk.util.StringUtils;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class DataSign implements IEncryptInterface {

	public static final int ENCRYPT_DATA_SIGN = 3;
	private static final String TAG = "DataSign";
	
	private static DataSign mInstance = null;
	
	private DataSign() {}
	
	/**
	 * Returns one shared instance; the class keeps no per-request state, so every caller can reuse
	 * it.
	 */
	public static DataSign getInstance() {
		if (mInstance == null) {
			synchronized (DataSign.class) {
				mInstance = new DataSign();
			}
		}
		return mInstance;
	}
	
	@Override
	public Map<String, String> encrypt(ApiSecurityModel model, MgtvRequestWrapper requestWrapper, Map<String, String> params) {
		if (params == null) return params;
		Map<String, String> retVal = params;
		// A TreeMap orders entries by key, so the signed string is the same whatever order the
		// caller's map iterates in.
		TreeMap<String, String> argsMap = new TreeMap<String, String>();  
		argsMap.putAll(params);
		argsMap.put("codec", EncryptUtils.buildCodec(model));
		Iterator<Map.Entry<String, String>> iter = argsMap.entrySet().iterator();
		StringBuilder sb = new StringBuilder();
		while (iter.hasNext()) { 
			Map.Entry<String, String> entry = iter.next();
			
			// Empty values are left out of the signed string; e.g. {b=2, a=1, c=} with codec=x
			// gives "a=1&b=2&codec=x" before the key is appended.
			if (!StringUtils.isStringEmpty(entry.getValue())) {
				if (sb.length() > 0) {
					sb.append("&");
				}
				sb.append(entry.getKey()).append("=").append(entry.getValue());
			}
		}
		sb.append("&key=").append(EncryptUtils.getEncryptSignKey(model));
		// The whole string, key included, is lowercased before hashing, so values that differ only
		// in case produce the same sign.
		String oriData = sb.toString().toLowerCase();
		String encryptText = EncryptUtils.doSha1(oriData);
		String signValue = encryptText.toLowerCase();
		// The map is rebuilt from the caller's params, so the codec entry added for signing is not
		// in the result, only the original entries plus sign.
		argsMap.clear();
		argsMap.putAll(params);
		argsMap.put("sign", signValue);
		retVal = argsMap;
		return retVal;
	}

	@Override
	public PlainDataModel decrypt(ApiSecurityModel model, MgtvRequestWrapper requestWrapper, CipherDataModel cipherData) {
		PlainDataModel retVal = null;
		
		// With no sign in the response, null is returned rather than a model marked invalid.
		if (StringUtils.isStringEmpty(cipherData.getSign())) {
			MGLog.i(TAG, "data sign value is null");
			return retVal;
		}
		
		String response = cipherData.getOriginlResponse();
		
		String signStr = getSignString(model.getSignDataLength(), response);
		String signKey = EncryptUtils.getDecryptSignKey(model);
		
		String localSignValue = EncryptUtils.doSha1((signStr + signKey).toLowerCase()).toLowerCase();
		MGLog.d(TAG, "signStr=" + signStr + "\nlocalSignValue=" + localSignValue);

		// The plain text is always the unmodified response data; only the valid flag reflects the
		// signature check.
		retVal = new PlainDataModel();
		retVal.setPlainText(cipherData.getResponseWrapper().getData());
		
		if (cipherData.getSign().equals(localSignValue)) {
			retVal.setValid(true);
		} else {
			retVal.setValid(false);
		}
		return retVal;
	}
	
	private String getSignString(int signLength, String response) {
		String retVal;
		// Takes up to signLength characters starting at the midpoint; e.g. a 10-character response
		// with signLength 3 gives characters 5 to 7, and with signLength 8 gives the last 5
		// characters.
		int startIndex = response.length() / 2;
		
		if (response.length() <= (startIndex + signLength)) {
			retVal = response.substring(startIndex, response.length());
		} else {
			retVal = response.substring(startIndex, startIndex + signLength);
		}
		
		return retVal;
	}
}
