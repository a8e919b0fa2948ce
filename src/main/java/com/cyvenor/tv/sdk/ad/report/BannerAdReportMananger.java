/*
 * Reports banner ad events from state that callers set beforehand, through a single shared
 * instance. The current banner model drives the playback, show, click and play-error callbacks,
 * and each of these does nothing while that model is null. The model list drives impressions.
 * onBannerAdCdnPrepare creates a CDN uuid that the later get and failed reports reuse.
 * onBannerAdShow gives the current model a new suuid, which the first-frame, complete and
 * play-error CDN reports then send.
 */
package com.cyvenor.tv.sdk.ad.report;

import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.sdk.ad.parse.model.BannerAdModel;
import com.cyvenor.tv.sdk.ad.parse.xml.TrackingEvent;
import com.cyvenor.tv.sdk.ad.report.aderror.AdErrorUrlReporter;
import com.cyvenor.tv.sdk.ad.report.aderror.AdMonitorErrorCode;
import com.cyvenor.tv.sdk.ad.report.cdn.CdnAdDataReporter;
import com.cyvenor.tv.sdk.ad.report.impresson.ImpressionReporter;
import com.cyvenor.tv.sdk.ad.report.trackevent.AdTrackEventReporter;

import java.util.List;
import java.util.UUID;

public class BannerAdReportMananger implements BannerAdReportEventListener {

    private static final String TAG = "BannerAdReportMananger";
    /**
     * Created once when the class loads, and the private constructor stops other instances.
     */
    private static final BannerAdReportMananger sBannerAdReportMananger = new BannerAdReportMananger();

    /**
     * Stays null until the first onBannerAdCdnPrepare, and each prepare replaces it.
     */
    private String mCdnuuid;
    private BannerAdModel mCurrentBannerAdModel;
    /**
     * Stores the caller's list reference as given, and onBannerImpress walks it.
     */
    private List<BannerAdModel> mBannerAdModelList;

    private BannerAdReportMananger() {
    }

    public static BannerAdReportMananger getInstance() {
        return sBannerAdReportMananger;
    }

    public BannerAdModel getCurrentBannerAdModel() {
        return mCurrentBannerAdModel;
    }

    public List<BannerAdModel> getBannerAdModelList() {
        return mBannerAdModelList;
    }

    public void setBannerAdModelList(List<BannerAdModel> mBannerAdModelList) {
        this.mBannerAdModelList = mBannerAdModelList;
    }

    public void setCurrentBannerAdModel(BannerAdModel mCurrentBannerAdModel) {
        this.mCurrentBannerAdModel = mCurrentBannerAdModel;
    }

    @Override
    public void onBannerAdFirstFrame() {
        if (mCurrentBannerAdModel != null) {
            reportTrackEvent(TrackingEvent.TrackingEventType.START, mCurrentBannerAdModel);
            String playUrl = mCurrentBannerAdModel.getVideoUrl();
            if (!StringUtils.equalsNull(playUrl)) {
                // Sends the model id, turned into a string, as the vid, while onBannerPlayAdError
                // sends getVid() instead.
                CdnAdDataReporter.onPlayFirstFrame(playUrl, mCurrentBannerAdModel.getSuuid(), mCurrentBannerAdModel.getId() + "");
            }
        }
    }

    @Override
    public void onBannerAdQuartile() {
        if (mCurrentBannerAdModel != null) {
            reportTrackEvent(TrackingEvent.TrackingEventType.FIRST_QUARTILE, mCurrentBannerAdModel);
        }
    }

    @Override
    public void onBannerAdMidpoint() {
        if (mCurrentBannerAdModel != null) {
            reportTrackEvent(TrackingEvent.TrackingEventType.MID_POINT, mCurrentBannerAdModel);
        }
    }

    @Override
    public void onBannerAdThirdQuartile() {
        if (mCurrentBannerAdModel != null) {
            reportTrackEvent(TrackingEvent.TrackingEventType.THIRD_QUARTILE, mCurrentBannerAdModel);
        }
    }

    @Override
    public void onBannerAdComplete() {
        if (mCurrentBannerAdModel != null) {
            reportTrackEvent(TrackingEvent.TrackingEventType.COMPLETE, mCurrentBannerAdModel);
            String lastPlayUrl = mCurrentBannerAdModel.getVideoUrl();
            if (!StringUtils.equalsNull(lastPlayUrl)) {
                CdnAdDataReporter.onPlayLastAdFinish(lastPlayUrl, mCurrentBannerAdModel.getSuuid(), mCurrentBannerAdModel.getId() + "");
            }
        }
    }


    @Override
    public void onBannerImpress() {
        // Reports impressions for every non-null model in the list, not only the current one. A
        // null or empty list sends nothing.
        if (mBannerAdModelList != null && mBannerAdModelList.size() > 0) {
            for (BannerAdModel bannerAdModel : mBannerAdModelList) {
                if (bannerAdModel != null) {
                    reportImpression(bannerAdModel);
                }
            }
        }
    }

    @Override
    public void onBannerAdClick() {
        if (mCurrentBannerAdModel != null) {
            if (mCurrentBannerAdModel.getBaseAd() != null) {
                String errUrl = mCurrentBannerAdModel.getBaseAd().getErrorUrl();
                // Each non-empty click URL is reported separately, all with the same error URL.
                final List<String> urls = mCurrentBannerAdModel.getClickTrackUrl();
                if (urls != null && urls.size() > 0) {
                    for (String url : urls) {
                        if (!StringUtils.equalsNull(url)) {
                            reportClick(url, errUrl);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onBannerAdCdnPrepare(String url, String vids) {
        // A new uuid is made on every prepare, even when url is empty, so it links this request's
        // later get or failed report.
        mCdnuuid = UUID.randomUUID().toString();
        if (!StringUtils.equalsNull(url)) {
            CdnAdDataReporter.onPrepareAdApi(url, mCdnuuid, vids);
        }
    }

    @Override
    public void onBannerAdCdnGet(String url, String vids) {
        if (!StringUtils.equalsNull(url)) {
            // Banner requests always send false for hasFrontAd.
            CdnAdDataReporter.reportGetAdResultSuccess(url, false, mCdnuuid, vids);
        }
    }

    @Override
    public void onBannerAdCdnFailed(String url, String vids, String errorCode, String errMsg) {
        if (!StringUtils.equalsNull(url)) {
            CdnAdDataReporter.reportGetAdResultFail(url, errorCode, errMsg, mCdnuuid, vids);
        }
    }

    @Override
    public void onBannerPlayAdError(AdMonitorErrorCode errorCode, String errMsg) {
        if (mCurrentBannerAdModel != null) {
            // The CDN play error is sent whenever a current model exists. The error-URL report
            // below needs a base ad and a non-empty error URL.
            CdnAdDataReporter.reportPlayError(mCurrentBannerAdModel.getVideoUrl(), mCurrentBannerAdModel.getSuuid(), mCurrentBannerAdModel.getVid());
            if (mCurrentBannerAdModel.getBaseAd() != null && !StringUtils.equalsNull(mCurrentBannerAdModel.getBaseAd().getErrorUrl())) {
                AdErrorUrlReporter
                        .reportVideoPlayError(mCurrentBannerAdModel.getBaseAd().getErrorUrl(), errorCode,
                                errMsg, mCurrentBannerAdModel.getVideoUrl());
            }
        }
    }

    @Override
    public void onBannerAdShow() {
        if (mCurrentBannerAdModel != null) {
            // A fresh random suuid on each show keeps the CDN reports of separate showings apart.
            mCurrentBannerAdModel.setSuuid(UUID.randomUUID().toString());
        }
    }

    private void reportImpression(BannerAdModel model) {
        // Also needs a base ad, because its error URL goes with the impressions.
        if (model == null || model.getBaseAdTab() == null || model.getBaseAd() == null) {
            return;
        }
        ImpressionReporter.reports(model.getBaseAdTab().getImpressionList(),
                model.getBaseAd().getErrorUrl());
    }

    /**
     * 执行监测上报
     *
     * @param trackEventType 具体事件
     */
    private void reportTrackEvent(TrackingEvent.TrackingEventType trackEventType, BannerAdModel model) {
        if (model == null || model.getBaseAdTab() == null) {
            return;
        }

        String errUrl = model.getBaseAd().getErrorUrl();
        String url = model.getBaseAdTab().getTrackingUrl(trackEventType);
        AdTrackEventReporter.report(url, errUrl);
    }

    /**
     * 上报点击监测地址
     *
     * @param url 点击监测地址
     * @param errUrl 错误上报地址
     */
    private void reportClick(String url, String errUrl) {
        // Empty URLs are skipped, and each remaining URL is sent with the error URL.
        if (!StringUtils.equalsNull(url)) {
            RequestUtil.reportUrl(url, errUrl);
        }
    }
}
