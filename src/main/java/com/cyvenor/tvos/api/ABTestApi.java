package com.cyvenor.tvos.api;

import com.cyvenor.tv.base.network.TaskCallback;
import com.cyvenor.tvos.bridge.constant.RequestConstant;
import com.cyvenor.tvos.bridge.model.ABTest;
import com.cyvenor.tvos.bridge.request.RequestWrapper;
import com.cyvenor.tvos.bridge.request.base.RequestParameter;

/**
 * ab测试
 */
public class ABTestApi extends RequestWrapper<ABTest> {

    public ABTestApi(TaskCallback<ABTest> taskCallback, RequestParameter requestParameter) {
        super(taskCallback, requestParameter);
    }

    @Override
    public String getApiPath() {
        return RequestConstant.ApiName.API_GET_ABTEST;
    }
}
