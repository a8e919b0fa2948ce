/*
 * Requests a device GUID from a fixed absolute URL. It extends MgtvAbstractRequest directly
 * instead of the wrapper, so it supplies its own path and its own parsing.
 */
package com.cyvenor.mx.network.sdk.lib.request;

import com.alibaba.fastjson.JSON;
import com.cyvenor.mx.network.sdk.base.MgtvAbstractRequest;
import com.cyvenor.mx.network.sdk.base.MgtvBaseParameter;
import com.cyvenor.mx.network.sdk.base.TaskCallback;
import com.cyvenor.mx.network.sdk.lib.model.GuidModel;

public class GuidRequest extends MgtvAbstractRequest<GuidModel> {

    public GuidRequest(TaskCallback<GuidModel> callback, MgtvBaseParameter params) {
        super(callback, params);
    }

    @Override
    public GuidModel parseData(String data) {
        // fastjson maps the JSON fields onto GuidModel by name; the body must be a JSON object for
        // this to work.
        return JSON.parseObject(data, GuidModel.class);
    }

    @Override
    public String getRequestPath() {
        return "http://guid.service.example/ott/distribute.do";
    }

}
