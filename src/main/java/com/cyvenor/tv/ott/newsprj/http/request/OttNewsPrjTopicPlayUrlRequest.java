/*
 * Requests the play URL for a topic item, typed as NewsPlayBean, the type the view receives in
 * onGetPlayUrlSuc. The class defines nothing beyond the shared API type key and its own endpoint
 * path.
 */
package com.cyvenor.tv.ott.newsprj.http.request;

import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.base.network.TaskCallback;
import com.cyvenor.tv.lib.network.wapper.MgtvRequestWrapper;
import com.cyvenor.tv.ott.newsprj.bean.NewsPlayBean;

public class OttNewsPrjTopicPlayUrlRequest extends MgtvRequestWrapper<NewsPlayBean> {
    public OttNewsPrjTopicPlayUrlRequest(TaskCallback<NewsPlayBean> callback, MgtvBaseParameter parameter) {
        super(callback, parameter);
    }

    @Override
    public String getApiType() {
        return "in_ott_api_addr";
    }

    @Override
    public String getApiName() {
        return "inott/topicplay/getTopicPlayUrl";
    }
}
