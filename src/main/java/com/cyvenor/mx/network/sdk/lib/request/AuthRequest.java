/*
 * Authorization request whose result is typed as AuthModel; it only names the API type and API
 * name, and MgtvRequestWrapper does the rest.
 */
package com.cyvenor.mx.network.sdk.lib.request;

import com.cyvenor.mx.network.sdk.base.MgtvBaseParameter;
import com.cyvenor.mx.network.sdk.base.TaskCallback;
import com.cyvenor.mx.network.sdk.lib.model.AuthModel;
import com.cyvenor.mx.network.sdk.lib.wapper.MgtvRequestWrapper;

/**
 * 获取token authCrid
 */

public class AuthRequest extends MgtvRequestWrapper<AuthModel> {
    /**
     * The callback is a raw TaskCallback, so the compiler does not check its type against
     * AuthModel.
     */
    public AuthRequest(TaskCallback callback, MgtvBaseParameter params) {
        super(callback, params);
    }

    @Override
    public String getApiType() {
        return "in_ott_api_addr";
    }

    @Override
    public String getApiName() {
        return "inott/start/startAuth";
    }

}
