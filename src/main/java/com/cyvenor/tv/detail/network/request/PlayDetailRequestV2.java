/*
 * Request typed to PlayDetailDataModel. It takes its callback and parameters from the caller and
 * names its endpoint with the in_ott_api_addr type key plus the getPlayDetail_v2 path, leaving
 * sending and parsing to MgtvRequestWrapper.
 */
package com.cyvenor.tv.detail.network.request;

import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.base.network.TaskCallback;
import com.cyvenor.tv.detail.network.bean.playDetail.PlayDetailDataModel;
import com.cyvenor.tv.lib.network.wapper.MgtvRequestWrapper;

public class PlayDetailRequestV2 extends MgtvRequestWrapper<PlayDetailDataModel> {

    public PlayDetailRequestV2(TaskCallback<PlayDetailDataModel> callback, MgtvBaseParameter param) {
        super(callback, param);
    }

    @Override
    public String getApiType() {
        return "in_ott_api_addr";
    }

    @Override
    public String getApiName() {
        return "inott/play/getPlayDetail_v2";
    }
}
