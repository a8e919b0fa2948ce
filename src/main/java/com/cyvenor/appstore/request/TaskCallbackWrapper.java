/*
 * A TaskCallback whose success and failure handlers take no action, so it can be passed wherever a
 * callback is required or subclassed to override one handler.
 */
package com.cyvenor.appstore.request;

import com.cyvenor.tv.base.network.ErrorObject;
import com.cyvenor.tv.base.network.ResultObject;
import com.cyvenor.tv.base.network.TaskCallback;

public class TaskCallbackWrapper<V> implements TaskCallback<V> {
    @Override
    public void onSuccess(ResultObject<V> resultObject) {
        if (!"0".equals(resultObject.getErrno())) {
        }
    }

    @Override
    public void onFailure(ErrorObject errorObject, String s) {
    }
}
