/*
 * Boot/standby ad request on the "ad_api_addr" API type with API name "new/boot". Unlike the XML
 * ad requests, parseData returns the response text unchanged, without parsing.
 */
package com.cyvenor.tv.sdk.ad.http;

import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.base.network.TaskCallback;
import com.cyvenor.tv.lib.network.wapper.MgtvRequestWrapper;

/**
 * 开机/待机广告请求
 */

public class GetBootAdRequest extends MgtvRequestWrapper<String> {

    /**
     * 构造函数
     *
     * @param callback  回调
     * @param parameter 参数
     */
    public GetBootAdRequest(TaskCallback<String> callback, MgtvBaseParameter parameter) {
        super(callback, parameter);
    }

    @Override
    public String getApiType() {
        return "ad_api_addr";
    }

    @Override
    public String getApiName() {
        return "new/boot";
    }

    @Override
    public String parseData(String data) {
        return data;
    }

}
