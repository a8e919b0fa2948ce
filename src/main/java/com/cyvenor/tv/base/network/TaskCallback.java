package com.cyvenor.tv.base.network;

/**
 * Receives the final outcome of a request on the main thread, either the typed result or an error
 * with its message.
 */
public interface TaskCallback<V> {
    void onSuccess(ResultObject<V> result);

    void onFailure(ErrorObject error, String errorInfo);
}
