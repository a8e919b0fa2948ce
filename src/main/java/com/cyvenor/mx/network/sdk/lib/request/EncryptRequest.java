/*
 * Requests the API encryption configuration, typed as EncryptInfoModel, which holds the per-API
 * modes and the secret keys, under the in_ott_api_addr API type.
 */
package com.cyvenor.mx.network.sdk.lib.request;

import com.cyvenor.mx.network.sdk.base.MgtvBaseParameter;
import com.cyvenor.mx.network.sdk.base.TaskCallback;
import com.cyvenor.mx.network.sdk.lib.model.EncryptInfoModel;
import com.cyvenor.mx.network.sdk.lib.wapper.MgtvRequestWrapper;

/**
 * 获取Api接口密钥配置
 */
public class EncryptRequest extends MgtvRequestWrapper<EncryptInfoModel> {

    public EncryptRequest(TaskCallback<EncryptInfoModel> callback, MgtvBaseParameter params) {
        super(callback, params);
    }

    @Override
    public String getApiType() {
        return "in_ott_api_addr";
    }

    @Override
    public String getApiName() {
        return "inott/start/encryptTalk";
    }

    /**
     * Returns true, so this request goes out under the default encryption setting, as
     * ConfigRequest does.
     */
    @Override
    public boolean isDefaultEncrypt() {
        return true;
    }
}
