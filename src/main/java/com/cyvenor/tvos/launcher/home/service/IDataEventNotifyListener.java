package com.cyvenor.tvos.launcher.home.service;

/**
 * 提供回调通知给widget
 *
 * @param <T>
 */
public interface IDataEventNotifyListener<T> {
    /**
     * 数据更新以后，回调通知view更新数据
     *
     * @param data 数据
     */
    @SuppressWarnings("rawtypes")
    void notifyDataEvent(T data);

    /**
     * in case of service from launcher process is killed or die,need notify app to do something
     */
    void notifyServiceDeath();
}
