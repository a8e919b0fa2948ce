/*
 * Requests topics related to the current one, typed as NewsModuleDataBean, which is the same type
 * the view's related-list callbacks take. Only the API type key and endpoint path are defined
 * here.
 */
package com.cyvenor.tv.ott.newsprj.http.request;

import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.base.network.TaskCallback;
import com.cyvenor.tv.lib.network.wapper.MgtvRequestWrapper;
import com.cyvenor.tv.ott.newsprj.bean.NewsModuleDataBean;

public class OttNewsPrjRelateTopicsRequest extends MgtvRequestWrapper<NewsModuleDataBean> {
    public OttNewsPrjRelateTopicsRequest(TaskCallback<NewsModuleDataBean> callback, MgtvBaseParameter parameter) {
        super(callback, parameter);
    }

    @Override
    public String getApiType() {
        return "in_ott_api_addr";
    }

    @Override
    public String getApiName() {
        return "inott/topicplay/getRelateTopics";
    }
}
