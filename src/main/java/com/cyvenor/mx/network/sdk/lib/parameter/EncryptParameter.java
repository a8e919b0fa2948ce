/*
 * Parameters for the encryption-key configuration request; it adds nothing and returns exactly
 * what the wrapper's combineParams builds.
 */
package com.cyvenor.mx.network.sdk.lib.parameter;

import com.cyvenor.mx.network.sdk.base.MgtvBaseParameter;
import com.cyvenor.mx.network.sdk.lib.wapper.MgtvParameterWrapper;

/**
 * 获取Api接口密钥配置
 */
public class EncryptParameter extends MgtvParameterWrapper {

    @Override
    public MgtvBaseParameter combineParams() {
        return super.combineParams();
    }
}
