/*
 * Base listener whose onRequestResult does nothing, so subclasses override it only when they need
 * the result that HttpAsyncTask delivers.
 */
package com.cyvenor.mui.data.sdk.network.listener;

import com.cyvenor.mui.data.sdk.network.bean.HttpResponse;

public abstract class HttpResponseListener<T> implements HttpRequestListener<T> {
    /**
     * 获取请求结果
     *
     * @param response
     */
    @Override
    public void onRequestResult(HttpResponse response) {

    }
}
