package com.cyvenor.tv.lib.network.request;

import com.cyvenor.tv.adapter.config.api.ApiTypeConstants;
import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.base.network.TaskCallback;
import com.cyvenor.tv.lib.network.HttpConstants;
import com.cyvenor.tv.lib.network.model.SystemTimeModel;
import com.cyvenor.tv.lib.network.wapper.MgtvRequestWrapper;

/**
 * 获取服务器时间
 */
public class SysTimeRequest extends MgtvRequestWrapper<SystemTimeModel> {

    public SysTimeRequest(TaskCallback<SystemTimeModel> callback, MgtvBaseParameter params) {
        super(callback, params);
    }

    @Override
    public String getApiType() {
        return ApiTypeConstants.API_TYPE_PROXY_OTT;
    }

    @Override
    public String getApiName() {
        return HttpConstants.SYSTEM_TIME;
    }
}
