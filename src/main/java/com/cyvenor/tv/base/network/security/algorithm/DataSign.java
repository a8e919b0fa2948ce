/*
 * Signs outgoing request parameters and checks the signature on responses with a keyed SHA-1 hash.
 * encrypt joins the parameters in sorted key order as key=value pairs, adds a codec entry and the
 * encrypt sign key, and hashes the lowercased string; it returns the caller's parameters plus a
 * "sign" entry. decrypt takes a slice from the middle of the raw response, appends the decrypt
 * sign key and hashes it the same way. It then compares the result with the sign the response
 * carries. The payload itself is passed through unchanged.
 */
package com.cyvenor.tv.base.network.security.algorithm;

import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.base.network.security.EncryptUtils;
import com.cyvenor.tv.base.network.security.IEncryptInterface;
import com.cyvenor.tv.base.network.security.model.ApiSecurityModel;
import com.cyvenor.tv.base.network.security.model.CipherDataModel;
import com.cyvenor.tv.base.network.security.model.PlainDataModel;

import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeMap;

/**
 * 数据签名算法
 */
public class DataSign implements IEncryptInterface {

    private static final String TAG = "DataSign";
    private static DataSign mInstance = null;

    /**
     * 数据签名
     */
    public static final int ENCRYPT_DATA_SIGN = 3;

    private DataSign() {}

    public static DataSign getInstance() {
        if (mInstance == null) {
            synchronized (DataSign.class) {
                mInstance = new DataSign();
            }
        }
        return mInstance;
    }

    @Override
    public Map<String, String> encrypt(ApiSecurityModel api, Map<String, String> srcParams) {
        if (srcParams != null) {
            // The TreeMap orders keys, so the signed string never depends on the caller's map
            // order, e.g. {b=2, a=1} plus codec=c signs as "a=1&b=2&codec=c&key=...".
            TreeMap<String, String> signMap = new TreeMap<String, String>();
            signMap.putAll(srcParams);
            // 在sign中追加codec字段
            signMap.put("codec", EncryptUtils.buildCodec(api));

            Set<Entry<String, String>> entrySet = signMap.entrySet();
            Iterator<Entry<String, String>> iterator = entrySet.iterator();
            StringBuilder sb = new StringBuilder();
            while (iterator.hasNext()) {
                Entry<String, String> entry = iterator.next();
                // Empty values add nothing, not even a separator, so the server must skip them the
                // same way.
                if (StringUtils.isStringEmpty(entry.getValue())) {
                    continue;
                }
                // The separator goes only between pairs, so there is no leading '&'.
                if (sb.length() > 0) {
                    sb.append("&");
                }
                sb.append(entry.getKey()).append("=").append(entry.getValue());
            }
            // 追加签名密钥
            sb.append("&key=").append(EncryptUtils.getEncryptSignKey(api));
            // The whole string, keys and secret included, is lowercased with the default locale
            // before hashing.
            String original = sb.toString().toLowerCase(Locale.getDefault());
            String encryptText = EncryptUtils.doSha1(original);
            String signValue = encryptText.toLowerCase(Locale.getDefault());
            // The map is rebuilt from srcParams, so codec is only signed, never sent; the result
            // holds the caller's entries plus "sign".
            signMap.clear();
            signMap.putAll(srcParams);
            signMap.put("sign", signValue);
            return signMap;
        }
        return srcParams;
    }

    @Override
    public PlainDataModel decrypt(ApiSecurityModel api, CipherDataModel model) {
        PlainDataModel dataModel = null;
        // With no sign a null model is returned, not an invalid one, so callers must check for
        // null.
        if (StringUtils.isStringEmpty(model.getSign())) {
            MGLog.i(TAG, "data sign value is null");
        } else {
            String response = model.getOriginData();
            String signStr = getSignString(api.getSignDataLength(), response);
            String signKey = EncryptUtils.getDecryptSignKey(api);
            String localSignValue = EncryptUtils.doSha1((signStr + signKey).toLowerCase(Locale.getDefault()))
                    .toLowerCase(Locale.getDefault());
            MGLog.d(TAG, "signStr=" + signStr + "\nlocalSignValue=" + localSignValue);
            dataModel = new PlainDataModel();
            dataModel.setPlainText(model.getEncryptData());
            // Exact string match, so the received sign must already be lowercase hex to pass.
            if (model.getSign().equals(localSignValue)) {
                dataModel.setValid(true);
            } else {
                dataModel.setValid(false);
            }
        }
        return dataModel;
    }

    /**
     * 获取解密时签名字符串的组成:
     * <p>
     * 从响应源串的一半作为签名串开始计算，签名字符串长度为signDataLength
     * </p>
     *
     * @param signLength 签名字符串长度
     * @param response   响应源串
     */
    private String getSignString(int signLength, String response) {
        String result;
        // Example: length 10 with signLength 3 gives start 5 and substring(5, 8); with signLength
        // 8 the end is past 10, so the slice is (5, 10); an odd length 11 also starts at 5.
        int startIndex = response.length() / 2;
        if (response.length() <= (startIndex + signLength)) {
            result = response.substring(startIndex, response.length());
        } else {
            result = response.substring(startIndex, startIndex + signLength);
        }
        return result;
    }

}
