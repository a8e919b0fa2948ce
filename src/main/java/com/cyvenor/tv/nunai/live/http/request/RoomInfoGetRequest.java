/*
 * Fetches live room detail from a fixed absolute URL and parses it into a BarrageBaseResponseModel
 * wrapping RoomDetailResponseModel. It follows the same direct MgtvAbstractRequest pattern as the
 * gift and live control config requests, with its own parsing and a hard-coded path.
 */
package com.cyvenor.tv.nunai.live.http.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.cyvenor.tv.base.network.MgtvAbstractRequest;
import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.nunai.live.data.model.RoomDetailResponseModel;
import com.cyvenor.tv.nunai.live.data.model.apibase.BarrageBaseResponseModel;
import com.cyvenor.tv.nunai.live.http.taskcallback.CommonTaskCallback;

public class RoomInfoGetRequest
        extends MgtvAbstractRequest<BarrageBaseResponseModel<RoomDetailResponseModel>> {

    public RoomInfoGetRequest(CommonTaskCallback callback, MgtvBaseParameter parameter) {
        super(callback, parameter);
    }

    @Override
    public BarrageBaseResponseModel<RoomDetailResponseModel> parseData(String jsonString) {
        // The TypeReference keeps the nested generic, so the data field is built as
        // RoomDetailResponseModel rather than left untyped.
        return JSON.parseObject(
                jsonString,
                new TypeReference<BarrageBaseResponseModel<RoomDetailResponseModel>>() {});
    }

    @Override
    public String getRequestPath() {
        // This hard-coded URL shares its host with the live control config request, so a host
        // change must be made in both places.
        return "http://api-two.example/content/v30/getLiveDetail";
    }
}
