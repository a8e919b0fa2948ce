/*
 * Reports the outcome of a start-task request through one of three methods: success with a typed
 * result, a failed request with its URL, or a failure the server reports, carried as a
 * ServerErrorObject.
 */
package com.cyvenor.mx.network.sdk.lib;

import com.cyvenor.mx.network.sdk.base.ErrorObject;
import com.cyvenor.mx.network.sdk.base.ResultObject;

public interface StartTaskCallback<T> {
    /**
     * 业务端接口请求成功
     */
    void onSuccess(ResultObject<T> resultObject);

    /**
     * 接口请求失败
     */
    void onRequestFailure(ErrorObject errorObject, String url);

    /**
     * 业务端接口返回失败
     */
    void onStartTaskFailure(ServerErrorObject errorObject);
}
