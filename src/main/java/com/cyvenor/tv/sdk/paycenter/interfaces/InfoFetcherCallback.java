package com.cyvenor.tv.sdk.paycenter.interfaces;

import com.cyvenor.tv.base.network.ErrorObject;

/**
 * 支付中心请求的回调：成功时给出解析好的bean（服务端错误也走这里，看bean的错误码），网络失败走onFaliure
 */
public interface InfoFetcherCallback<T> {
    void onFetchSuccess(T bean);

    void onFaliure(ErrorObject errorObject, String errorMsg);
}
