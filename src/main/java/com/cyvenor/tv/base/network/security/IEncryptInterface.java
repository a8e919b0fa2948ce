package com.cyvenor.tv.base.network.security;

import com.cyvenor.tv.base.network.security.model.ApiSecurityModel;
import com.cyvenor.tv.base.network.security.model.CipherDataModel;
import com.cyvenor.tv.base.network.security.model.PlainDataModel;

import java.util.Map;

/**
 * 接口加密函数类 供业务层调用
 */
public interface IEncryptInterface {
    /**
     * 参数加密函数接口
     */
    Map<String, String> encrypt(ApiSecurityModel rule, Map<String, String> initParams);

    /**
     * 返回数据解密
     */
    PlainDataModel decrypt(ApiSecurityModel rule, CipherDataModel model);

}
