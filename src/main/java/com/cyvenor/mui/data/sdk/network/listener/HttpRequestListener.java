/*
 * Callback contract through which a finished request hands back its HttpResponse.
 */
package com.cyvenor.mui.data.sdk.network.listener;

import com.cyvenor.mui.data.sdk.network.bean.HttpResponse;

public interface HttpRequestListener<T> {
    /**
     * 获取请求结果
     *
     * @param response
     */
    void onRequestResult(HttpResponse response);
}
