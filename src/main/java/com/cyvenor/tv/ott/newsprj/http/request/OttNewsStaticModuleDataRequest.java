/*
 * Requests static module data as NewsModuleDataBean. It differs from the dynamic and
 * user-recommend module requests only by endpoint path; the callback and parameters go straight to
 * the wrapper base.
 */
package com.cyvenor.tv.ott.newsprj.http.request;

import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.base.network.TaskCallback;
import com.cyvenor.tv.lib.network.wapper.MgtvRequestWrapper;
import com.cyvenor.tv.ott.newsprj.bean.NewsModuleDataBean;

public class OttNewsStaticModuleDataRequest extends MgtvRequestWrapper<NewsModuleDataBean> {
    public OttNewsStaticModuleDataRequest(TaskCallback<NewsModuleDataBean> callback, MgtvBaseParameter parameter) {
        super(callback, parameter);
    }

    @Override
    public String getApiType() {
        return "in_ott_api_addr";
    }

    @Override
    public String getApiName() {
        return "inott/videoChannel/getStaticModuleDatas";
    }
}
