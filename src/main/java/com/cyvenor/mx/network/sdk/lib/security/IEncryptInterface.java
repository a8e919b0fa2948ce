package com.cyvenor.mx.network.sdk.lib.security;

import com.cyvenor.mx.network.sdk.lib.model.ApiSecurityModel;
import com.cyvenor.mx.network.sdk.lib.wapper.MgtvRequestWrapper;

import java.util.Map;

/**
 * @description: API加密算法接口
 */
public interface IEncryptInterface {

    /**
     * Takes plain request params and returns the params to send; the returned map must be mutable
     * because the manager adds the codec entry to it.
     */
    Map<String, String> encrypt(ApiSecurityModel securityModel, MgtvRequestWrapper mgtvRequestWrapper, Map<String, String> params);

    /**
     * 解密接口
     * @param securityModel 加密规则
     * @param mgtvRequestWrapper 请求入参，为解密提供必要的key索引等信息
     * @param cipherDataModel 原始密文
     * @return 解密结果
     */
    PlainDataModel decrypt(ApiSecurityModel securityModel, MgtvRequestWrapper mgtvRequestWrapper, CipherDataModel cipherDataModel);
}
