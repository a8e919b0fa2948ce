/*
 * Requests a channel's modules together with their data in one call, typed as NewsPageDataBean;
 * the wrapper base gets the callback and parameters, while this class contributes only the API
 * type key and endpoint path.
 */
package com.cyvenor.tv.ott.newsprj.http.request;

import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.base.network.TaskCallback;
import com.cyvenor.tv.lib.network.wapper.MgtvRequestWrapper;
import com.cyvenor.tv.ott.newsprj.bean.NewsPageDataBean;

public class OttNewsPrjModuleRequest extends MgtvRequestWrapper<NewsPageDataBean> {

    public OttNewsPrjModuleRequest(TaskCallback<NewsPageDataBean> callback, MgtvBaseParameter parameter) {
        super(callback, parameter);
    }

    @Override
    public String getApiType() {
        return "in_ott_api_addr";
    }

    @Override
    public String getApiName() {
        return "inott/videoChannel/getModulesAndDatas";
    }
}
