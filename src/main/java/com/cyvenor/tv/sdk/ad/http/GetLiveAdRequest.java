/*
 * Live ad request: reuses the XML parsing of AbsGetAdRequest and only sets the API name to
 * "roll/player".
 */
package com.cyvenor.tv.sdk.ad.http;

import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.base.network.TaskCallback;
import com.cyvenor.tv.sdk.ad.parse.xml.AdXmlResult;

/**
 * 直播广告请求
 */

public class GetLiveAdRequest extends AbsGetAdRequest {
    public GetLiveAdRequest(TaskCallback<AdXmlResult> callback, MgtvBaseParameter parameter) {
        super(callback, parameter);
    }

    @Override
    public String getApiName() {
        return "roll/player";
    }
}
