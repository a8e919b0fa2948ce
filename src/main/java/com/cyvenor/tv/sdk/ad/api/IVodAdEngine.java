/*
 * On-demand engine: ICoreAdEngine plus a request taking VodAdParams, with results sent to
 * OnGetAdResultCallBack.
 */
package com.cyvenor.tv.sdk.ad.api;

public interface IVodAdEngine extends ICoreAdEngine {
    /**
     * 获取广告接口
     **/
    void requestAd(VodAdParams params, OnGetAdResultCallBack callback);
}
