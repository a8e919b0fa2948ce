package com.cyvenor.tvos.api;

import com.cyvenor.tv.base.network.TaskCallback;
import com.cyvenor.tvos.bridge.constant.RequestConstant;
import com.cyvenor.tvos.bridge.model.ChannelTabs;
import com.cyvenor.tvos.bridge.request.RequestWrapper;
import com.cyvenor.tvos.bridge.request.base.RequestParameter;

/**
 * 频道导航 Tabs
 */
public class ChannelTabApi extends RequestWrapper<ChannelTabs> {

    public ChannelTabApi(TaskCallback<ChannelTabs> taskCallback, RequestParameter requestParameter) {
        super(taskCallback, requestParameter);
    }

    @Override
    public String getApiPath() {
        return RequestConstant.ApiName.API_GET_CHANNEL_TABS;
    }
}
