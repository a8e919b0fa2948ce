/*
 * Requests the live play URL from getLivePlayUrl under the live API address key. Compared with
 * CarouselAuthRequest, it has the same retry callback and CarouselLiveAuthModel result; only the
 * endpoint path differs.
 */
package com.cyvenor.tv.nunai.live.http.request;

import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.lib.network.wapper.MgtvRequestWrapper;
import com.cyvenor.tv.nunai.live.data.model.CarouselLiveAuthModel;
import com.cyvenor.tv.nunai.live.http.taskcallback.RetryBaseTaskCallback;

/**
 * 直播播放地址获取
 */
public class LiveAuthRequest extends MgtvRequestWrapper<CarouselLiveAuthModel> {
    public LiveAuthRequest(
            RetryBaseTaskCallback<CarouselLiveAuthModel> callback, MgtvBaseParameter parameter) {
        super(callback, parameter);
    }

    @Override
    public String getApiType() {
        return "liveapi_api_addr";
    }

    @Override
    public String getApiName() {
        return "epg/turnplay/getLivePlayUrl";
    }
}
