/*
 * Requests a topic's play list as NewsTopicPlayListBean. The base wrapper is handed the callback
 * and parameters, and the subclass answers only which API type key and endpoint path to use.
 */
package com.cyvenor.tv.ott.newsprj.http.request;

import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.base.network.TaskCallback;
import com.cyvenor.tv.lib.network.wapper.MgtvRequestWrapper;
import com.cyvenor.tv.ott.newsprj.bean.NewsTopicPlayListBean;

public class OttNewsPrjPlayListRequest extends MgtvRequestWrapper<NewsTopicPlayListBean> {
    public OttNewsPrjPlayListRequest(TaskCallback<NewsTopicPlayListBean> callback, MgtvBaseParameter parameter) {
        super(callback, parameter);
    }

    @Override
    public String getApiType() {
        return "in_ott_api_addr";
    }

    @Override
    public String getApiName() {
        return "inott/topicplay/getTopicPlayList";
    }
}
