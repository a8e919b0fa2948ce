/*
 * ConfigManager.getSync forwards each tagged request here once it is registered through
 * initReqCallback.
 */
package com.cyvenor.tv.adapter.config.api;

public interface ConfigRequestCallback {
    public void request(ConfigSyncReqTag tag, SyncResultCallback resultCallback);
}
