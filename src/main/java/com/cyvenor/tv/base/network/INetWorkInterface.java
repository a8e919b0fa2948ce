package com.cyvenor.tv.base.network;

/**
 * 真正请求数据的接口类
 */
public interface INetWorkInterface<T> {
    /**
     * 转化请求方法
     */
    <V> T transformRequest(MgtvAbstractRequest<V> request);

    /**
     * 执行请求数据
     */
    void execute(MgtvAbstractRequest request);

    /**
     * 停止请求该key的数据
     */
    void stop(MgtvAbstractRequest request);
    /**
     * 清空请求该key缓存
     */
    void clearCache(MgtvAbstractRequest request);
}
