/*
 * Requests play bill data from getLivePlayBill under the live API address key and types it as
 * CarouselPlayBillModel. Only the address key and path are defined here.
 */
package com.cyvenor.tv.nunai.live.http.request;

import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.lib.network.wapper.MgtvRequestWrapper;
import com.cyvenor.tv.nunai.live.data.model.CarouselPlayBillModel;
import com.cyvenor.tv.nunai.live.http.taskcallback.LFMCommonTaskCallback;

/**
 * 获取节目单
 */
public class PlayBillGetRequest extends MgtvRequestWrapper<CarouselPlayBillModel> {
    /**
     * Both arguments go unchanged to the wrapper base.
     */
    public PlayBillGetRequest(LFMCommonTaskCallback<CarouselPlayBillModel> callback, MgtvBaseParameter parameter) {
        super(callback, parameter);
    }

    @Override
    public String getApiType() {
        return "liveapi_api_addr";
    }

    @Override
    public String getApiName() {
        return "epg/turnplay/getLivePlayBill";
    }
}
