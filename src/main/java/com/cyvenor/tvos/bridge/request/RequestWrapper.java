/*
 * Base for bridge requests built on MgtvRequestWrapper. Subclasses supply only a path through
 * getApiPath, which also serves as the API name. Every request shares one fixed API type key.
 */
package com.cyvenor.tvos.bridge.request;

import com.cyvenor.tv.base.network.TaskCallback;
import com.cyvenor.tv.lib.network.wapper.MgtvRequestWrapper;
import com.cyvenor.tvos.bridge.request.base.RequestParameter;

public abstract class RequestWrapper<V> extends MgtvRequestWrapper<V> {
    private final String TAG = RequestWrapper.class.getSimpleName();

    public RequestWrapper(TaskCallback<V> taskCallback, RequestParameter requestParameter) {
        super(taskCallback, requestParameter);
    }

    @Override
    public String getApiName() {
        return getApiPath();
    }

    @Override
    public String getApiType() {
        return "in_ott_api_addr";
    }

    public abstract String getApiPath();


}
