/*
 * Requests the startup configuration from inott/start/getConfig and keeps the raw response as a
 * String, with HttpConstants.BASE_URL supplying the primary and retry addresses.
 */
package com.cyvenor.appstore.request;

import com.cyvenor.tv.base.network.TaskCallback;
import com.cyvenor.tv.lib.network.HttpConstants;
import com.cyvenor.tv.lib.network.wapper.MgtvRequestWrapper;

import java.util.ArrayList;
import java.util.List;

public class NewConfigRequest extends MgtvRequestWrapper<String> {

    public NewConfigRequest(TaskCallback<String> callback, AppConfigParameter params) {
        super(callback, params);
    }

    @Override
    public String getApiType() {
        return null;
    }

    @Override
    public String getApiName() {
        return "inott/start/getConfig";
    }

    @Override
    public long getCachePeriod() {
        return super.getCachePeriod();
    }

    /**
     * Every base URL after index 0 becomes a retry path, so a single-entry array gives an empty
     * list.
     */
    @Override
    public List<String> getRetryPaths() {
        List<String> list = new ArrayList<>();

        for (int i = 1; i < HttpConstants.BASE_URL.length; i++) {
            list.add(HttpConstants.BASE_URL[i] + getApiName());
        }

        return list;
    }

    /**
     * Requires BASE_URL to hold at least one entry.
     */
    @Override
    public String getRequestPath() {
        return HttpConstants.BASE_URL[0] + getApiName();
    }
}
