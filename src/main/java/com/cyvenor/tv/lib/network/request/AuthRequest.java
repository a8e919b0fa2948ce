package com.cyvenor.tv.lib.network.request;

import com.cyvenor.tv.adapter.config.api.ApiTypeConstants;
import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.base.network.TaskCallback;
import com.cyvenor.tv.lib.network.HttpConstants;
import com.cyvenor.tv.lib.network.model.AuthModel;
import com.cyvenor.tv.lib.network.wapper.MgtvRequestWrapper;

/**
 * 设备授权，获取license、netId
 */
public class AuthRequest extends MgtvRequestWrapper<AuthModel> {

    public AuthRequest(TaskCallback<AuthModel> callback, MgtvBaseParameter params) {
        super(callback, params);
    }

    @Override
    public String getApiType() {
        return ApiTypeConstants.API_TYPE_PROXY_OTT;
    }

    @Override
    public String getApiName() {
        return HttpConstants.START_AUTH;
    }
}
