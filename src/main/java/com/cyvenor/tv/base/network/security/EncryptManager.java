/*
 * Single entry point for encrypting request parameters and decrypting responses. Each call looks
 * up the API's rule through SecurityRuleFactory, picks the algorithm from the rule's request or
 * response mode, and delegates to it. The availability checks repeat that same lookup, so callers
 * can ask in advance whether encrypt or decrypt would actually use an algorithm.
 */
package com.cyvenor.tv.base.network.security;

import com.cyvenor.tv.base.network.security.model.ApiSecurityModel;
import com.cyvenor.tv.base.network.security.model.CipherDataModel;
import com.cyvenor.tv.base.network.security.model.PlainDataModel;
import com.cyvenor.tv.base.network.security.model.RequestProperty;

import java.util.HashMap;
import java.util.Map;

/**
 * 加密管理类 对外部提供具体的加密/解密接口
 */
public class EncryptManager {
    private static final String TAG = "EncryptManager";
    private static EncryptManager sInstance;

    private EncryptManager() {

    }

    /**
     * Lazily creates the single instance; the second null check runs under the class lock so
     * concurrent first calls share one instance.
     */
    public static EncryptManager getInstance() {
        if (sInstance == null) {
            synchronized (EncryptManager.class) {
                if (sInstance == null) {
                    sInstance = new EncryptManager();
                }
            }
        }

        return sInstance;
    }

    /**
     * @param methodProperty 接口属性封装类，用于获取接口对应的加密规则
     * @param params         未加密参数
     * @return a map of params, params may be encrypted or not.
     */
    public Map<String, String> encrypt(RequestProperty methodProperty, Map<String, String> params) {
        // The caller's map is never modified. A null map yields an empty result with no codec, and
        // a found rule without a matching algorithm still returns the copied plain parameters plus
        // the codec entry.
        Map<String, String> result
                = params == null ? new HashMap<String, String>() : new HashMap<String, String>(params);
        if (params != null) {
            ApiSecurityModel rule = SecurityRuleFactory.getSecurityRule(methodProperty);
            if (rule != null) {
                // IEncryptInterface接口实现类，包括（RSA加密、RSA+AES加密、签名之一）
                IEncryptInterface encyptImpl = SecurityRuleFactory.getEncryptAlgor(rule);
                if (encyptImpl != null) {
                    // The algorithm's returned map replaces the copy entirely, so the codec entry
                    // added next goes onto whatever map it produced.
                    result = encyptImpl.encrypt(rule, params);
                }
                // add codec parameter
                result.put(Constant.PARAMS_CODEC, EncryptUtils.buildCodec(rule));
            }
        }

        return result;
    }

    /**
     * 查询某接口是否可以进行参数加密
     */
    public boolean isEncryptAvailable(RequestProperty methodProperty) {
        ApiSecurityModel rule = SecurityRuleFactory.getSecurityRule(methodProperty);
        return (rule != null && SecurityRuleFactory.getEncryptAlgor(rule) != null);
    }

    /**
     * 查询某接口返回数据是否可以进行数据解码
     */
    public boolean isDecryptAvailable(RequestProperty methodProperty) {
        ApiSecurityModel rule = SecurityRuleFactory.getSecurityRule(methodProperty);
        return (rule != null && SecurityRuleFactory.getDecryptAlgor(rule) != null);
    }

    /**
     * 获取解密后的数据，如果目标数据为空或没有加密时，返回null
     */
    public PlainDataModel decrypt(RequestProperty mpObject, CipherDataModel cipherModel) {
        // Null comes back when there is no cipher data, no rule for the API, or no algorithm for
        // the rule's response mode.
        PlainDataModel ret = null;
        if (cipherModel != null && cipherModel.getEncryptData() != null) {
            ApiSecurityModel securityRule = SecurityRuleFactory.getSecurityRule(mpObject);
            if (securityRule != null) {
                // IEncryptInterface实现类同时拥有加密与解密功能
                IEncryptInterface algor = SecurityRuleFactory.getDecryptAlgor(securityRule);
                if (algor != null) {
                    ret = algor.decrypt(securityRule, cipherModel);
                }
            }
        }
        return ret;
    }

}
