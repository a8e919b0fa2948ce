/*
 * Binds a detail lookup to the getDataDetails API under the in_ott_api_addr address type, parsing
 * the reply as BatchDetailDataBean; DetailInfoPresenter pairs it with DetailInfoParameter and
 * executes it.
 */
package com.cyvenor.program.core.network;

import com.cyvenor.program.core.bean.BatchDetailDataBean;
import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.base.network.TaskCallback;
import com.cyvenor.tv.lib.network.wapper.MgtvRequestWrapper;

public class DetailInfoRequest extends MgtvRequestWrapper<BatchDetailDataBean> {
    public DetailInfoRequest(TaskCallback<BatchDetailDataBean> callback, MgtvBaseParameter params) {
        super(callback, params);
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
