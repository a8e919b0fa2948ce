/*
 * Names the endpoint for a batch play-history upload, api type in_ott_history_addr and api name
 * inott/playHistory/batchAdd, whose reply reaches the callback as a SyncDownloadBean.
 */
package com.cyvenor.nunai.playhistory.core.network;

import com.cyvenor.nunai.playhistory.core.bean.SyncDownloadBean;
import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.base.network.TaskCallback;
import com.cyvenor.tv.lib.network.wapper.MgtvRequestWrapper;

/**
 *
 * Batch sync play history request
 */
public class BatchUploadRequest extends MgtvRequestWrapper<SyncDownloadBean> {

    /**
     * Callback and parameters go straight to the base wrapper, and any MgtvBaseParameter is
     * accepted here.
     */
    public BatchUploadRequest(TaskCallback<SyncDownloadBean> callback, MgtvBaseParameter parameterWrapper) {
        super(callback, parameterWrapper);
    }

    @Override
    public String getApiType() {
        return "in_ott_history_addr";
    }

    @Override
    public String getApiName() {
        return "inott/playHistory/batchAdd";
    }
}
