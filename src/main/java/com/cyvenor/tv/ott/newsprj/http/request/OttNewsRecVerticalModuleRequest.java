/*
 * Recommendation counterpart of the modules-and-datas request: same NewsPageDataBean result and
 * API type key, but it targets the user-recommend endpoint. The constructor passes the callback
 * and parameters to the base wrapper.
 */
package com.cyvenor.tv.ott.newsprj.http.request;

import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.base.network.TaskCallback;
import com.cyvenor.tv.lib.network.wapper.MgtvRequestWrapper;
import com.cyvenor.tv.ott.newsprj.bean.NewsPageDataBean;

public class OttNewsRecVerticalModuleRequest extends MgtvRequestWrapper<NewsPageDataBean> {
    public OttNewsRecVerticalModuleRequest(TaskCallback<NewsPageDataBean> callback, MgtvBaseParameter parameter) {
        super(callback, parameter);
    }

    @Override
    public String getApiType() {
        return "in_ott_api_addr";
    }

    @Override
    public String getApiName() {
        return "inott/videoChannel/getUserRecommendModulesAndDatas";
    }
}
