/*
 * Drives playback for carousel channels and TV-station live channels, chaining asynchronous steps
 * joined by event-bus callbacks. open asks for channel info, and onAuthNeedInfoDone stores it and
 * starts authorisation. onAuthDone then splits by type: live plays the returned URL at once, while
 * carousel first runs a front-ad request and then asks the roll controller for the real programme
 * URL, which arrives in onCarouselRealUrlDone. Completion, error and bill-finish events loop back
 * into the same chain. Shared fields track ad state, the per-programme buffer count and the
 * channel info used by every report refresh.
 */
package com.cyvenor.tv.nunai.live.player;

import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.lib.coreplayer.api.ICorePlayer;
import com.cyvenor.tv.lib.coreplayer.util.AdjustType;
import com.cyvenor.tv.nunai.live.R;
import com.cyvenor.tv.nunai.live.data.LiveDataProvider;
import com.cyvenor.tv.nunai.live.data.model.CarouselLiveAuthModel;
import com.cyvenor.tv.nunai.live.data.model.CarouselPlayInfoModel;
import com.cyvenor.tv.nunai.live.data.model.ChannelInfoModel;
import com.cyvenor.tv.nunai.live.data.model.ChannelQualityModel;
import com.cyvenor.tv.nunai.live.data.model.DrmInfoModel;
import com.cyvenor.tv.nunai.live.data.model.eventModel.AuthEvent;
import com.cyvenor.tv.nunai.live.data.model.eventModel.AuthNeedInfoEvent;
import com.cyvenor.tv.nunai.live.data.model.eventModel.CarouselCDNUrlEvent;
import com.cyvenor.tv.nunai.live.player.controller.AuthController;
import com.cyvenor.tv.nunai.live.player.controller.CarouselLiveInfoController;
import com.cyvenor.tv.nunai.live.player.controller.RollController;
import com.cyvenor.tv.nunai.live.utils.DataUtils;
import com.cyvenor.tv.nunai.live.utils.GlobalQualityHelper;
import com.cyvenor.tv.nunai.live.utils.LiveEventBusHelper;
import com.cyvenor.tv.nunai.live.utils.RepeatHandler;
import com.cyvenor.tv.sdk.ad.api.AdDataResult;
import com.cyvenor.tv.sdk.ad.api.AdEngineFactory;
import com.cyvenor.tv.sdk.ad.api.ILiveAdEngine;
import com.cyvenor.tv.sdk.ad.api.LiveAdParams;
import com.cyvenor.tv.sdk.ad.api.OnGetAdResultCallBack;
import com.cyvenor.tv.sdk.playerframework.player.data.IBasicVideoModel;
import com.cyvenor.tv.sdk.playerframework.util.PlayerConstants;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Carousel and live share this player. mLivePlayerData's type, re-parsed from the channel flag
 * once channel info arrives, picks the branch in most callbacks.
 */
public class CarouselLivePlayer extends BaseAbsLivePlayer {

    /**
     * Log tag, also handed to the base player through the constructor.
     */
    private static final String TAG = "CarouselLivePlayer";

    /** 轮播大数据心跳上报间隔时间 */
    private final int BIG_DATA_CAROUSEL_DELAY_TIME = 300000;

    /** 是否有广告 */
    private boolean mHasAd = false;
    /**
     * Fetches the channel info needed before authorisation; its answer comes back as an
     * AuthNeedInfoEvent.
     */
    private CarouselLiveInfoController mCarouselLiveInfoController;
    /**
     * Created lazily in getRealUrl, so it stays null for live channels and until the carousel's
     * first URL request. Several carousel paths do nothing while it is null.
     */
    private RollController mRollController;


    /**
     * Non-null only while the front-ad phase has not ended. adPlayFinish and release set it to
     * null, and hasPlayedAd reads that null as "ad phase over".
     */
    private ILiveAdEngine mLiveAdEngine;

    /**
     * Set in onAuthNeedInfoDone; refreshReportNeedData does nothing while it is null.
     */
    private ChannelInfoModel mChannelInfoModel;

    //当前起播时的缓冲个数，（播单流程一个节目就是一个独立流程）
    private int mBufferCount;

    /** 是否正在播放广告 */
    private boolean mIsPlayingAd;

    public CarouselLivePlayer() {
        super(TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Front ads are paused and resumed with the page only while the engine reports an ad in
        // progress.
        if (mLiveAdEngine != null && mLiveAdEngine.isInFrontAdProcess()) {
            mLiveAdEngine.resumeFrontAd();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mLiveAdEngine != null && mLiveAdEngine.isInFrontAdProcess()) {
            mLiveAdEngine.pauseFrontAd();
        }
    }


    @Override
    public void init() {
        super.init();
        mCarouselLiveInfoController = new CarouselLiveInfoController(mActivityContext);
        mLiveAdEngine = AdEngineFactory.getInstance().createLiveAdEngine();
    }

    @Override
    public void open(IBasicVideoModel data) {
        super.open(data);
        MGLog.i(TAG, ">>>>>>>> 轮播/电视台直播 开始起播流程");
        //1.鉴权信息获取
        mCarouselLiveInfoController.requestAuthNeedInfo(mLivePlayerData);
    }

    @Override
    public void release() {
        // The stop report reads the current position, so it runs before the base release.
        reportCarouselStop();
        super.release();
        if (mCategoryListController != null) {
            mCategoryListController.cancel();
        }
        if (mRollController != null) {
            mRollController.cancel();
            mRollController.release();
        }
        if (mLiveAdEngine != null) {
            mLiveAdEngine.release();
            mLiveAdEngine = null;
        }
        // Cleared so a later refreshReportNeedData call becomes a no-op until new channel info
        // arrives.
        mChannelInfoModel = null;
    }

    @Override
    public void onFirstFrame() {
        MGLog.i(TAG,  ">>>>>>>> 播放第一帧");
        //预加载本期节目单
        LiveDataProvider.getInstance().preLoadCarouselPlayBill(mLivePlayerData);
        //刷新顶部直播标签
        LiveEventBusHelper.postRefreshMgtvTitleEvent(mLivePlayerData);
        super.onFirstFrame();
        reportVV(mLivePageReportInfo, mHasAd);
        //大数据心跳上报
        dealBigDataHeartBeat();
    }

    @Override
    public void onCompletion(ICorePlayer mp) {
        // Live streams hand off to whoever handles the play-next event, with a tip string. The tip
        // stays null when there is no activity context.
        if (LivePlayerData.isLiveByType(mLivePlayerData.getType())) {
            String tip = null;
            if (mActivityContext != null) {
                tip = mActivityContext.getString(R.string.ottlive_tip_live_play_end);
            }
            LiveEventBusHelper.postPlayNextProgramEventWithTip(mLivePlayerData, tip);

        } else if (LivePlayerData.isCarousel(mLivePlayerData.getType())){
            // Stop is reported for the finished programme in the carousel branch, whether or not a
            // next programme could be opened, before the core player is reset.
            reportCarouselStop();
            // Without a roll controller, nothing opens the next carousel programme and only the
            // base completion handling runs. The player is reset before openNext so the next URL
            // event finds a fresh core player.
            if (mRollController != null) {
               //1. 重置并初始化播放器
                resetAndInitCorePlayer();
                //2. 打开下一个轮播
                mRollController.openNext();
                //3. 显示loading
                showPlayerLoadingView();
            }
        }
        super.onCompletion(mp);
    }

    @Override
    public void onBufferingStart(int percent) {
        super.onBufferingStart(percent);
    }

    @Override
    public void onBufferingEnd() {
        super.onBufferingEnd();
    }

    @Override
    public boolean onError(ICorePlayer mp, int what, String extra) {
        // The result is false when a retry was started, or when the base handler declined the
        // error. It is true only when the base handler took it.
        boolean isDealt = true;
        if (mLivePlayerData != null && mRollController != null
                 && LivePlayerData.isCarousel(mLivePlayerData.getType())) {
            MGLog.i(TAG, ">>>>>>>> 播放异常，轮播重试");
            // The core player is reset before the retry is requested, so a retried URL plays on a
            // clean instance.
            resetAndInitCorePlayer();
            boolean canRetry = mRollController.doRetry(mLivePlayerData);
            //不能重试时，传给父类
            if (canRetry || !super.onError(mp, what, extra)) {
                isDealt = false;
            }
        } else if (mLivePlayerData != null && mAuthController != null
                && LivePlayerData.isLiveByType(mLivePlayerData.getType())) {
            MGLog.i(TAG, ">>>>>>>> 播放异常，电视台直播重试");
            resetAndInitCorePlayer();
            // Live retries go through the auth controller, which may re-authorise; the result
            // decides whether the base error handling runs, as in the carousel branch.
            boolean canRetry = mAuthController.doRetryWhenLivePlayerError(mLivePlayerData);
            //不能重试时，传给父类
            if (canRetry || !super.onError(mp, what, extra)) {
                isDealt = false;
            }
        } else {
            //其他弹原有错误
            isDealt = super.onError(mp, what, extra);
        }
        return isDealt;
    }

    /**
     * 轮播/电视台直播 频道信息请求成功
     *
     * @param authNeedInfoEvent 频道信息请求结果
     */
    @Subscribe
    public void onAuthNeedInfoDone(AuthNeedInfoEvent authNeedInfoEvent) {
        MGLog.i(TAG, ">>>>>>>> onAuthNeedInfoDone_begin");
        // A null event is ignored silently. A null payload or null channel info instead falls back
        // to PlayCompatLogic's error path.
        if (authNeedInfoEvent != null) {
            AuthNeedInfoEvent.AuthNeedInfoEventModel eventModel = authNeedInfoEvent.getData();
            if (eventModel == null) {
                //走容错逻辑
                PlayCompatLogic.getInstance().runErrorLogic(mLivePlayerData);
                return;
            }
            ChannelInfoModel channelInfoModel = eventModel.getChannelInfoModel();
            ChannelQualityModel channelQualityModel = eventModel.getChannelQualityModel();
            if (channelInfoModel == null) {
                //走容错逻辑
                MGLog.i(TAG, "channelInfoModel == null ,can't go");
                PlayCompatLogic.getInstance().runErrorLogic(mLivePlayerData);
                return;
            }
            mChannelInfoModel = channelInfoModel;
            // Both models are kept: the channel info feeds report refreshes, and the quality model
            // is stored in a base field.
            mChannelQualityModel = channelQualityModel;

            //先给上报所需playerData赋值，后续都在新的链路使用
            setReportNeedData();
            //给LivePlayerData赋值
            setLivePlayDataInfo(channelInfoModel, channelQualityModel);

            // The type checked here is the one just re-parsed from the channel flag in
            // setLivePlayDataInfo, not the type the player was opened with.
            if (LivePlayerData.isCarousel(mLivePlayerData.getType())) {
                mLivePageReportInfo.setPageId(mLivePlayerData.getChannelId());
            } else {
                // For live channels the camera id mirrors the channel id. The activity id is
                // filled from channel info only when the caller gave none.
                mLivePlayerData.setCameraId(mLivePlayerData.getChannelId());
                mLivePageReportInfo.setPageId(mLivePlayerData.getCameraId());
                if (StringUtils.equalsNull(mLivePlayerData.getActivityId())) {
                    mLivePlayerData.setActivityId(channelInfoModel.getActivity_id());
                }
            }
            MGLog.i(TAG, ">>>>>>>> onAuthNeedInfoDone_end");
            //2.鉴权
            startAuth(false);
            reportFirstLoadPV();
        }
    }

    /**
     * 变成小窗
     *
     */
    @Override
    public void onChangeToLittleWindow() {
        super.onChangeToLittleWindow();
        if (mLiveAdEngine != null) {
            // The ad view is resized with the player so an in-progress front ad follows the window
            // change.
            mLiveAdEngine.updateViewSize(mPlayerContext.getWindowRect());
        }
        //小窗播放上报参数修改
        if (LivePlayerData.isCarousel(mLivePlayerData.getType())){
            if (mLivePageReportInfo != null) {
                mLivePageReportInfo.setPage("IAX");
            }
            if (mReportCommonNeedData != null) {
                mReportCommonNeedData.updateCurrentPageName("IAX");
            }
        }
    }

    /**
     * 变成全屏
     *
     */
    @Override
    public void onChangeToFullWindow() {
        super.onChangeToFullWindow();
        if (mLiveAdEngine != null) {
            mLiveAdEngine.updateViewSize(mPlayerContext.getWindowRect());
        }
        //全屏播放上报参数修改
        if (LivePlayerData.isCarousel(mLivePlayerData.getType())){
            if (mLivePageReportInfo != null) {
                mLivePageReportInfo.setPage("IA");
            }
            if (mReportCommonNeedData != null) {
                mReportCommonNeedData.updateCurrentPageName("IA");
            }
        }
    }

    /**
     * Copies channel-level fields into mLivePlayerData, including the type that decides carousel
     * versus live from here on.
     */
    private void setLivePlayDataInfo(ChannelInfoModel channelInfoModel, ChannelQualityModel channelQualityModel) {
        if (channelInfoModel != null) {
            mLivePlayerData.setChannelName(channelInfoModel.getChannel_name());
            mLivePlayerData.setType(LivePlayerData.parseCarouselTvLiveType(channelInfoModel.getChannel_flag()));
            int settingQuality = PlayerConstants.getMenuQuality();
            // Quality is resolved from the channel's quality list and the menu setting, passed as
            // a string. For example, a menu value of 3 is passed as "3".
            String playQuality = GlobalQualityHelper.getPlayQuality(channelQualityModel, String.valueOf(settingQuality));
            mLivePlayerData.setPlayQuality(playQuality);
            // A category supplied by the caller wins; a default from the channel info is used only
            // when it is empty.
            if (StringUtils.equalsNull(mLivePlayerData.getCategoryId())) {
                mLivePlayerData.setCategoryId(DataUtils.getDefaultCategoryId(channelInfoModel, null));
            }
        }
    }

    /**
     * Copies one programme's fields into the player data before realPlay. A fresh DRM model
     * replaces any earlier one, so values from the previous programme do not carry over.
     */
    private void setLivePlayDataInfo(CarouselPlayInfoModel curPlayInfoModel) {
        if (mLivePlayerData != null && curPlayInfoModel != null) {
            mLivePlayerData.setPartId(curPlayInfoModel.getPartId());
            mLivePlayerData.setSourceId(curPlayInfoModel.getSourceId());
            mLivePlayerData.setPlayUrl(curPlayInfoModel.getPlayUrl());
            mLivePlayerData.setVideoDuration(curPlayInfoModel.getDuration());
            DrmInfoModel drmInfoModel = new DrmInfoModel();
            drmInfoModel.setDrmCid(curPlayInfoModel.getDrmCid());
            drmInfoModel.setDrmFlag(curPlayInfoModel.getDrmFlag());
            drmInfoModel.setDrmToken(curPlayInfoModel.getDrmToken());
            mLivePlayerData.setDrmInfo(drmInfoModel);
        }
    }

    /**
     * 鉴权成功响应回调
     *
     * @param authEvent 鉴权结果
     */
    @Subscribe
    public void onAuthDone(AuthEvent authEvent) {
        MGLog.i(TAG, ">>>>>>>> onAuthDone_begin");
        // A null auth payload uses the error fallback. A carousel result with an empty play list
        // does too, and also returns early.
        if (authEvent != null) {
            CarouselLiveAuthModel carouselLiveAuthModel = authEvent.getData();
            if (carouselLiveAuthModel == null) {
                //走容错逻辑
                PlayCompatLogic.getInstance().runErrorLogic(mLivePlayerData);
            } else {
                //轮播鉴权结果分发
                if (LivePlayerData.isCarousel(mLivePlayerData.getType())) {
                    // isChangeQuality is passed through the ad and URL steps to the roll
                    // controller's openFirst.
                    boolean isChangeQuality = authEvent.isChangeQuality();
                    List<CarouselLiveAuthModel.PlayListBean> carouselPlayBeanList = carouselLiveAuthModel.getPlay_list();
                    if (carouselPlayBeanList == null || carouselPlayBeanList.size() <= 0) {
                        MGLog.e(TAG, "轮播鉴权返回的轮播单数据有误");
                        //走容错逻辑
                        PlayCompatLogic.getInstance().runErrorLogic(mLivePlayerData);
                        return;
                    }
                    //处理广告逻辑
                    startAdLogic(carouselPlayBeanList, isChangeQuality);
                } else {
                    //电视台直播鉴权结果分发
                    mLivePlayerData.setPlayUrl(carouselLiveAuthModel.getUrl());
                    // Live plays the authorised URL from position 0 with no ad step.
                    realPlay(0);
                }
                MGLog.i(TAG, ">>>>>>>> onAuthDone_end");
            }
        }
    }

    /**
     * 启动大数据心跳上报，轮播与电视台直播间隔不同
     */
    private void dealBigDataHeartBeat() {
        // The handler is created lazily and reused on later calls; startWithDelay restarts it
        // after each first frame. onPlayNextProgram and onCurrentPlayBillFinish cancel it in
        // between.
        if (LivePlayerData.isCarousel(mLivePlayerData.getType())) {
            if (mBigDataHeartBeatHandler == null) {
                mBigDataHeartBeatHandler = new RepeatHandler() {
                    @Override
                    protected int getRepeatTime() {
                        return BIG_DATA_CAROUSEL_DELAY_TIME;
                    }

                    @Override
                    protected void onRepeat() {
                        reportHeartBeat(true);
                    }
                };
            }
            mBigDataHeartBeatHandler.startWithDelay();
        } else {
            if (mBigDataHeartBeatHandler == null) {
                mBigDataHeartBeatHandler = new RepeatHandler() {
                    @Override
                    protected int getRepeatTime() {
                        return BIG_DATA_LIVE_DELAY_TIME;
                    }

                    @Override
                    protected void onRepeat() {
                        reportHeartBeat(false);
                    }
                };
            }
            mBigDataHeartBeatHandler.startWithDelay();
        }
    }

    @Override
    protected void startAuth(boolean isChangeQuality) {
        // Created on first use and kept, so onError can ask the same controller to retry live
        // playback.
        if (mAuthController == null) {
            mAuthController = new AuthController(mActivityContext);
        }
        //上报
        refreshReportNeedData(mLivePlayerData, mChannelInfoModel);
        mAuthController.doAuth(mLivePlayerData, isChangeQuality);
    }

    /**
     * Null engine means no ad is still due. That holds after adPlayFinish, after release, or
     * before init.
     */
    private boolean hasPlayedAd() {
        return mLiveAdEngine == null;
    }

    private void startAdLogic(List<CarouselLiveAuthModel.PlayListBean> carouselPlayBeanList, boolean isChangeQuality) {
        // Once the ad phase is over, a later auth result (re-auth after an ad, or a new bill) goes
        // straight to the URL request.
        if (hasPlayedAd()) {
            getRealUrl(carouselPlayBeanList, isChangeQuality);
        } else {
            LiveAdParams p = new LiveAdParams();
            MGLog.i(TAG, ">>>>>>>> 开始请求广告接口");
            // The ad request is keyed by the part id taken from the play list, plus the report
            // suuid when report data exists.
            p.setSubAssetId(DataUtils.getPartId(carouselPlayBeanList));
            if (mReportCommonNeedData != null) {
                p.setSuuid(mReportCommonNeedData.getSuuid());
            }
            p.setPtype("front");
            p.setStartCarouselTime(LiveDataProvider.getInstance().getMgtvFragmentResumeTime());
            // Set before the request so isPlayingAd is true during the whole ad phase, including
            // the wait for the ad response. adPlayFinish clears it.
            mIsPlayingAd = true;
            mLiveAdEngine.requestAd(p, new OnGetAdResultCallBack() {

                @Override
                public void onFrontAdFinished(boolean isPlayRequest) {
                    // The finish callback carries the original play list, so the no-ad case can
                    // reuse it without re-authorising.
                    adPlayFinish(carouselPlayBeanList, isChangeQuality);
                }

                @Override
                public void onFrontAdFirstVideoFrame() {
                    MGLog.d(TAG, "roll onFrontAdFirstVideoFrame");
                    hidePlayerLoadingView();
                }

                @Override
                public void onGetResult(boolean isPlayRequest, AdDataResult adDataResult) {
                    // The result is ignored if release already cleared the engine. When an ad
                    // exists, the core player is reset and the ad view takes over mVideoViewGroup.
                    if (adDataResult != null && mLiveAdEngine != null) {
                        mHasAd = adDataResult.hasFrontAd();
                        MGLog.i(TAG, ">>>>>>>> 广告接口请求成功，有无广告：" + mHasAd);
                        if (mHasAd) {
                            // 重置播放逻辑
                            resetCorePlayer();
                            mLiveAdEngine.initView(mVideoViewGroup);
                            mLiveAdEngine.setAdjustType(new AdjustType(4, mPlayerContext.getWindowRect()));
                        }
                    }
                }
            });
        }
    }

    /**
     * 广告播放结束
     *
     * @param carouselPlayBeanList 轮播单集合
     * @param isChangeQuality      是否为切换清晰度
     */
    private void adPlayFinish(List<CarouselLiveAuthModel.PlayListBean> carouselPlayBeanList, boolean isChangeQuality) {
        MGLog.i(TAG, ">>>>>>>> 广告播放结束");
        //显示loading动画
        showPlayerLoadingView();
        // Clearing the engine makes hasPlayedAd true, so the re-auth below leads onAuthDone
        // straight to getRealUrl instead of another ad request.
        mLiveAdEngine = null;
        mIsPlayingAd = false;
        // After an ad the core player was reset, so it is re-initialised and the play list
        // re-authorised. Without an ad the list already received is used directly.
        if (mHasAd) {
            startAuth(false);
            initCorePlayer();
        } else {
            getRealUrl(carouselPlayBeanList, isChangeQuality);
        }
    }

    private void getRealUrl(List<CarouselLiveAuthModel.PlayListBean> carouselPlayBeanList, boolean isChangeQuality) {
        // An existing controller is released and reused rather than replaced; openFirst then
        // starts from this new list.
        if (mRollController != null) {
            mRollController.release();
        } else {
            mRollController = new RollController(mActivityContext);
        }
        //请求第一个真实播放地址
        mRollController.openFirst(carouselPlayBeanList, isChangeQuality);
    }

    /**
     * 真实播放地址获取完成
     *
     * @param startPosition 开始播放位置
     */
    @Override
    protected void realPlay(int startPosition) {
        // Retry count is copied into the player data before the base play call uses it.
        if (mRollController != null) {
            mLivePlayerData.setRetryTimes(mRollController.getRetryTimes());
        }
        super.realPlay(startPosition);
        // Report data is refreshed after the base call, with the URL and part fields set for this
        // programme.
        refreshReportNeedData(mLivePlayerData, mChannelInfoModel);
        // The count restarts per programme, so the first buffer event reports index 0.
        mBufferCount = 0;
    }

    /**
     * 缓冲发生
     *
     * @param bufferCountEveryFiveMin 每5分钟生成缓冲次数
     * @param lastBufferDuration      缓冲时长
     */
    @Override
    protected void onBufferHappened(int bufferCountEveryFiveMin, long lastBufferDuration) {
        super.onBufferHappened(bufferCountEveryFiveMin, lastBufferDuration);
        // The reported count is the value before the increment. Duration is integer-divided by
        // 1000; for example, 2500 becomes "2".
        reportBuffer(mBufferCount, String.valueOf(lastBufferDuration / 1000));
        mBufferCount++;
    }

    @Override
    public void onMenuShow() {

    }

    @Override
    public void onMenuHide() {

    }

    /**
     * 轮播真实url获取成功响应回调
     *
     * @param carouselCDNUrlEvent 真实地址
     */
    @Subscribe
    public void onCarouselRealUrlDone(CarouselCDNUrlEvent carouselCDNUrlEvent) {
        // Dispatches on event type: first programme, next programme, or end of the current bill.
        // Any other type is ignored.
        if (carouselCDNUrlEvent != null) {
            CarouselCDNUrlEvent.CarouselEventType type = carouselCDNUrlEvent.getCarouselEventType();
            if (CarouselCDNUrlEvent.CarouselEventType.TYPE_PLAY_FIRST == type) {
                onPlayFirstProgram(carouselCDNUrlEvent);
            } else if (CarouselCDNUrlEvent.CarouselEventType.TYPE_PLAY_NEXT  == type) {
                onPlayNextProgram(carouselCDNUrlEvent);
            } else if (CarouselCDNUrlEvent.CarouselEventType.TYPE_FININSH
                    == carouselCDNUrlEvent.getCarouselEventType()) {
                onCurrentPlayBillFinish();
            }
        }
    }

    private void onPlayFirstProgram(CarouselCDNUrlEvent carouselCDNUrlEvent) {
        CarouselPlayInfoModel result = carouselCDNUrlEvent.getData();
        int currentDuration = carouselCDNUrlEvent.getCurrentDuration();
        // A missing result or empty URL is only logged, so the chain stops here with no retry or
        // error fallback.
        if (result != null && !StringUtils.equalsNull(result.getPlayUrl())) {
            //补充
            setLivePlayDataInfo(result);
            //播放
            realPlay(currentDuration);
        } else {
            MGLog.d(TAG, "轮播获取到的真实播放地址有误");
        }
    }

    private void onPlayNextProgram(CarouselCDNUrlEvent carouselCDNUrlEvent) {
        CarouselPlayInfoModel result = carouselCDNUrlEvent.getData();
        int currentDuration = carouselCDNUrlEvent.getCurrentDuration();
        if (result != null && !StringUtils.equalsNull(result.getPlayUrl())) {
            //补充
            setLivePlayDataInfo(result);
            //有轮播播放过，就没有广告了
            mHasAd = false;
            // 上一步正式进入轮播了，所以肯定会出现自动轮播
            mLivePlayerData.setAutoPlay(true);
            //播放
            realPlay(currentDuration);
            //取消大数据上报
            cancelHeartBeatHandler();
            // Each new programme counts as a new page view. The previous page info is updated
            // first so the PV report can refer to it.
            upDateLastPageInfo(mLivePageReportInfo);
            reportPV(mLivePageReportInfo,
                    LiveDataProvider.getInstance().getLastPageInfo(), true);
        } else {
            MGLog.d(TAG, "轮播获取到的真实播放地址有误");
        }
    }

    /**
     * The new play list comes through onAuthDone again. Once the ad phase has ended, it goes
     * straight to getRealUrl.
     */
    private void onCurrentPlayBillFinish() {
        //本期节目单播放结束，重新拉取节目单，并鉴权动态频道
        startAuth(false);
        //取消大数据上报
        cancelHeartBeatHandler();
        // 无需播放广告
        mHasAd = false;
        // 上一步正式进入轮播了，所以肯定会出现自动轮播
        mLivePlayerData.setAutoPlay(true);
        upDateLastPageInfo(mLivePageReportInfo);
        reportPV(mLivePageReportInfo,
                LiveDataProvider.getInstance().getLastPageInfo(), true);
    }

    @Override
    public boolean isPlayingAd() {
        // True from the ad request until adPlayFinish, whether or not an ad was actually returned.
        return mIsPlayingAd;
    }

    /**
     * 轮播退出，停播上报
     *
     */
    private void reportCarouselStop() {
        if (mLiveReportController != null) {
            // Position is reported in whole units of getCurrentPosition divided by 1000; for
            // example, 61999 gives "61".
            mLiveReportController.reportCarouselStop(String.valueOf(getCurrentPosition() / 1000));
        }
    }

    /**
     * 轮播播放，缓冲时上报
     *
     * @param bufferCount 当前节目缓冲的次数
     * @param bufferTime  单次缓冲的时长
     */
    private void reportBuffer(int bufferCount, String bufferTime) {
        // Only carousel playback sends buffer reports; live buffering still reaches the base class
        // through onBufferHappened.
        if (LivePlayerData.isCarousel(mLivePlayerData.getType())) {
            if (mLiveReportController != null) {
                mLiveReportController.reportCarouselBuffer(String.valueOf(getCurrentPosition() / 1000),
                        bufferTime, false, bufferCount);
            }
        }
    }

    /**
     * The flag comes from the branch that built the heartbeat handler, and selects the carousel or
     * live report.
     */
    private void reportHeartBeat(boolean isCarousel){
        if (mLiveReportController != null) {
            if (isCarousel) {
                //轮播心跳上报
                mLiveReportController.reportCarouselHeartBeat(getCurrentPosition() / 1000);
            } else {
                //直播心跳上报
                mLiveReportController.reportLiveHeartBeat(getCurrentPosition() / 1000);
            }
        }
    }

    private void refreshReportNeedData(LivePlayerData livePlayerData, ChannelInfoModel channelInfoModel) {
        // Nothing is refreshed until channel info has been stored, so calls before
        // onAuthNeedInfoDone finishes are no-ops.
        if (livePlayerData != null && channelInfoModel != null && mReportCommonNeedData != null) {
            String type = livePlayerData.getType();

            mReportCommonNeedData.setType(type);
            mReportCommonNeedData.setCategoryId(livePlayerData.getCategoryId());
            mReportCommonNeedData.setChannelId(livePlayerData.getChannelId());
            mReportCommonNeedData.setCameraId(livePlayerData.getCameraId());
            mReportCommonNeedData.setLocaleLive(livePlayerData.isLocalLive());
            mReportCommonNeedData.setPlayUrl(livePlayerData.getPlayUrl());
            mReportCommonNeedData.setPlayQuality(livePlayerData.getPlayQuality());
            mReportCommonNeedData.setPay(channelInfoModel.getCharge_info());
            mReportCommonNeedData.setPartId(livePlayerData.getPartId());
            mReportCommonNeedData.setVideoDuration(livePlayerData.getVideoDuration());
            mReportCommonNeedData.setSourceId(livePlayerData.getSourceId());
            mReportCommonNeedData.setTitle(livePlayerData.getChannelName());
            //按播放类型和窗口模式设置上报页面名
            if (LivePlayerData.isLiveByType(type) || mPlayerContext == null) {
                mReportCommonNeedData.updateCurrentPageName("IB");
            } else if (LivePlayerData.isCarousel(type) && mPlayerContext.isFullWindowMode()) {
                mReportCommonNeedData.updateCurrentPageName("IA");
            } else if (LivePlayerData.isCarousel(type) && mPlayerContext.isLittleWindowMode()) {
                mReportCommonNeedData.updateCurrentPageName("IAX");
            }
        }
    }
}
