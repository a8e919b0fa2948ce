/*
 * Network backend contract: converts a layer request into backend type T, then executes it, stops
 * it or clears its cache.
 */
package com.cyvenor.mx.network.sdk.base;

/**
 * <p>
 * 网络请求接口<br>
 */

public interface INetWorkInterface<T> {

    <V> T transformRequest(MgtvAbstractRequest<V> request);

    void execute(MgtvAbstractRequest request);

    void stop(MgtvAbstractRequest request);

    void clearCache(MgtvAbstractRequest request);
}
