/*
 * Requests live channel information from the getLiveChannelInfo endpoint under the live API
 * address key. The response is typed as ChannelInfoModel and delivered through an
 * LFMCommonTaskCallback.
 */
package com.cyvenor.tv.nunai.live.http.request;

import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.lib.network.wapper.MgtvRequestWrapper;
import com.cyvenor.tv.nunai.live.data.model.ChannelInfoModel;
import com.cyvenor.tv.nunai.live.http.taskcallback.LFMCommonTaskCallback;

public class ChannelInfoGetRequest extends MgtvRequestWrapper<ChannelInfoModel> {
    private static final String TAG = "ChannelInfoGetRequest";

    /**
     * Both arguments pass unchanged to the wrapper base.
     */
    public ChannelInfoGetRequest(
            LFMCommonTaskCallback<ChannelInfoModel> callback, MgtvBaseParameter parameter) {
        super(callback, parameter);
    }

    @Override
    public String getApiType() {
        return "liveapi_api_addr";
    }

    @Override
    public String getApiName() {
        return "epg/turnplay/getLiveChannelInfo";
    }
}
