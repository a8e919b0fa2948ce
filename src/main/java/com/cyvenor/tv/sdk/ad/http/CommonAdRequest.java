/*
 * Requests an ad-related URL as given, with an empty MgtvBaseParameter. The constructor's url
 * becomes the request path, and the response body is logged and returned unchanged.
 */
package com.cyvenor.tv.sdk.ad.http;

import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.base.network.MgtvReportAbstractRequest;
import com.cyvenor.tv.base.network.TaskCallback;

/**
 * 通用请求广告。根据Url请求数据，不做参数拼装逻辑
 */

public class CommonAdRequest extends MgtvReportAbstractRequest<String> {

    private final String TAG = "CommonAdRequest";

    /**
     * CommonAdRequest的唯一构造函数
     *
     * @param callback
     *            回调
     * @param url
     *            url地址
     */
    public CommonAdRequest(String url,TaskCallback<String> callback) {
        super(callback, new MgtvBaseParameter());
        this.url = url;
    }

    /**
     * Full request path supplied by the caller; getRequestPath returns it as is, with no
     * parameters added.
     */
    private String url;

    @Override
    public String parseData(String data) {
        MGLog.d(TAG,"response: " + data);
        return data;
    }

    @Override
    public String getRequestPath() {
        return url;
    }
}
