/*
 * Declares the request for dynamic module data: it hands its callback and parameters to the
 * wrapper base and supplies only an API type key and endpoint path, with results typed as
 * NewsModuleDataBean.
 */
package com.cyvenor.tv.ott.newsprj.http.request;

import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.base.network.TaskCallback;
import com.cyvenor.tv.lib.network.wapper.MgtvRequestWrapper;
import com.cyvenor.tv.ott.newsprj.bean.NewsModuleDataBean;

public class OttNewsDynamicModuleRequest extends MgtvRequestWrapper<NewsModuleDataBean> {
    public OttNewsDynamicModuleRequest(TaskCallback<NewsModuleDataBean> callback, MgtvBaseParameter parameter) {
        super(callback, parameter);
    }

    @Override
    public String getApiType() {
        return "in_ott_api_addr";
    }

    @Override
    public String getApiName() {
        return "inott/videoChannel/getDynamicModuleDatas";
    }
}
