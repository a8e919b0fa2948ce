package com.cyvenor.tv.sdk.usercenter.common;

import com.cyvenor.tv.base.network.ErrorObject;

/**
 * 用户中心请求的回调：成功时给出解析好的bean（服务端错误也走这里，看bean的错误码），网络失败走onFaliure
 */
public interface IInfoFetcherTaskCallback<T> {
    void onSuccess(T obj);

    void onFaliure(ErrorObject errorObject, String msg);
}
