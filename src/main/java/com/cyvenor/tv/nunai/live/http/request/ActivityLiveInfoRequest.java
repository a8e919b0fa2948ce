/*
 * Defines the activity live-room info call as an endpoint on the wrapper base class. The callback
 * and parameter go straight to the base, and the two overrides supply the address key and API path
 * for the request.
 */
package com.cyvenor.tv.nunai.live.http.request;

import com.cyvenor.tv.lib.network.wapper.MgtvRequestWrapper;
import com.cyvenor.tv.nunai.live.data.model.ActivityLiveInfoModel;
import com.cyvenor.tv.nunai.live.http.parameter.ActivityLiveInfoParameter;
import com.cyvenor.tv.nunai.live.http.taskcallback.LFMCommonTaskCallback;

/**
 * 活动直播间信息获取接口
 */
public class ActivityLiveInfoRequest extends MgtvRequestWrapper<ActivityLiveInfoModel> {

    /**
     * The callback is typed on ActivityLiveInfoModel, matching the class's generic result; both
     * arguments pass unchanged to the base constructor.
     */
    public ActivityLiveInfoRequest(
            LFMCommonTaskCallback<ActivityLiveInfoModel> callback, ActivityLiveInfoParameter parameter) {
        super(callback, parameter);
    }

    @Override
    public String getApiType() {
        return "liveapi_api_addr";
    }

    @Override
    public String getApiName() {
        return "epg/turnplay/getLiveActivityDetailChannelInfos";
    }
}
