/*
 * Requests the server's system time, typed as SystemTimeModel, under the in_ott_api_addr API type,
 * using the wrapper's default path building and encryption.
 */
package com.cyvenor.mx.network.sdk.lib.request;

import com.cyvenor.mx.network.sdk.base.MgtvBaseParameter;
import com.cyvenor.mx.network.sdk.base.TaskCallback;
import com.cyvenor.mx.network.sdk.lib.model.SystemTimeModel;
import com.cyvenor.mx.network.sdk.lib.wapper.MgtvRequestWrapper;

/**
 * 获取服务器时间，用于加密中
 */
public class SysTimeRequest extends MgtvRequestWrapper<SystemTimeModel> {

    /**
     * The callback is raw, so the compiler does not check its type against SystemTimeModel.
     */
    public SysTimeRequest(TaskCallback callback, MgtvBaseParameter params) {
        super(callback, params);
    }

    @Override
    public String getApiType() {
        return "in_ott_api_addr";
    }

    @Override
    public String getApiName() {
        return "inott/start/getSysTime";
    }

}
