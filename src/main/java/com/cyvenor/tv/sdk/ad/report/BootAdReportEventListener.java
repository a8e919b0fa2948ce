/*
 * Reports boot ad events from a BootAdBean that already holds a separate URL list for each event,
 * plus an error URL, a local URL and a suuid. The class keeps no state. Every method that takes a
 * bean does nothing when the bean is null, except onBootAdToTime, which reports with a null error
 * URL instead. Tracking, click, close and to-time lists go through RequestUtil.reportUrls, and
 * impressions go through ImpressionReporter. CDN play reports use the local URL, an empty vid and
 * the PLAY_TYPE_OFFLINE_AD type.
 */
package com.cyvenor.tv.sdk.ad.report;

import com.cyvenor.tv.sdk.ad.http.model.BootAdBean;
import com.cyvenor.tv.sdk.ad.report.aderror.AdErrorUrlReporter;
import com.cyvenor.tv.sdk.ad.report.aderror.AdMonitorErrorCode;
import com.cyvenor.tv.sdk.ad.report.cdn.CdnAdDataReporter;
import com.cyvenor.tv.sdk.ad.report.impresson.ImpressionReporter;

import java.util.List;

/**
 * 启动广告上报事件Listener
 */
public class BootAdReportEventListener {

    /**
     * 上屏
     *
     * @param bean
     */
    public void onBootAdShow(BootAdBean bean) {
        if (bean != null) {
            // Sends the bean's impression URLs together with its error URL.
            reportImpression(bean.getImpression(), bean.getErr());
        }
    }

    /**
     * 播放四分之一
     *
     * @param bean
     */
    public void onBootVideoFirstQuartile(BootAdBean bean) {
        if (bean != null) {
            // Each quartile has its own URL list in the bean, so no lookup by event type is
            // needed.
            reportTrackEvent(bean.getFirstQuartile(), bean.getErr());
        }
    }

    /**
     * 播放一半
     *
     * @param bean
     */
    public void onBootVideoMidpoint(BootAdBean bean) {
        if (bean != null) {
            reportTrackEvent(bean.getMidpoint(), bean.getErr());
        }
    }

    /**
     * 播放四分之三
     *
     * @param bean
     */
    public void onBootVideoThirdQuartile(BootAdBean bean) {
        if (bean != null) {
            reportTrackEvent(bean.getThirdQuartile(), bean.getErr());
        }
    }

    /**
     * 完整播放完成
     *
     * @param bean
     */
    public void onBootVideoComplete(BootAdBean bean) {
        if (bean != null) {
            reportTrackEvent(bean.getComplete(), bean.getErr());
            // Completion also sends the CDN last-ad finish report with the local URL, an empty vid
            // and the offline play type.
            CdnAdDataReporter.onPlayLastAdFinish(bean.getLocalUrl(), bean.getSuuid(), "",CdnAdDataReporter.PLAY_TYPE_OFFLINE_AD);
        }
    }

    /**
     * 点击并跳转详情页
     *
     * @param bean
     */
    public void onBootAdClickGotoDetail(BootAdBean bean) {
        if (bean != null) {
            // The bean's click list is sent with the same error URL as the other reports.
            reportClick(bean.getClick(), bean.getErr());
        }
    }

    /**
     * 到时上报
     *
     * @param toTimeUrls
     * @param bean
     */
    public void onBootAdToTime(List<String> toTimeUrls, BootAdBean bean) {
        // The to-time URLs come from the caller, so a null bean still lets them be sent, with a
        // null error URL.
        if (toTimeUrls != null) {
            reportToTime(toTimeUrls, bean == null ? null : bean.getErr());
        }
    }

    /**
     * 点击关闭
     *
     * @param bean
     */
    public void onBootAdClickClose(BootAdBean bean) {
        if (bean != null) {
            reportClickClose(bean.getClose(), bean.getErr());
        }
    }

    /**
     * 视频播报错误
     *
     * @param bean
     * @param errorCode
     * @param errorMsg
     * @param playingUrl
     */
    public void onBootVideoError(BootAdBean bean, AdMonitorErrorCode errorCode, String errorMsg,
                                 String playingUrl) {
        if (bean != null) {
            // A video error sends two reports: one to the bean's error URL and one to the CDN,
            // keyed by the local URL and suuid.
            AdErrorUrlReporter.reportVideoPlayError(bean.getErr(),
                    errorCode, errorMsg, playingUrl);
            CdnAdDataReporter.reportPlayError(bean.getLocalUrl(),
                    bean.getSuuid(), "",CdnAdDataReporter.PLAY_TYPE_OFFLINE_AD);
        }
    }

    /**
     * 视频第一帧
     *
     * @param bean
     */
    public void onBootVideoFirstFrame(BootAdBean bean) {
        if (bean != null) {
            // The first-frame CDN report uses the same local URL and offline type as the error and
            // completion reports.
            CdnAdDataReporter.onPlayFirstFrame(bean.getLocalUrl(),
                    bean.getSuuid(), "",CdnAdDataReporter.PLAY_TYPE_OFFLINE_AD);
        }
    }

    /**
     * 图片播放错误
     *
     * @param errorReportUrl
     * @param errorCode
     * @param errorMsg
     * @param imgUrl
     */
    public void onBootImgError(String errorReportUrl, AdMonitorErrorCode errorCode, String errorMsg, String imgUrl) {
        // Needs no bean: all four arguments are passed through unchanged.
        AdErrorUrlReporter.reportVideoPlayError(errorReportUrl, errorCode, errorMsg, imgUrl);
    }

    /**
     * 上报点击关闭按钮
     *
     * @param urls
     * @param errUrl
     */
    private void reportClickClose(List<String> urls, String errUrl) {
        RequestUtil.reportUrls(urls, errUrl);
    }


    /**
     * 上报到时
     *
     * @param urls
     * @param errUrl
     */
    private void reportToTime(List<String> urls, String errUrl) {
        RequestUtil.reportUrls(urls, errUrl);
    }

    /**
     * 上报点击量
     */
    private void reportClick(List<String> urls, String errUrl) {
        RequestUtil.reportUrls(urls, errUrl);
    }

    /**
     * 上屏量上报
     */
    private void reportImpression(List<String> impressionList, String errUrl) {
        ImpressionReporter.reports(impressionList, errUrl);
    }

    /**
     * Like the click, close and to-time helpers, this hands the bean's ready list for the chosen
     * event straight to RequestUtil.
     */
    private void reportTrackEvent(List<String> urls, String errUrl) {
        RequestUtil.reportUrls(urls, errUrl);
    }
}
