/*
 * Adds a per-retry error notice, with attempts so far and the limit.
 */
package com.cyvenor.mx.network.sdk.base;

public interface RetryCallback<V> extends TaskCallback<V> {
    public void onRetryError(ErrorObject error, int retrysSofar, int maxTime);
}
