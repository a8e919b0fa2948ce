/*
 * Serves as the single entry point that encrypts request parameters and decrypts responses. For
 * each call it asks SecurityRuleFactory for the rule that matches the request wrapper, then for
 * the algorithm chosen by that rule's request or response mode, and hands the work to that
 * IEncryptInterface. Encryption falls back to the plain parameters when no rule or algorithm is
 * found. Decryption returns null in that case.
 */
package com.cyvenor.mx.network.sdk.lib.security;

import com.cyvenor.mx.network.sdk.lib.model.ApiSecurityModel;
import com.cyvenor.mx.network.sdk.lib.wapper.MgtvRequestWrapper;

import java.util.HashMap;
import java.util.Map;

/**
 * @description: API 加密模块入口
 */
public class EncryptManager {

    private static final String TAG = "EncryptManager";

    /**
     * Created lazily by getInstance; the constructor is private, so getInstance is the only source
     * of an instance.
     */
    private static EncryptManager sInstance;

    private EncryptManager(){

    }

    /**
     * Double-checked locking: the lock is taken only while the instance is still null.
     */
    public static EncryptManager getInstance(){
        if(sInstance == null) {
            synchronized (EncryptManager.class) {
                if(sInstance == null) {
                    sInstance = new EncryptManager();
                }
            }
        }

        return sInstance;
    }

    public Map<String, String> encrypt(MgtvRequestWrapper mgtvRequestWrapper, Map<String, String> oldParams) {
        if (oldParams == null) {
            return null;
        }

        // 获取加密规则，若规则空，原始param返回
        ApiSecurityModel apiSecurityModel = SecurityRuleFactory.getSecurityRule(mgtvRequestWrapper);
        if (apiSecurityModel == null) {
            // For a non-null wrapper this test is always true, so it only guards against null. A
            // null wrapper reaches here because getSecurityRule catches its NullPointerException
            // and returns null.
            if (mgtvRequestWrapper instanceof MgtvRequestWrapper) {
                mgtvRequestWrapper.setIsNeedEncrypt(false);
            }
            // Returns a copy, so callers can change the result without touching the caller's map.
            return new HashMap<>(oldParams);
        }
        IEncryptInterface encryptAlgor = SecurityRuleFactory.getEncryptAlgor(apiSecurityModel);
        if (encryptAlgor == null) {
            // Unlike the no-rule branch, this returns the caller's own map with no copy and no
            // codec entry, and the wrapper's encrypt flag is left unchanged; a rule whose mode
            // parsed to 0 ends up here.
            return oldParams;
        }

        Map<String, String> encryptParams = encryptAlgor.encrypt(apiSecurityModel, mgtvRequestWrapper, oldParams);
        // Map.put replaces any existing codec entry returned by the algorithm.
        encryptParams.put(Constant.PARAMS_CODEC, EncryptUtils.buildCodec(apiSecurityModel));
        return encryptParams;
    }

    public PlainDataModel decrypt(MgtvRequestWrapper mgtvRequestWrapper, CipherDataModel cipherDataModel) {
        if (cipherDataModel == null) {
            return null;
        }

        if (cipherDataModel.getResponseWrapper() == null) {
            return null;
        }

        // 若规则空，返回null
        ApiSecurityModel apiSecurityModel = SecurityRuleFactory.getSecurityRule(mgtvRequestWrapper);
        if (apiSecurityModel == null) {
            return null;
        }
        // Uses the rule's response mode, picked separately from the request mode, so one API can
        // encrypt with one algorithm and decrypt with another.
        IEncryptInterface decryptAlgor = SecurityRuleFactory.getDecryptAlgor(apiSecurityModel);
        if (decryptAlgor == null) {
            return null;
        }
        return decryptAlgor.decrypt(apiSecurityModel, mgtvRequestWrapper, cipherDataModel);
    }

}
