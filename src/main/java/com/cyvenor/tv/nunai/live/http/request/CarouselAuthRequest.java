/*
 * Defines the carousel live authentication call under the same live API address key as the other
 * epg/turnplay requests. It asks for the M3U8 play-URL endpoint and types the result as
 * CarouselLiveAuthModel.
 */
package com.cyvenor.tv.nunai.live.http.request;

import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.lib.network.wapper.MgtvRequestWrapper;
import com.cyvenor.tv.nunai.live.data.model.CarouselLiveAuthModel;
import com.cyvenor.tv.nunai.live.http.taskcallback.RetryBaseTaskCallback;

/**
 * 轮播直播鉴权
 */
public class CarouselAuthRequest extends MgtvRequestWrapper<CarouselLiveAuthModel> {
    /**
     * Takes a RetryBaseTaskCallback rather than an LFMCommonTaskCallback; both arguments pass
     * straight to the base.
     */
    public CarouselAuthRequest(RetryBaseTaskCallback<CarouselLiveAuthModel> callback, MgtvBaseParameter parameter) {
        super(callback, parameter);
    }

    @Override
    public String getApiType() {
        return "liveapi_api_addr";
    }

    @Override
    public String getApiName() {
        return "epg/turnplay/getLivePlayUrlM3u8";
    }
}
