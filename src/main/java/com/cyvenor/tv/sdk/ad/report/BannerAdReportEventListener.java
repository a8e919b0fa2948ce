/*
 * Declares the banner ad callbacks. The playback, show, impression and click callbacks take no
 * arguments, so the implementation must already hold the current banner model, while the CDN
 * callbacks take the request URL and video ids.
 */
package com.cyvenor.tv.sdk.ad.report;

import com.cyvenor.tv.sdk.ad.report.aderror.AdMonitorErrorCode;

public interface BannerAdReportEventListener {

    void onBannerAdFirstFrame();
    
    void onBannerAdQuartile();
    
    void onBannerAdMidpoint();
    
    void onBannerAdThirdQuartile();
    
    void onBannerAdComplete();
    
    void onBannerImpress();
    
    void onBannerAdClick();
    
    void onBannerAdCdnPrepare(String url, String vid);
    
    void onBannerAdCdnFailed(String url, String vids, String errorCode, String errMsg);
    
    void onBannerAdCdnGet(String url, String vid);
    
    void onBannerPlayAdError(AdMonitorErrorCode errorCode, String errMsg);
    
    void onBannerAdShow();
}
