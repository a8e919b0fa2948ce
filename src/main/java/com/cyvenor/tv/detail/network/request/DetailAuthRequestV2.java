/*
 * Request typed to DetailAuthV2Data. It takes its callback and parameters from the caller and
 * names its endpoint with the in_ott_api_addr type key plus the detailAuth_v2 path, leaving
 * sending and parsing to MgtvRequestWrapper.
 */
package com.cyvenor.tv.detail.network.request;

import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.base.network.TaskCallback;
import com.cyvenor.tv.detail.network.bean.detailAuth.DetailAuthV2Data;
import com.cyvenor.tv.lib.network.wapper.MgtvRequestWrapper;

public class DetailAuthRequestV2 extends MgtvRequestWrapper<DetailAuthV2Data> {

    public DetailAuthRequestV2(TaskCallback<DetailAuthV2Data> callback, MgtvBaseParameter param) {
        super(callback, param);
    }

    @Override
    public String getApiType() {
        return "in_ott_api_addr";
    }

    @Override
    public String getApiName() {
        return "inott/play/detailAuth_v2";
    }
}
