/*
 * Binds a callback and a prepared parameter object to the getDataDetails endpoint under the
 * in_ott_api_addr address key, with the reply typed as BatchDetailDataBean. DetailInfoParameter in
 * this package builds the data_ids query for this call.
 */
package com.cyvenor.tv.contentDesktop.data.request;

import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.base.network.TaskCallback;
import com.cyvenor.tv.contentDesktop.data.model.BatchDetailDataBean;
import com.cyvenor.tv.lib.network.wapper.MgtvRequestWrapper;

/**
 * 片源信息请求类
 */
public class DetailInfoRequest extends MgtvRequestWrapper<BatchDetailDataBean> {

    public DetailInfoRequest(TaskCallback<BatchDetailDataBean> callback, MgtvBaseParameter baseParameter) {
        super(callback, baseParameter);
    }

    @Override
    public String getApiType() {
        return "in_ott_api_addr";
    }

    @Override
    public String getApiName() {
        return "inott/videoChannel/getDataDetails";
    }
}
