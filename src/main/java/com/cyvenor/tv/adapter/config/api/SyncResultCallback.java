/*
 * Result sink for getSync; isSuccess tells whether result holds a fetched value.
 */
package com.cyvenor.tv.adapter.config.api;

public interface SyncResultCallback<V> {
    public void onResult(boolean isSuccess, V result);
}
