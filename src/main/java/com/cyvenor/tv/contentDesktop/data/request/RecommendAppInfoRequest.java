/*
 * Fetches app recommendation details from a URL set at run time instead of from a fixed api name.
 * The reply text is parsed with fastjson into a RecommendAppInfo.
 */
package com.cyvenor.tv.contentDesktop.data.request;

import com.alibaba.fastjson.JSON;
import com.cyvenor.tv.base.network.MgtvAbstractRequest;
import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.base.network.TaskCallback;
import com.cyvenor.tv.contentDesktop.data.model.RecommendAppInfo;

/**
 * 推荐应用详细信息请求类
 */

public class RecommendAppInfoRequest extends MgtvAbstractRequest<RecommendAppInfo> {

    private String mUrl;

    public RecommendAppInfoRequest(TaskCallback<RecommendAppInfo> callback,
                                   MgtvBaseParameter requestParams) {
        super(callback, requestParams);
    }

    /**
     * Set this before the request runs, because getRequestPath returns mUrl, which stays null
     * until it is set.
     */
    public void setRequestPath(String url) {
        this.mUrl = url;
    }

    @Override
    public RecommendAppInfo parseData(String response) {
        RecommendAppInfo result = null;
        try {
            result = JSON.parseObject(response, RecommendAppInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public String getRequestPath() {
        return mUrl;
    }

}
