package com.cyvenor.tv.lib.network.request;

import com.cyvenor.tv.adapter.config.api.ApiTypeConstants;
import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.base.network.TaskCallback;
import com.cyvenor.tv.base.network.security.model.EncryptInfoModel;
import com.cyvenor.tv.lib.network.HttpConstants;
import com.cyvenor.tv.lib.network.wapper.MgtvRequestWrapper;

/**
 * 获取Api接口密钥配置
 */
public class EncryptRequest extends MgtvRequestWrapper<EncryptInfoModel> {

    public EncryptRequest(TaskCallback<EncryptInfoModel> callback, MgtvBaseParameter params) {
        super(callback, params);
    }

    @Override
    public String getApiType() {
        return ApiTypeConstants.API_TYPE_PROXY_OTT;
    }

    @Override
    public String getApiName() {
        return HttpConstants.ENCRYPT_TALK;
    }

    @Override
    public boolean isDefaultEncrypt() {
        return true;
    }
}
