package com.cyvenor.tv.base.network;

public interface RetryCallback<V> extends TaskCallback<V> {
    /**
     * Reports a failed attempt, with the attempts made so far and the maximum allowed.
     */
    void onRetryError(ErrorObject error, int retrysSofar, int maxTime);
}
