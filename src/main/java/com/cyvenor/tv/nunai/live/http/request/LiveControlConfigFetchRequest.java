/*
 * Fetches live control configuration from a fixed absolute URL and parses it into a
 * BarrageBaseResponseModel wrapping LiveControlConfigModel. It extends MgtvAbstractRequest
 * directly, so it supplies its own parsing and request path instead of an address key.
 */
package com.cyvenor.tv.nunai.live.http.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.cyvenor.tv.base.network.MgtvAbstractRequest;
import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.nunai.live.data.model.apibase.BarrageBaseResponseModel;
import com.cyvenor.tv.nunai.live.data.model.barragemodel.LiveControlConfigModel;
import com.cyvenor.tv.nunai.live.http.taskcallback.CommonTaskCallback;

public class LiveControlConfigFetchRequest
        extends MgtvAbstractRequest<BarrageBaseResponseModel<LiveControlConfigModel>> {

    public LiveControlConfigFetchRequest(CommonTaskCallback callback, MgtvBaseParameter parameter) {
        super(callback, parameter);
    }

    @Override
    public BarrageBaseResponseModel<LiveControlConfigModel> parseData(String jsonString) {
        // The TypeReference captures the nested generic type, so the wrapper's inner data is
        // parsed as LiveControlConfigModel.
        return JSON.parseObject(
                jsonString,
                new TypeReference<BarrageBaseResponseModel<LiveControlConfigModel>>() {});
    }

    @Override
    public String getRequestPath() {
        return "http://api-two.example/content/v30/queryLiveIconList";
    }
}
