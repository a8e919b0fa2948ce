/*
 * VOD ad request: inherits XML parsing from AbsGetAdRequest and targets API name "ott/player" on
 * the same "ad_api_addr" API type.
 */
package com.cyvenor.tv.sdk.ad.http;

import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.base.network.TaskCallback;
import com.cyvenor.tv.sdk.ad.parse.xml.AdXmlResult;

/**
 * 请求vod广告
 */

public class GetVodAdRequest extends AbsGetAdRequest {
    public GetVodAdRequest(TaskCallback<AdXmlResult> callback, MgtvBaseParameter parameter) {
        super(callback, parameter);
    }

    @Override
    public String getApiName() {
        return "ott/player";
    }
}
