package com.cyvenor.tv.sdk.search.request;

import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.base.network.TaskCallback;
import com.cyvenor.tv.lib.network.wapper.MgtvRequestWrapper;
import com.cyvenor.tv.sdk.search.SearchApiConstant;
import com.cyvenor.tv.sdk.search.bean.result.ResultDetailListBean;

/**
 * Details (CP clips and jump values) of the results named by data_ids.
 */
public class GetDataDetailRequest extends MgtvRequestWrapper<ResultDetailListBean> {

    public GetDataDetailRequest(TaskCallback<ResultDetailListBean> callback, MgtvBaseParameter param) {
        super(callback, param);
    }

    @Override
    public String getApiType() {
        return "in_ott_api_addr";
    }

    @Override
    public String getApiName() {
        return SearchApiConstant.REQUEST_GET_DATA_DETAILS;
    }
}
