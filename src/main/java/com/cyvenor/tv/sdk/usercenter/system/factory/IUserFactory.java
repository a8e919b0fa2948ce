/*
 * Base for the user-center request factories: each subclass maps a params object to a request
 * wired to the caller's typed callback, and all of them share callBackFail for responses that
 * yield no bean.
 */
package com.cyvenor.tv.sdk.usercenter.system.factory;

import com.cyvenor.tv.base.network.ErrorObject;
import com.cyvenor.tv.base.network.ResultObject;
import com.cyvenor.tv.sdk.usercenter.common.IInfoFetcherTaskCallback;
import com.cyvenor.tv.sdk.usercenter.system.bean.UserCenterBaseBean;
import com.cyvenor.tv.sdk.usercenter.system.params.UserCenterBaseParams;
import com.cyvenor.tv.sdk.usercenter.system.request.UserCenterBaseRequest;

public abstract class IUserFactory {
    public static final int STATUS_OK = 200;
    /**
     * Subclasses concatenate this into static final class names when they initialize, so
     * reassigning it later leaves their names unchanged.
     */
    public static String PACKAGE_NAME = "com.cyvenor.tv.sdk.usercenter";

    public abstract <T extends UserCenterBaseBean> UserCenterBaseRequest getRequest(
            IInfoFetcherTaskCallback<T> callback, UserCenterBaseParams params);

    /**
     * 接口没有返回参数<br>
     * 统一处理
     */
    protected void callBackFail(ResultObject result, IInfoFetcherTaskCallback callback) {
        // Nothing is reported when either argument is null.
        if (result != null && callback != null) {
            ErrorObject errorObject = new ErrorObject();
            // The call itself succeeded, so the status is STATUS_OK, and the URL, method, trace id
            // and params are copied so the failure can be traced.
            errorObject.setStatusCode(STATUS_OK);
            errorObject.setRequestUrl(result.getRequestUrl());
            errorObject.setRequestMethod(result.getRequestMethod());
            errorObject.setErrorType(1);
            errorObject.setTraceId(result.getTraceId());
            errorObject.setRequestParam(result.getRequestParam());
            callback.onFaliure(errorObject, errorObject.getErrorMsg());
        }
    }
}
