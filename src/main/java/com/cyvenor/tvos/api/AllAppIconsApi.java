package com.cyvenor.tvos.api;

import com.cyvenor.tv.base.network.TaskCallback;
import com.cyvenor.tvos.bridge.constant.RequestConstant;
import com.cyvenor.tvos.bridge.model.AllAppIcon;
import com.cyvenor.tvos.bridge.request.RequestWrapper;
import com.cyvenor.tvos.bridge.request.base.RequestParameter;

/**
 * 所有应用icon
 */
public class AllAppIconsApi extends RequestWrapper<AllAppIcon> {

    public AllAppIconsApi(TaskCallback<AllAppIcon> taskCallback, RequestParameter requestParameter) {
        super(taskCallback, requestParameter);
    }

    @Override
    public String getApiPath() {
        return RequestConstant.ApiName.API_GET_ALL_APP_ICONS;
    }
}
