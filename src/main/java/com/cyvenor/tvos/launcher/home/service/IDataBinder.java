/*
 * Page-side calls: add or drop a data callback, report the page stopping or restarting.
 */
package com.cyvenor.tvos.launcher.home.service;

public interface IDataBinder {
    void registerDataNotifyListener(DataNotifyListener listener);

    void unregisterDataNotifyListener(DataNotifyListener listener);

    void notifyOnStop(int pageId);

    void notifyOnRestart(int pageId);
}
