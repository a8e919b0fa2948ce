/*
 * Reports a task's outcome: typed result on success, or error plus text on failure.
 */
package com.cyvenor.mx.network.sdk.base;

public interface TaskCallback<V> {
    public void onSuccess(ResultObject<V> result);
    public void onFailure(ErrorObject error, String errorInfo);
}
