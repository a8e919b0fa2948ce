/*
 * Requests user-recommended module data, typed as NewsModuleDataBean. It shares the API type key
 * with the other requests here and differs from the dynamic and static module requests only in its
 * endpoint path.
 */
package com.cyvenor.tv.ott.newsprj.http.request;

import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.base.network.TaskCallback;
import com.cyvenor.tv.lib.network.wapper.MgtvRequestWrapper;
import com.cyvenor.tv.ott.newsprj.bean.NewsModuleDataBean;

public class OttNewsRecHosModuleRequest extends MgtvRequestWrapper<NewsModuleDataBean> {
    public OttNewsRecHosModuleRequest(TaskCallback<NewsModuleDataBean> callback, MgtvBaseParameter parameter) {
        super(callback, parameter);
    }

    @Override
    public String getApiType() {
        return "in_ott_api_addr";
    }

    @Override
    public String getApiName() {
        return "inott/videoChannel/getUserRecommendModuleDatas";
    }
}
