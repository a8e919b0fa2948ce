package com.cyvenor.tv.sdk.ad.api;

/**
 * Callback for one engine request; the front-ad callbacks come after onGetResult.
 */
public interface OnGetAdResultCallBack {
    /**
     * 获取到有效结果
     * @param hasAd 是否有广告
     * @param result 详情结果
     */
    void onGetResult(boolean hasAd, AdDataResult result);

    /**
     * 片头广告完成
     * @param isCompleted 是否完成
     */
    void onFrontAdFinished(boolean isCompleted);

    /**
     * 片头广告视频首帧
     */
    void onFrontAdFirstVideoFrame();
}
