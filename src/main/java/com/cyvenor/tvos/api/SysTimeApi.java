package com.cyvenor.tvos.api;

import com.cyvenor.tv.base.network.TaskCallback;
import com.cyvenor.tvos.bridge.constant.RequestConstant;
import com.cyvenor.tvos.bridge.model.SysTime;
import com.cyvenor.tvos.bridge.request.RequestWrapper;
import com.cyvenor.tvos.bridge.request.base.RequestParameter;

/**
 * 服务器时间
 */
public class SysTimeApi extends RequestWrapper<SysTime> {

    public SysTimeApi(TaskCallback<SysTime> taskCallback, RequestParameter requestParameter) {
        super(taskCallback, requestParameter);
    }

    @Override
    public String getApiPath() {
        return RequestConstant.ApiName.API_GET_SYSTIME;
    }
}
