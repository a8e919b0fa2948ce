/*
 * Fetches gift data from a fixed absolute URL rather than from a configured address key. It parses
 * the JSON into a BarrageBaseResponseModel holding a list of GiftModel. Because it extends
 * MgtvAbstractRequest directly, it supplies its own parsing and request path.
 */
package com.cyvenor.tv.nunai.live.http.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.cyvenor.tv.base.network.MgtvAbstractRequest;
import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.nunai.live.data.model.apibase.BarrageBaseResponseModel;
import com.cyvenor.tv.nunai.live.data.model.barragemodel.GiftModel;
import com.cyvenor.tv.nunai.live.http.taskcallback.CommonTaskCallback;

import java.util.List;

public class GiftRequest extends MgtvAbstractRequest<BarrageBaseResponseModel<List<GiftModel>>> {

    public GiftRequest(CommonTaskCallback callback, MgtvBaseParameter parameter) {
        super(callback, parameter);
    }

    @Override
    public BarrageBaseResponseModel<List<GiftModel>> parseData(String jsonString) {
        // The anonymous TypeReference subclass keeps the full generic type at runtime, so fastjson
        // can build the inner List<GiftModel>. A plain class literal would lose that element type.
        return JSON.parseObject(jsonString, new TypeReference<BarrageBaseResponseModel<List<GiftModel>>>() {
        });
    }

    @Override
    public String getRequestPath() {
        return "http://api-one.example/gift/v30/getClassifyGifts";
    }
}
