/*
 * Live-channel engine: ICoreAdEngine plus a request taking LiveAdParams, with results sent to
 * OnGetAdResultCallBack.
 */
package com.cyvenor.tv.sdk.ad.api;

public interface ILiveAdEngine extends ICoreAdEngine {

    /**
     * 获取广告接口
     */
    void requestAd(LiveAdParams params, OnGetAdResultCallBack callback);
}
