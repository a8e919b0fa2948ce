/*
 * Names the delete call for one play-history record, api type in_ott_history_addr and api name
 * inott/playHistory/delete, with the reply passed to the callback as a plain String.
 */
package com.cyvenor.nunai.playhistory.core.network;

import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.base.network.TaskCallback;
import com.cyvenor.tv.lib.network.wapper.MgtvRequestWrapper;

/**
 *
 * Synchronization play history delete request
 */
public class SyncDeleteRequest extends MgtvRequestWrapper<String> {

    public SyncDeleteRequest(TaskCallback<String> callback, MgtvBaseParameter parameterWrapper) {
        super(callback, parameterWrapper);
    }

    @Override
    public String getApiType() {
        return "in_ott_history_addr";
    }

    @Override
    public String getApiName() {
        return "inott/playHistory/delete";
    }
}
