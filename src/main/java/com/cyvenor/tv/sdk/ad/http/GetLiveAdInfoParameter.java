/*
 * Parameters for the live ad request. combineParams puts the ad info and video info as JSON
 * strings under "p" and "v", plus a request id under "id", then calls the base combineParams.
 */
package com.cyvenor.tv.sdk.ad.http;

import com.alibaba.fastjson.JSONObject;
import com.cyvenor.tv.base.network.MgtvBaseParameter;

import java.util.UUID;

/**
 * 请求直播广告参数
 */
public class GetLiveAdInfoParameter extends MgtvBaseParameter {
    private final String NAME_P = "p";
    private final String NAME_V = "v";
    private final String NAME_ID = "id";
    private ReqAdInfo adInfo;
    private ReqVideoInfo videoInfo;

    /**
     * @param adInfo   广告数据
     * @param videoInfo 视频相关数据
     */
    public GetLiveAdInfoParameter(ReqAdInfo adInfo,ReqVideoInfo videoInfo) {
        this.adInfo = adInfo;
        this.videoInfo = videoInfo;
    }


    @Override
    public MgtvBaseParameter combineParams() {
        put(NAME_P,JSONObject.toJSONString(adInfo));
        put(NAME_V, JSONObject.toJSONString(videoInfo));
        // A new random UUID is generated on every call, so building the same parameter object
        // twice gives two different ids.
        put(NAME_ID, UUID.randomUUID().toString());
        return super.combineParams();
    }
}
