/*
 * Keeps the list of per-API encryption rules and maps each rule's mode numbers to algorithm
 * singletons. The static block always puts a built-in default rule first. init then adds server
 * keys to the shared key pool and appends server rules. For each rule it chooses, once and at
 * random, a request mode and a response mode from the allowed lists, plus encrypt and decrypt
 * key-group indices. getSecurityRule returns the first matching rule, and getEncryptAlgor and
 * getDecryptAlgor turn that rule's chosen modes into an IEncryptInterface.
 */
package com.cyvenor.mx.network.sdk.lib.security;

import com.cyvenor.mx.network.sdk.lib.model.ApiSecurityModel;
import com.cyvenor.mx.network.sdk.lib.model.EncryptInfoModel;
import com.cyvenor.mx.network.sdk.lib.model.SecretKeyModel;
import com.cyvenor.mx.network.sdk.lib.security.algorithm.DataSign;
import com.cyvenor.mx.network.sdk.lib.security.algorithm.RsaWithAes;
import com.cyvenor.mx.network.sdk.lib.security.algorithm.RsaWithSha;
import com.cyvenor.mx.network.sdk.lib.wapper.MgtvRequestWrapper;
import com.cyvenor.mx.network.sdk.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Random;

/**
 * @description: 工厂类，根据请求返回以对应加密算法及秘钥的api加密对象
 */
public final class SecurityRuleFactory {
    /**
     * Groups that the default rule may use; this list is not checked against the size of the key
     * pool.
     */
    private static final String DEFAULT_VALID_GROUP = "00,01,02,03,04,05,06,07,08,09";

    /**
     * The same list object as RsaKeyPairs.SECRET_KEYS, so keys added by init are seen wherever
     * that list is read.
     */
    public static final List<SecretKeyModel> sSecretKeyPools  = RsaKeyPairs.SECRET_KEYS;
    /**
     * Kept in insertion order, with the default rule always at index 0; getSecurityRule scans this
     * order and returns the first match.
     */
    static final List<ApiSecurityModel> sApiEncryptList = new ArrayList<>();

    static {
        // Each value is drawn once at class load, so every call to the default rule in one process
        // uses the same modes and indices; for example, the modes are 1 or 2 and the indices are
        // from "00" to "09".
        Random random = new Random();
        ApiSecurityModel defaultApiEncrypt = new ApiSecurityModel();
        defaultApiEncrypt.setApiName(Constant.DEFAULT_ENCRYPT_API);
        defaultApiEncrypt.setApiType(Constant.DEFAULT_ENCRYPT_API);
        defaultApiEncrypt.setRequestEncryptMode(Constant.DEFAULT_ENCRYPT_MODE);
        defaultApiEncrypt.setRequestUseMode(getRandomMode(random, Constant.DEFAULT_ENCRYPT_MODE));
        defaultApiEncrypt.setResponseEncryptMode(Constant.DEFAULT_ENCRYPT_MODE);
        defaultApiEncrypt.setResponseUseMode(getRandomMode(random, Constant.DEFAULT_ENCRYPT_MODE));
        String[] groups = DEFAULT_VALID_GROUP.split(",");
        defaultApiEncrypt.setEncryptIndex(groups[random.nextInt(groups.length)]);
        defaultApiEncrypt.setDecryptIndex(groups[random.nextInt(groups.length)]);
        defaultApiEncrypt.setSignDataLength(Constant.DEFAULT_SIGN_DATA_LENGTH);
        sApiEncryptList.add(defaultApiEncrypt);
    }

    /**
     * A null info model changes nothing. Each call appends keys and rules without removing earlier
     * ones, so calling init twice adds duplicates, and earlier rules win in getSecurityRule.
     */
    public static void init(EncryptInfoModel infoModel) {
        if (infoModel == null) {
            return;
        }

        //  1.  get secret-key pair
        List<SecretKeyModel> mServerSecretKeyList = infoModel.getSecretKeys();
        if (mServerSecretKeyList != null) {
            for (int i = 0; i < mServerSecretKeyList.size(); i++) {
                SecretKeyModel secretKeyModel = mServerSecretKeyList.get(i);
                if (secretKeyModel != null) {
                    String privateKey = secretKeyModel.getRequestEncryptKey();
                    String publicKey = secretKeyModel.getResponseEncryptKey();

                    // Keys are stored only after EncryptUtils.filterKey rewrites them, and the
                    // server's model object itself is changed before it goes into the pool.
                    secretKeyModel.setRequestEncryptKey( EncryptUtils.filterKey(privateKey));
                    secretKeyModel.setResponseEncryptKey(EncryptUtils.filterKey(publicKey));
                    // Keys must be added before filterValidGroup runs, because that method limits
                    // indices to the current pool size.
                    sSecretKeyPools.add(secretKeyModel);
                }
            }
        }

        //  2.  filter   encrypt-group
        List<String> validEncryptGroup = filterValidGroup(infoModel);


        Random random = new Random();
        // get api encrypt rule-list
        List<ApiSecurityModel> apiSecurityModelList = infoModel.getApiEncrypt();

        int groupSize = validEncryptGroup.size();
        // If no group index passes filtering, every server rule is dropped and only the default
        // rule remains.
        if (apiSecurityModelList != null && groupSize > 0) {
            for (ApiSecurityModel apiEncryptModel : apiSecurityModelList) {
                if (apiEncryptModel != null) {
                    // 1. generate encrypt method
                    String requestUseMode = apiEncryptModel.getRequestEncryptMode();
                    // A rule with an empty mode list, or with a token that is not a number, gets
                    // mode 0, which has no algorithm.
                    apiEncryptModel.setRequestUseMode(getRandomMode(random, requestUseMode));
                    String responseUseMode = apiEncryptModel.getResponseEncryptMode();
                    apiEncryptModel.setResponseUseMode(getRandomMode(random, responseUseMode));
                    // 2. generate key index
                    String encryptGroupIndex = validEncryptGroup.get(random.nextInt(groupSize));
                    // Encrypt and decrypt indices are drawn separately and may be the same.
                    apiEncryptModel.setEncryptIndex(encryptGroupIndex);
                    String decryptGroupIndex = validEncryptGroup.get(random.nextInt(groupSize));
                    apiEncryptModel.setDecryptIndex(decryptGroupIndex);
                    // 3. sign data length
                    apiEncryptModel.setSignDataLength(infoModel.getSignDataLength());
                    // The server's model object is changed in place and stored; it is not copied.
                    sApiEncryptList.add(apiEncryptModel);
                }
            }
        }

    }


    /**
     * Parses the comma-separated valid-group string into two-digit index strings. Empty tokens,
     * non-digit tokens and indices outside 0 to pool size minus 1 are skipped, and an empty string
     * yields an empty list.
     */
    private static List<String> filterValidGroup(EncryptInfoModel infoModel) {
        List<String> validGroups = new ArrayList<>(12);
        if (StringUtils.isStringEmpty(infoModel.getValidGroup())) {
            return validGroups;
        }

        String[] groupIndexArray = infoModel.getValidGroup().split(",");

        for (String indexStr : groupIndexArray) {
            if (StringUtils.isStringEmpty(indexStr)) {
                continue;
            }

            if (!StringUtils.isDigit(indexStr)) {
                continue;
            }

            Integer index = Integer.valueOf(indexStr);
            if (index < 0 || index >= sSecretKeyPools.size()) {
                continue;
            }

            // For example, "3" and "03" both become "03". Values of 10 and above keep their
            // original text, so "10" stays "10".
            if (index <= 9) {
                indexStr = "0" + index;
            }
            validGroups.add(indexStr);
        }

        return validGroups;
    }

    /**
     * Picks one comma-separated token at random and parses it. For "1,2" the result is 1 or 2. A
     * token with spaces, such as " 2", fails to parse and gives 0.
     */
    private static int getRandomMode(Random random, String modeStr) {
        if (StringUtils.isStringEmpty(modeStr)) {
            return 0;
        }

        String[] encryptModeStrArray = modeStr.split(",");

        int requestModeNum = 0;
        try {
            requestModeNum = Integer.valueOf(encryptModeStrArray[random.nextInt(encryptModeStrArray.length)]);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return requestModeNum;
    }

    /**
     * Returns the default rule when the wrapper asks for default encryption, because that rule is
     * first in the list. Otherwise it returns the first rule whose API type and API name both
     * equal the wrapper's. Returns null if nothing matches. A null wrapper throws inside the try,
     * which is caught, so null is returned.
     */
    static ApiSecurityModel getSecurityRule(MgtvRequestWrapper mgtvRequestWrapper) {
        if (sApiEncryptList.size() > 0) {
            synchronized (sApiEncryptList) {
                try{
                    ListIterator<ApiSecurityModel> iterator = sApiEncryptList.listIterator();
                    while (iterator.hasNext()) {
                        ApiSecurityModel indexModel = iterator.next();
                        if (indexModel != null) {
                            if(mgtvRequestWrapper.isDefaultEncrypt() && Constant.DEFAULT_ENCRYPT_API.equals(indexModel.getApiName())
                                 && Constant.DEFAULT_ENCRYPT_API.equals(indexModel.getApiType())){
                                return indexModel;
                            }
                            // A rule with an empty type or a null name never matches a named API.
                            boolean encryptFlag = !StringUtils.isStringEmpty(indexModel.getApiType()) && indexModel.getApiType().equals(mgtvRequestWrapper.getApiType())
                                    && !StringUtils.equalsNull(indexModel.getApiName()) && indexModel.getApiName().equals(mgtvRequestWrapper.getApiName());
                            if (encryptFlag) {
                                return indexModel;
                            }
                        }
                    }
                }catch (Exception e){
                    // Any exception during the scan is printed and ends the search with a null
                    // result.
                    e.printStackTrace();
                }
            }
        }


        return null;
    }

    static IEncryptInterface getEncryptAlgor(ApiSecurityModel securityModel) {
        if (securityModel == null) {
            return null;
        }

        IEncryptInterface encryptInterface = null;
        int requestMode = securityModel.getRequestUseMode();

        // Modes 1, 2 and 3 select RsaWithSha, RsaWithAes and DataSign; any other value, including
        // the 0 from a failed parse, gives null.
        switch (requestMode) {
            case 1:
                // sign with rsa
                encryptInterface = RsaWithSha.getInstance();
                break;
            case 2:
                encryptInterface = RsaWithAes.getInstance();
                break;
            case 3:
                encryptInterface = DataSign.getInstance();
                break;
            default:
                break;
        }
        return encryptInterface;
    }

    static IEncryptInterface getDecryptAlgor(ApiSecurityModel securityModel) {
        if (securityModel == null) {
            return null;
        }

        IEncryptInterface decryptInterface = null;
        int responseMode = securityModel.getResponseUseMode();

        // Uses the same mode-to-class mapping as getEncryptAlgor, applied to the response mode.
        switch (responseMode) {
            case 1:
                // sign with rsa
                decryptInterface = RsaWithSha.getInstance();
                break;
            case 2:
                decryptInterface = RsaWithAes.getInstance();
                break;
            case 3:
                decryptInterface = DataSign.getInstance();
                break;
            default:
                break;
        }
        return decryptInterface;
    }

}
