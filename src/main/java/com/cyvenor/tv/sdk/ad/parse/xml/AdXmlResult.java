/*
 * Collects the callbacks of an ad XML parse and turns them into ad models, one kind per ad type.
 * Each ad is opened by setAd and closed by setAdEnd. Between those calls, the start/add/end
 * setters build linear entries, non-linear items, tracking events, media files and extension
 * values in the tmp fields, and calls made outside their open block are dropped. setAdEnd then
 * converts the open AdXmlBean by its type into the front, pause, float or banner model and clears
 * the per-ad state. The models, result code and ids are read back through the public getters, and
 * getAdState summarises which kinds are present.
 */
package com.cyvenor.tv.sdk.ad.parse.xml;

import android.graphics.Rect;

import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.sdk.ad.api.AdDataResult;
import com.cyvenor.tv.sdk.ad.parse.model.BannerAdModel;
import com.cyvenor.tv.sdk.ad.parse.model.FloatAdModel;
import com.cyvenor.tv.sdk.ad.parse.model.FrontAdModel;
import com.cyvenor.tv.sdk.ad.parse.model.MidAdModel;
import com.cyvenor.tv.sdk.ad.parse.model.PauseAdModel;
import com.cyvenor.tv.sdk.ad.report.BannerAdReportMananger;
import com.cyvenor.tv.sdk.ad.utils.DataUtils;

import java.util.ArrayList;
import java.util.List;

public class AdXmlResult {

    /**成功*/
    public static final int RESULT_CODE_SUCCESS				= 0;

    /**解析vast异常*/
    public static final int RESULT_CODE_RESOLVED_VAST_ERROR	= 1;

    /**未知错误*/
    public static final int RESULT_CODE_UNKONN = -1;

    private static final String TAG = "AdXmlResult";

    /**
     * Shared by every front ad: dealFrontData creates it once and appends each later front ad's
     * video entries to it.
     */
    private FrontAdModel mFrontAd;
    /**
     * Replaced by each later pause ad whose first item has a static resource URL; an ad without a
     * usable item leaves the previous value.
     */
    private PauseAdModel mPauseAd;
    private FloatAdModel mFloatAd;
    private MidAdModel mMidAd;
    /**
     * Accumulates banners from every banner ad in the parse, and is never cleared between ads.
     */
    private ArrayList<BannerAdModel> mBannerAdList = new ArrayList<BannerAdModel>();

    /**
     * The ad being built between setAd and setAdEnd; null outside that span, so setters that check
     * it do nothing then.
     */
    private AdXmlBean tmpAd;
    /**
     * Created by setAd and handed to whichever claims it first: the first kept linear entry, or
     * the non-video tab. It is then nulled, so with two kept linear entries in one ad the second
     * gets a null impression list.
     */
    private List<String> tmpImpressionList;
    private List<TrackingEvent> tmpEventList;
    private ExtensionXmlBean tmpExtensions;
    /**
     * Current linear entry, from addVideoInfo until setVideoInfoEnd; while it is set, tracking
     * events and duration go to it rather than to the non-video tab.
     */
    private VideoAdTab tmpVideoInfo;
    private List<VideoAdTab.MediaFile> tmpMediaFiles;
    private List<VideoAdTab> tmpVideoInfos;
    private NonVideoAdTab tmpNonVideoInfos;

    /**
     * Current non-linear item, from addNonVideoInfo until setNonVideoInfoEnd; QR code,
     * click-tracking and resource URL setters write into it.
     */
    private NonVideoAdItem tmpNonVideoInfo;

    private String mSuuid;
    private String mVid;

    public FrontAdModel getFrontAd(){
        return mFrontAd;
    }

    public PauseAdModel getPauseAd(){
        return mPauseAd;
    }

    public FloatAdModel getFloatAd(){
        return mFloatAd;
    }

    public ArrayList<BannerAdModel> getBannerAdList(){
        return mBannerAdList;
    }

    public MidAdModel getMidAd() {
        return mMidAd;
    }

    /**
     * Front counts only with at least one video entry, while mid, pause and float count as soon as
     * their model exists. The float fixed time is copied only when a float model is present.
     */
    public AdDataResult getAdState() {
        boolean isHaveFrontAd = ((mFrontAd != null) && (mFrontAd.getVideoInfos() != null)
                && (mFrontAd.getVideoInfos().size() > 0));
        boolean isHaveMidAd = ((mMidAd != null));
        boolean isHavePauseAd = (mPauseAd != null);
        boolean isHaveFloatAd = (mFloatAd != null);
        AdDataResult adDataResult = new AdDataResult(isHaveFrontAd, isHaveMidAd, isHavePauseAd, isHaveFloatAd);
        if (isHaveFloatAd) {
            adDataResult.setFloatFixedTime(mFloatAd.getFixedTime());
        }
        return adDataResult;
    }

    /**
     * Starts as success and changes only through setResultCode.
     */
    private int mResultCode = RESULT_CODE_SUCCESS;

    public int getResultCode() {
        return mResultCode;
    }

    void setResultCode(int code) {
        mResultCode = code;
    }

    public String getSuuid() {
        return mSuuid;
    }

    public String getVid() {
        return mVid;
    }

    public void setSuuid(String sSuuid) {
        mSuuid = sSuuid;
    }

    public void setVid(String sVid) {
        mVid = sVid;
    }

    /**
     * Must come before addImpression, which drops impressions while the list is null; starting a
     * new ad also discards any impressions not yet handed over.
     */
    void setAd(AdXmlBean ad) {
        tmpAd = ad;
        tmpImpressionList = new ArrayList<String>();
    }

    /**
     * The mid branch builds nothing here. Clearing tmpExtensions and tmpAd afterwards stops one
     * ad's extension values and setters from reaching the next ad.
     */
    void setAdEnd() {
        if (tmpAd != null) {
            AdXmlBean.Type type = tmpAd.getType();
            if (DataUtils.isFrontAd(type)) {
                dealFrontData();
            } else if (DataUtils.isPauseAd(type)) {
                dealPauseData();
            } else if (DataUtils.isFloatAd(type)) {
                dealFloatData();
            } else if (DataUtils.isMidAd(type)) {
                // 中插广告不在此处生成数据
            } else if (DataUtils.isBannerAd(type)) {
                dealBannerData();
            }
            tmpExtensions = null;
            tmpAd = null;
        }
    }

    void addImpression(String impression) {
        if (tmpImpressionList != null) {
            tmpImpressionList.add(impression);
        }
    }

    void setInfoListStart() {
        tmpVideoInfos = new ArrayList<VideoAdTab>();
        tmpVideoInfo = null;
    }

    void setNonVideoAdInfosStart() {
        tmpNonVideoInfos = new NonVideoAdTab();
        tmpNonVideoInfo = null;
    }

    /**
     * Only makes the entry current; it joins the list in setVideoInfoEnd, and only if it has a
     * media file by then.
     */
    void addVideoInfo(VideoAdTab info) {
        tmpVideoInfo = info;
    }

    /**
     * Only makes the item current; setNonVideoInfoEnd adds it to the open tab.
     */
    void addNonVideoInfo(NonVideoAdItem info) {
        tmpNonVideoInfo = info;
    }

    void setNonLinearAdsQRCodeUrl(String url) {
        if (tmpNonVideoInfo != null) {
            tmpNonVideoInfo.setQrCodeUrl(url);
        }
    }

    /**
     * 焦点图广告会存在多个点击的链接地址
     *
     * */
    public void setNonLinearClickTrackUrl(String url) {
        if (tmpNonVideoInfo != null) {
           tmpNonVideoInfo.addClickTrackUrl(url);
        }
    }

    void setLinearAdsQRCodeUrl(String url) {
        if (tmpVideoInfo != null) {
            tmpVideoInfo.setQrCodeUrl(url);
        }
    }

    void setTrackEventsStart() {
        tmpEventList = new ArrayList<TrackingEvent>();
    }

    void addTrackEvent(TrackingEvent trackingEvent) {
        if (trackingEvent != null && tmpEventList != null) {
            tmpEventList.add(trackingEvent);
        }
    }

    /**
     * Events go to the open linear entry if there is one, otherwise to the open non-video tab. The
     * list is nulled either way, so addTrackEvent after this is ignored until the next
     * setTrackEventsStart.
     */
    void setTrackEventsEnd() {
        if (tmpEventList != null) {
            if (tmpVideoInfo != null) {
                tmpVideoInfo.setTrackingEvents(tmpEventList);
            } else if (tmpNonVideoInfos != null) {
                tmpNonVideoInfos.setTrackingEvents(tmpEventList);
            }
        }
        tmpEventList = null;
    }

    void setMediaFilesStart() {
        tmpMediaFiles = new ArrayList<VideoAdTab.MediaFile>();
    }

    void addMediaFile(VideoAdTab.MediaFile mediaFile) {
        if (tmpMediaFiles != null) {
            tmpMediaFiles.add(mediaFile);
        }
    }

    /**
     * Only the first media file is kept: with three files listed, the entry gets the first and the
     * other two are discarded.
     */
    void setMediaFilesEnd() {
        if (tmpMediaFiles != null && tmpMediaFiles.size() > 0) {
            tmpVideoInfo.setMediaFile(tmpMediaFiles.get(0));
        }
        tmpMediaFiles = null;
    }


    /**
     * A linear entry takes precedence, so a duration read while both a video entry and a non-video
     * tab are open goes to the entry.
     */
    void setDurationInSeconds(int durationInSeconds) {
        if (tmpVideoInfo != null) {
            tmpVideoInfo.setDuration(durationInSeconds);
        } else if (tmpNonVideoInfos != null) {
            tmpNonVideoInfos.setDuration(durationInSeconds);
        }
    }

    /**
     * An entry without a media file is dropped, together with any events or QR URL set on it, and
     * it does not consume the impression list.
     */
    void setVideoInfoEnd() {
        if (tmpVideoInfos != null && tmpVideoInfo != null) {
            if (tmpVideoInfo.getMediaFile() != null) {
                tmpVideoInfo.setImpressionList(tmpImpressionList);
                tmpImpressionList = null;
                tmpVideoInfos.add(tmpVideoInfo);
            }
        }
        tmpVideoInfo = null;
    }

    void setNonVideoInfoEnd() {
        if (tmpNonVideoInfos != null && tmpNonVideoInfo != null) {
            tmpNonVideoInfos.addItem(tmpNonVideoInfo);
        }
        tmpNonVideoInfo = null;
    }

    /**
     * An empty list leaves the ad's videoInfos unset, so it stays null for dealFrontData and
     * getAdState.
     */
    void setInfoListEnd() {
        if (tmpVideoInfos != null && tmpVideoInfos.size() > 0) {
            tmpAd.setVideoInfos(tmpVideoInfos);
        }
        tmpVideoInfos = null;
    }

    /**
     * The tab takes the impression list, and the ad's non-video info is overwritten even when no
     * tab was opened, in which case it becomes null.
     */
    void setNonVideoInfosEnd() {
        if (tmpNonVideoInfos != null) {
            tmpNonVideoInfos.setImpressionList(tmpImpressionList);
            tmpImpressionList = null;
        }
        if (tmpAd != null) {
            tmpAd.setNonVideoInfos(tmpNonVideoInfos);
        }
        tmpNonVideoInfos = null;
    }


    void setNonVideoInfoResUrl(String staticResUrl) {
        if (tmpNonVideoInfo != null) {
            tmpNonVideoInfo.setStaticResUrl(staticResUrl);
        }
    }

    void setErrUrl(String errorUrl) {
        if (tmpAd != null) {
            // Goes through getBaseAd so the shared base bean is created on first use.
            tmpAd.getBaseAd().setErrorUrl(errorUrl);
        }
    }

    void setExtensionsStart() {
        tmpExtensions = new ExtensionXmlBean();
    }

    /**
     * Only positive values are copied; others leave the Rect side at 0. For example, top -1,
     * bottom 0, left 20 and right 300 give left 20, top 0, right 300, bottom 0.
     */
    void setFloatAdPosition(int top, int bottom, int left, int right) {
        if (tmpExtensions != null) {
            Rect floatAdPos = new Rect();
            if (right > 0) {
                floatAdPos.right = right;
            }
            if (left > 0) {
                floatAdPos.left = left;
            }
            if (top > 0) {
                floatAdPos.top = top;
            }
            if (bottom > 0) {
                floatAdPos.bottom = bottom;
            }
            tmpExtensions.setFloatAdPos(floatAdPos);
        }
    }

    void setFloatAdCloseEnable(boolean floatAdCloseEnable) {
        if (tmpExtensions != null) {
            tmpExtensions.setFloatAdCloseEnable(floatAdCloseEnable);
        }
    }

    /**
     * Written straight onto the front model, so it takes effect only after a front ad has been
     * closed by setAdEnd, which is where mFrontAd is created.
     */
    void setCreativeNetTimeout(int creativeNetTimeout) {
        if (mFrontAd != null) {
            mFrontAd.setAdGetTimeout(creativeNetTimeout);
        }
    }

    /**
     * This and the setters below store into the open extensions block and are ignored unless
     * setExtensionsStart ran for the current ad.
     */
    void setMidRollPreTime(int midRollPreTime) {
        if (tmpExtensions != null) {
            tmpExtensions.setMidRollPreTime(midRollPreTime);
        }
    }

    void setFloatAdRollTime(int floatAdRollTime) {
        if (tmpExtensions != null) {
            tmpExtensions.setFloatAdRollTime(floatAdRollTime);
        }
    }

    void setSkippable(boolean skippable) {
        if (tmpExtensions != null) {
            tmpExtensions.setSkippable(skippable);
        }
    }

    void setSkipTime(int skipTime) {
        if (tmpExtensions != null) {
            tmpExtensions.setSkipTime(skipTime);
        }
    }

    void setExtensionsEnd() {

    }

    /**
     * All front ads share one model, whose base info comes from the first front ad; later ads
     * contribute only their video entries.
     */
    private void dealFrontData() {
        if (mFrontAd == null) {
            mFrontAd = new FrontAdModel();
            mFrontAd.setBaseAd(tmpAd.getBaseAd());
        }
        mFrontAd.addVideoInfos(tmpAd.getVideoInfos());
    }

    /**
     * Builds one banner per non-null item, each sharing the ad's base info and tab; the item's QR
     * code URL goes to the video URL. The whole accumulated list, including earlier ads' banners,
     * is passed to the report manager again after each banner ad.
     */
    private void dealBannerData() {
        if(tmpAd != null){
            List<NonVideoAdItem> staticInfos = getNonVideoAdItemList(tmpAd);
            if (staticInfos == null) {
                MGLog.d(TAG, "dealBannerData items is null");
                return;
            }
            for (NonVideoAdItem item : staticInfos) {
                if (item == null) {
                    continue;
                }
                BannerAdModel bannerAdModel = new BannerAdModel();
                bannerAdModel.setBaseAd(tmpAd.getBaseAd());
                bannerAdModel.setBaseAdTab(tmpAd.getNonVideoAdInfo());
                bannerAdModel.setImgUrl(item.getStaticResUrl());
                bannerAdModel.setClickTrackUrl(item.getClickTrackUrl());
                bannerAdModel.setVideoUrl(item.getQrCodeUrl());
                mBannerAdList.add(bannerAdModel);
            }
            if(mBannerAdList.size() > 0){
                BannerAdReportMananger.getInstance().setBannerAdModelList(mBannerAdList);
            }
        }
    }


    /**
     * Uses only the first item, and only if it has a static resource URL.
     */
    private void dealPauseData() {
        NonVideoAdItem item = getNonVideoAdItem(tmpAd);
        if (item == null) {
            return;
        }

        mPauseAd = new PauseAdModel();
        mPauseAd.setBaseAd(tmpAd.getBaseAd());
        mPauseAd.setImgUrl(item.getStaticResUrl());
        mPauseAd.setQrCodeUrl(item.getQrCodeUrl());
        mPauseAd.setBaseAdTab(tmpAd.getNonVideoAdInfo());
    }

    /**
     * Same first-item rule as the pause ad. Close flag, roll time and position are copied only
     * when an extensions block was opened for this ad; otherwise the model keeps its own defaults.
     */
    private void dealFloatData() {
        NonVideoAdTab info = tmpAd.getNonVideoAdInfo();
        if (info != null && info.getList() != null && info.getList().size() > 0) {
            NonVideoAdItem item = info.getList().get(0);
            if (item == null || StringUtils.equalsNull(item.getStaticResUrl())) {
                return;
            }
            mFloatAd = new FloatAdModel();
            mFloatAd.setBaseAd(tmpAd.getBaseAd());
            mFloatAd.setImgUrl(item.getStaticResUrl());
            mFloatAd.setBaseAdTab(info);
            if (tmpExtensions != null) {
                mFloatAd.setFloatAdCloseEnable(tmpExtensions.isFloatAdCloseEnable());
                mFloatAd.setFloatAdRollTime(tmpExtensions.getFloatAdRollTime());
                mFloatAd.setFloatAdPos(tmpExtensions.getFloatAdPos());
            }
        }
    }


    /**
     * Returns null for a missing or empty item list, so callers need only a null check.
     */
    private List<NonVideoAdItem> getNonVideoAdItemList(AdXmlBean ad){
        List<NonVideoAdItem> items = null;
        NonVideoAdTab info = ad.getNonVideoAdInfo();
        if (info != null && info.getList() != null && info.getList().size() > 0) {
            items = info.getList();
            if (items == null || items.size() <= 0) {
                items = null;
            }
        }
        return items;
    }


    /**
     * Returns the first item, or null when there is none or it lacks a static resource URL.
     */
    private NonVideoAdItem getNonVideoAdItem(AdXmlBean ad) {
        NonVideoAdItem item = null;
        NonVideoAdTab info = ad.getNonVideoAdInfo();
        if (info != null && info.getList() != null && info.getList().size() > 0) {
            item = info.getList().get(0);
            if (item == null || StringUtils.equalsNull(item.getStaticResUrl())) {
                item = null;
            }
        }
        return item;
    }

    @Override
    public String toString() {
        return "AdXmlResult{" +
                "mFrontAd=" + mFrontAd +
                ", mPauseAd=" + mPauseAd +
                ", mFloatAd=" + mFloatAd +
                ", mMidAd=" + mMidAd +
                '}';
    }
}
