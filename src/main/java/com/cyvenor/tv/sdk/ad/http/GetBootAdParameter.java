/*
 * Request parameters for the boot/standby ad. combineParams adds the ReqAdInfo serialized to JSON
 * under "p" and the server-side support value under "_support", then returns the base class's
 * combineParams.
 */
package com.cyvenor.tv.sdk.ad.http;

import com.alibaba.fastjson.JSONObject;
import com.cyvenor.tv.adapter.config.api.ServerSideConfigs;
import com.cyvenor.tv.base.network.MgtvBaseParameter;

/**
 * 开机/待机广告请求参数
 */

public class GetBootAdParameter extends MgtvBaseParameter {

    private final String NAME_P = "p";
    private final String NAME_SUPPORT = "_support";

    /**
     * Serialized only when combineParams runs, so changes made to this object after construction
     * still reach the request.
     */
    private ReqAdInfo adInfo;

    /**
     * 构造函数
     *
     * @param adInfo 上报的广告数据
     */
    public GetBootAdParameter(ReqAdInfo adInfo) {
        this.adInfo = adInfo;
    }

    @Override
    public MgtvBaseParameter combineParams() {
        put(NAME_P,JSONObject.toJSONString(adInfo));
        put(NAME_SUPPORT, ServerSideConfigs.getSupport());
        return super.combineParams();
    }
}
