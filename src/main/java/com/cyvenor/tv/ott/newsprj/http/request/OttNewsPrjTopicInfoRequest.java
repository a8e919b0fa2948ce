/*
 * Requests a topic's info as NewsTopicInfoBean, the type passed to the view's onGetTopicInfoSuc.
 * Construction forwards callback and parameters to the wrapper base; the overrides give the API
 * type key and endpoint path.
 */
package com.cyvenor.tv.ott.newsprj.http.request;

import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.base.network.TaskCallback;
import com.cyvenor.tv.lib.network.wapper.MgtvRequestWrapper;
import com.cyvenor.tv.ott.newsprj.bean.NewsTopicInfoBean;

public class OttNewsPrjTopicInfoRequest extends MgtvRequestWrapper<NewsTopicInfoBean> {
    public OttNewsPrjTopicInfoRequest(TaskCallback<NewsTopicInfoBean> callback, MgtvBaseParameter parameter) {
        super(callback, parameter);
    }

    @Override
    public String getApiType() {
        return "in_ott_api_addr";
    }

    @Override
    public String getApiName() {
        return "inott/topicplay/getTopicInfo";
    }
}
