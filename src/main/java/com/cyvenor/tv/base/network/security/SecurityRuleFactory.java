/*
 * Holds the table of per-API encryption rules and picks the algorithm for each request and
 * response. A static block seeds one default rule. init adds server-supplied keys to the shared
 * key pool and registers the server's API rules, fixing each rule's modes and key indices at
 * random once, at registration. getSecurityRule matches a request to a rule by API type and name,
 * falling back to the default rule. getEncryptAlgor or getDecryptAlgor then maps the stored mode
 * number to an algorithm singleton.
 */
package com.cyvenor.tv.base.network.security;

import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.network.security.algorithm.DataSign;
import com.cyvenor.tv.base.network.security.algorithm.RsaWithAes;
import com.cyvenor.tv.base.network.security.algorithm.RsaWithSha;
import com.cyvenor.tv.base.network.security.model.ApiSecurityModel;
import com.cyvenor.tv.base.network.security.model.EncryptInfoModel;
import com.cyvenor.tv.base.network.security.model.RequestProperty;
import com.cyvenor.tv.base.network.security.model.RsaKeyPairs;
import com.cyvenor.tv.base.network.security.model.SecretKeyModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 加密方式与接口的存储关系
 *
 */
public final class SecurityRuleFactory {

    // 默认可用密钥组
    private static final String DEFAULT_VALID_GROUP = "00,01,02,03,04,05,06,07,08,09";
    /**
     * This is the same list object as RsaKeyPairs.SECRET_KEYS, so keys added in init become part
     * of that list, and its size bounds which indices filterValidGroup accepts.
     */
    public static final List<SecretKeyModel> sSecretKeyPools = RsaKeyPairs.SECRET_KEYS;
    // API加密信息列表

    static final CopyOnWriteArrayList<ApiSecurityModel> sApiEncryptList = new CopyOnWriteArrayList<ApiSecurityModel>();

    static {
        // The default rule's modes and key indices are drawn once when the class loads and stay
        // fixed for the process. Each mode is 1 or 2 from DEFAULT_ENCRYPT_MODE, and each index is
        // one of 00 to 09, chosen independently for encryption and decryption.
        Random random = new Random();
        ApiSecurityModel apiEncryptModel = new ApiSecurityModel();
        apiEncryptModel.setApiName(Constant.DEFAULT_ENCRYPT_API);
        apiEncryptModel.setApiType(Constant.DEFAULT_ENCRYPT_API);
        apiEncryptModel.setRequestEncryptMode(Constant.DEFAULT_ENCRYPT_MODE);
        apiEncryptModel.setRequestUseMode(getRandomMode(random, Constant.DEFAULT_ENCRYPT_MODE));
        apiEncryptModel.setResponseEncryptMode(Constant.DEFAULT_ENCRYPT_MODE);
        apiEncryptModel.setResponseUseMode(getRandomMode(random, Constant.DEFAULT_ENCRYPT_MODE));
        String[] validGroup = DEFAULT_VALID_GROUP.split(",");
        apiEncryptModel.setEncryptIndex(validGroup[random.nextInt(validGroup.length)]);
        apiEncryptModel.setDecryptIndex(validGroup[random.nextInt(validGroup.length)]);
        apiEncryptModel.setSignDataLength(Constant.DEFAULT_SIGN_DATA_LENGTH);
        sApiEncryptList.add(apiEncryptModel);
    }

    public static void init(EncryptInfoModel encryptInfo) {
        if (encryptInfo == null) {
            return;
        }
        // 密钥对解析及加解密规则解析
        final List<SecretKeyModel> mServerSecretKeyList = encryptInfo.getSecretKeys();
        if (mServerSecretKeyList != null) {
            for (int i = 0; i < mServerSecretKeyList.size(); i++) {
                SecretKeyModel secretKeyModel = mServerSecretKeyList
                        .get(i);
                if (secretKeyModel != null) {
                    String privateKey = secretKeyModel.getRequestEncryptKey();
                    String publicKey = secretKeyModel.getResponseEncryptKey();
                    // Both keys are passed through EncryptUtils.filterKey and written back into
                    // the same model before it joins the pool, so the pool holds the filtered
                    // form.
                    String decodeRSAPriKey = EncryptUtils.filterKey(privateKey);
                    String decodeRSAPubKey = EncryptUtils.filterKey(publicKey);
                    secretKeyModel.setRequestEncryptKey(decodeRSAPriKey);
                    secretKeyModel.setResponseEncryptKey(decodeRSAPubKey);
                    sSecretKeyPools.add(secretKeyModel);
                }
            }
        }

        // 这里先对密钥串进行过滤，不在传限制范围内的密钥过滤掉
        List<String> validTmpGroup = filterValidGroup(encryptInfo);
        Random random = new Random();

        List<ApiSecurityModel> apiSecurityModelList = encryptInfo.getApiEncrypt();
        int len = validTmpGroup.size();
        // An empty valid group means no server API rule is registered at all, leaving only the
        // default rule; it also keeps random.nextInt from being called with zero, which would
        // throw.
        if (apiSecurityModelList != null && len > 0) {
            for (ApiSecurityModel apiEncryptModel : apiSecurityModelList) {
                if (apiEncryptModel != null) {
                    String canUseSecretKeys = apiEncryptModel.getRequestEncryptMode();
                    // 这里需要缓存使用的加密方式：0，1，2..
                    apiEncryptModel.setRequestUseMode(getRandomMode(random, canUseSecretKeys));

                    canUseSecretKeys = apiEncryptModel.getResponseEncryptMode();
                    apiEncryptModel.setResponseUseMode(getRandomMode(random, canUseSecretKeys));

                    // Encryption and decryption indices are drawn separately, so they may differ;
                    // with a valid group of ["00", "03"], each is "00" or "03" with equal chance.
                    String encryptIndex = validTmpGroup.get(random.nextInt(len));
                    apiEncryptModel.setEncryptIndex(encryptIndex);
                    String decryptIndex = validTmpGroup.get(random.nextInt(len));
                    apiEncryptModel.setDecryptIndex(decryptIndex);
                    apiEncryptModel.setSignDataLength(encryptInfo.getSignDataLength());
                    // Rules are appended after the default one and nothing removes earlier
                    // entries, so calling init again adds further rules rather than replacing
                    // them.
                    sApiEncryptList.add(apiEncryptModel);
                }
            }
        }

    }

    // keep the configured key indices that exist in the key pool, as two-digit strings
    private static List<String> filterValidGroup(EncryptInfoModel encryptInfo) {
        List<String> list = new ArrayList<String>(12);
        if (!StringUtils.isStringEmpty(encryptInfo.getValidGroup())) {
            String[] split = encryptInfo.getValidGroup().split(",");
            for (String key : split) {
                if (!StringUtils.isStringEmpty(key) && StringUtils.isDigit(key)) {
                    // Indices 0 to 9 are rewritten from the parsed number, so "5" and "05" both
                    // become "05"; with a pool of 3 keys, "1,7" yields ["01"] because 7 is out of
                    // range.
                    Integer index = Integer.valueOf(key);
                    // valid key
                    if (index >= 0 && index < sSecretKeyPools.size()) {
                        if (index <= 9) {
                            key = "0" + index;
                        }
                        list.add(key);
                    }
                }
            }
        }
        return list;
    }

    /**
     * Picks one entry of a comma-separated mode list at random, so "1,2" gives 1 or 2. An empty
     * list, or a chosen entry that does not parse as an integer (such as " 2" with a leading
     * space), gives 0, which getEncryptAlgor and getDecryptAlgor map to no algorithm.
     */
    private static int getRandomMode(Random random, String canUseSecretKeys) {
        int ret = 0;
        if (!StringUtils.isStringEmpty(canUseSecretKeys)) {
            String[] splitKeys = canUseSecretKeys.split(",");
            try {
                ret = Integer.valueOf(splitKeys[random.nextInt(splitKeys.length)]);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * 获取某接口对应的加密信息，这里需要针对特定的接口名、接口类型两个属性进行匹配查找
     *
     * @param methodProperty 接口类型属性
     * @return 某接口对应的加密信息
     */
    static ApiSecurityModel getSecurityRule(RequestProperty methodProperty) {
        // The scan remembers the last entry named and typed as the default. The first entry whose
        // type and name both equal the request's wins, but only when the request asks for
        // encryption. Without such a match, a request flagged for default encryption gets the
        // default rule, and any other request gets null.
        ApiSecurityModel defaultRule = null;
        for (ApiSecurityModel apiEncryptModel : sApiEncryptList) {
            if (apiEncryptModel == null) {
                continue;
            }

            if (Constant.DEFAULT_ENCRYPT_API.equals(apiEncryptModel.getApiName())
                    && Constant.DEFAULT_ENCRYPT_API.equals(apiEncryptModel.getApiType())) {
                // default encrypted method
                defaultRule = apiEncryptModel;
            }
            // 接口类型+名称双重验证
            boolean canEncrySign = methodProperty.isEncrypt()
                    && (!StringUtils.isStringEmpty(apiEncryptModel.getApiType())
                    && apiEncryptModel.getApiType().equals(methodProperty.getApiType()))
                    && (!StringUtils.equalsNull(apiEncryptModel.getApiName())
                    && apiEncryptModel.getApiName().equals(methodProperty.getApiName()));
            if (canEncrySign) {
                return apiEncryptModel;
            }
        }

        // send encrypted request with default encrypted strategy
        return methodProperty.isDefaultEncrypt() ? defaultRule : null;
    }

    /**
     * 根据客户端接口切换对应加密方式
     *
     * @param apiSecurityModel   某接口加密信息
     * @return 某接口的加密器
     */
    static IEncryptInterface getEncryptAlgor(ApiSecurityModel apiSecurityModel) {
        IEncryptInterface object = null;
        if (apiSecurityModel != null) {
            int randomEncodeMode = apiSecurityModel.getRequestUseMode();
            // Mode 1 selects RsaWithSha, 2 selects RsaWithAes and 3 selects DataSign. Any other
            // value, including the 0 from an unparsable mode list, yields null, so EncryptManager
            // returns the parameters unencrypted.
            switch (randomEncodeMode) {
                case 1:
                    object = RsaWithSha.getInstance();
                    break;

                case 2:
                    object = RsaWithAes.getInstance();
                    break;

                case 3:
                    object = DataSign.getInstance();
                    break;

                default:
                    object = null;
                    break;
            }
        }

        return object;
    }

    /**
     * 获取某接口解密器
     *
     * @param apiSecurityModel 某接口的加密规则
     * @return 某接口的解密器
     */
    static IEncryptInterface getDecryptAlgor(ApiSecurityModel apiSecurityModel) {
        IEncryptInterface object = null;
        if (apiSecurityModel != null) {
            // Uses the response mode chosen at registration, which may differ from the request
            // mode, with the same 1-to-3 mapping.
            int randomEncodeMode = apiSecurityModel.getResponseUseMode();
            switch (randomEncodeMode) {
                case 1:
                    object = RsaWithSha.getInstance();
                    break;

                case 2:
                    object = RsaWithAes.getInstance();
                    break;

                case 3:
                    object = DataSign.getInstance();
                    break;

                default:
                    object = null;
                    break;
            }
        }

        return object;
    }

}
