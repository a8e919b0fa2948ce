/*
 * Names the single-record upload call, api type in_ott_history_addr and api name
 * inott/playHistory/add; unlike the batch upload, its reply reaches the callback typed as a
 * UnionHistoryBean.
 */
package com.cyvenor.nunai.playhistory.core.network;

import com.cyvenor.nunai.playhistory.core.bean.UnionHistoryBean;
import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.base.network.TaskCallback;
import com.cyvenor.tv.lib.network.wapper.MgtvRequestWrapper;

/**
 *
 * Synchronized watch history uploading request
 */
public class SyncUploadRequest extends MgtvRequestWrapper<UnionHistoryBean> {

    /**
     * Both arguments go unchanged to the base wrapper.
     */
    public SyncUploadRequest(TaskCallback<UnionHistoryBean> callback, MgtvBaseParameter parameterWrapper) {
        super(callback, parameterWrapper);
    }

    @Override
    public String getApiType() {
        return "in_ott_history_addr";
    }

    @Override
    public String getApiName() {
        return "inott/playHistory/add";
    }
}
