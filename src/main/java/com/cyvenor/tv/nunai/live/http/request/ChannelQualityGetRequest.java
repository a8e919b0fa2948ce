/*
 * Requests data from the getLiveDefinitions endpoint under the live API address key and types it
 * as ChannelQualityModel. The class only supplies the address key and path; everything else is
 * inherited from the wrapper base.
 */
package com.cyvenor.tv.nunai.live.http.request;

import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.lib.network.wapper.MgtvRequestWrapper;
import com.cyvenor.tv.nunai.live.data.model.ChannelQualityModel;
import com.cyvenor.tv.nunai.live.http.taskcallback.LFMCommonTaskCallback;

public class ChannelQualityGetRequest extends MgtvRequestWrapper<ChannelQualityModel> {
    public ChannelQualityGetRequest(LFMCommonTaskCallback<ChannelQualityModel> callback,
                                    MgtvBaseParameter parameter) {
        super(callback, parameter);
    }

    @Override
    public String getApiType() {
        return "liveapi_api_addr";
    }

    @Override
    public String getApiName() {
        return "epg/turnplay/getLiveDefinitions";
    }


}
