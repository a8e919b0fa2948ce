/*
 * Names the fetch call for the user's play history, api type in_ott_history_addr and api name
 * inott/playHistory/get; the reply reaches the callback as a SyncDownloadBean, the same type the
 * batch upload returns.
 */
package com.cyvenor.nunai.playhistory.core.network;

import com.cyvenor.nunai.playhistory.core.bean.SyncDownloadBean;
import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.base.network.TaskCallback;
import com.cyvenor.tv.lib.network.wapper.MgtvRequestWrapper;

/**
 *
 * Get the user's history of play
 */
public class SyncDownloadRequest extends MgtvRequestWrapper<SyncDownloadBean> {

    public SyncDownloadRequest(TaskCallback<SyncDownloadBean> callback, MgtvBaseParameter parameterWrapper) {
        super(callback, parameterWrapper);
    }

    @Override
    public String getApiType() {
        return "in_ott_history_addr";
    }

    @Override
    public String getApiName() {
        return "inott/playHistory/get";
    }
}
