/*
 * Base class for a TV player of live and carousel content. It wraps a core video view created at
 * construction, passes lifecycle, key and menu calls to it, and turns its first-frame, buffering,
 * completion and error callbacks into page-view, play and CDN reports. The host must call
 * setActivity, setPlayerContext and setVideoViewGroup before init, which registers on the event
 * bus and builds the controllers and the core player; open then stores the LivePlayerData, and
 * realPlay opens its URL. A five-minute CDN heartbeat starts at first frame and shares a stall
 * counter with the buffering callbacks. A quality change goes from onClickQuality through
 * startAuth to onChangQualityDone, which either rebuilds the core player or rolls the selection
 * back.
 */
package com.cyvenor.tv.nunai.live.player;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.cyvenor.tv.adapter.config.api.ServerSideConfigs;
import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.base.core.DataParseUtils;
import com.cyvenor.tv.base.core.EventBusUtils;
import com.cyvenor.tv.base.core.ReportCacheManager;
import com.cyvenor.tv.base.core.SharedPreferenceUtils;
import com.cyvenor.tv.base.core.TimeUtils;
import com.cyvenor.tv.base.core.UrlUtils;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.lib.coreplayer.api.EventListener;
import com.cyvenor.tv.lib.coreplayer.api.ICorePlayer;
import com.cyvenor.tv.lib.coreplayer.core.model.PlayerInfo;
import com.cyvenor.tv.lib.coreplayer.util.AdjustType;
import com.cyvenor.tv.lib.coreplayer.util.CommonConstants;
import com.cyvenor.tv.lib.jumper.common.OSJumper;
import com.cyvenor.tv.lib.network.ServerErrorObject;
import com.cyvenor.tv.nunai.live.R;
import com.cyvenor.tv.nunai.live.data.LiveDataProvider;
import com.cyvenor.tv.nunai.live.data.model.CategoryChannelListModel;
import com.cyvenor.tv.nunai.live.data.model.ChannelQualityModel;
import com.cyvenor.tv.nunai.live.data.model.DrmInfoModel;
import com.cyvenor.tv.nunai.live.data.model.eventModel.CDNApiResultEvent;
import com.cyvenor.tv.nunai.live.data.model.eventModel.CategoryListEvent;
import com.cyvenor.tv.nunai.live.data.model.eventModel.ChangeQualityEvent;
import com.cyvenor.tv.nunai.live.data.model.eventModel.ChannelTipDataGetEvent;
import com.cyvenor.tv.nunai.live.data.model.eventModel.EmptyEvent;
import com.cyvenor.tv.nunai.live.data.model.eventModel.PopupViewToShowEvent;
import com.cyvenor.tv.nunai.live.data.model.eventModel.StationDataGetEvent;
import com.cyvenor.tv.nunai.live.player.controller.AuthController;
import com.cyvenor.tv.nunai.live.player.controller.CategoryListController;
import com.cyvenor.tv.nunai.live.player.controller.PlayBillController;
import com.cyvenor.tv.nunai.live.player.impl.BaseLivePlayConfig;
import com.cyvenor.tv.nunai.live.player.impl.LiveCustomInfoModel;
import com.cyvenor.tv.nunai.live.player.impl.LiveCustomResoures;
import com.cyvenor.tv.nunai.live.player.impl.LiveCustomUI;
import com.cyvenor.tv.nunai.live.player.state.PlayerContext;
import com.cyvenor.tv.nunai.live.report.ErrorReportHelper;
import com.cyvenor.tv.nunai.live.report.LivePageReportInfo;
import com.cyvenor.tv.nunai.live.report.LiveReportController;
import com.cyvenor.tv.nunai.live.report.data.CDNF1ReportNeedData;
import com.cyvenor.tv.nunai.live.report.data.ReportCommonNeedData;
import com.cyvenor.tv.nunai.live.utils.GlobalQualityHelper;
import com.cyvenor.tv.nunai.live.utils.LiveEventBusHelper;
import com.cyvenor.tv.nunai.live.utils.RepeatHandler;
import com.cyvenor.tv.nunai.live.utils.ToastHelper;
import com.cyvenor.tv.sdk.playerframework.PlayerFactory;
import com.cyvenor.tv.sdk.playerframework.base.IPlayerVideoView;
import com.cyvenor.tv.sdk.playerframework.base.VideoViewEventListener;
import com.cyvenor.tv.sdk.playerframework.custom.CustomBinder;
import com.cyvenor.tv.sdk.playerframework.player.IMgtvVideoPlayer;
import com.cyvenor.tv.sdk.playerframework.player.data.IBasicVideoModel;
import com.cyvenor.tv.sdk.playerframework.ui.model.QualityInfo;
import com.cyvenor.tv.sdk.playerframework.view.PlayLoadingView;
import com.cyvenor.tv.sdk.reporter.coreplay.DrmReportEvent;
import com.cyvenor.tv.sdk.reporter.player.cdn.CDNErrorCode;
import com.cyvenor.tv.sdk.reporter.player.cdn.PlayStep;
import com.cyvenor.tv.sdk.reporter.player.cdn.ReportType;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseAbsLivePlayer implements IMgtvVideoPlayer,
        EventListener.OnFirstFrameListener, EventListener.OnBufferListener,
        EventListener.OnCompletionListener, EventListener.OnErrorListener,
        VideoViewEventListener.OnMenuEventListener {

    /**
     * Period of the CDN heartbeat in milliseconds: 300,000 ms is five minutes, the window that
     * mBufferCountEveryFiveMin counts over.
     */
    private static final int CDN_HEARTBEAT_DELAY = 300000;
    private static final int DEFAULT_HEARTBEAT_DELAY = 60000;
    protected final int BIG_DATA_LIVE_DELAY_TIME = 60000;
    /**
     * Minimum stall length in milliseconds for a stall to be counted; at 0, any stall of at least
     * one millisecond counts and a zero-length one is ignored.
     */
    private final long DEFAULT_USEFUL_BUFFER_TIME = 0;
    /**
     * Stalls counted since the last reset. It is reset at first frame, on completion, on error and
     * after every heartbeat report, so it holds the stalls of the current heartbeat window.
     */
    protected int mBufferCountEveryFiveMin;
    private String mTag;
    private IPlayerVideoView mCorePlayer;
    protected ViewGroup mRootView;
    protected Activity mActivityContext;
    protected CategoryListController mCategoryListController;
    protected AuthController mAuthController;
    /**
     * Wall-clock time of the last onBufferingStart, subtracted in onBufferingEnd to get the stall
     * length.
     */
    private long mBufferStartTime;
    /**
     * Drives the CDN heartbeat. Only onFirstFrame starts it, so isFirstFrameArrived also uses its
     * started state as the first-frame marker.
     */
    private RepeatHandler mCDNHeartBeatHandler;
    /**
     * Milliseconds from fragment resume to onStop, sent with the exit page view.
     */
    private long mStayTime = 0L;
    private long mExitTimeMills;
    protected ChannelQualityModel mChannelQualityModel;
    protected LivePlayerData mLivePlayerData;
    protected PlayerContext mPlayerContext;
    protected ViewGroup mVideoViewGroup;
    protected PlayLoadingView mPlayLoadingView;
    protected LiveReportController mLiveReportController;
    protected PlayBillController mPlayBillController;
    protected RepeatHandler mBigDataHeartBeatHandler;
    /**
     * Passed with every page-view report; the host changes it through setFragmentFirstResume.
     */
    private boolean mIsFragmentFirstResume = true;
    /**
     * Time the stream was opened in realPlay; onFirstFrame subtracts it to get the first-frame
     * delay.
     */
    private long mOpenUrlTime;

    public BaseAbsLivePlayer(String tag) {
        this.mTag = tag;
        // The core view exists from construction until release sets it to null. Each method that
        // touches it checks for null, so calls after release do nothing.
        mCorePlayer = PlayerFactory.getInstance().createVideoView();
    }

    /**
     * 设置视频显示比例
     *
     * @param type adjust type
     */
    @Override
    public void adjust(AdjustType type) {
        if (null != mCorePlayer) {
            mCorePlayer.adjust(type);
        }
    }


    @Override
    public void onStart() {
        // Copies the three fp values cached by ReportCacheManager into the shared report
        // controller, so reports made after start carry them.
        LiveReportController.getInstance()
                .setFpa(ReportCacheManager.getInstance().getFpa());
        LiveReportController.getInstance()
                .setFpid(ReportCacheManager.getInstance().getFpid());
        LiveReportController.getInstance()
                .setFpn(ReportCacheManager.getInstance().getFpn());
    }

    @Override
    public void onResume() {
        // Starts only when not already playing, and onPause pauses only when playing, so repeated
        // lifecycle calls leave the state unchanged.
        if (null != mCorePlayer && !mCorePlayer.isPlaying()) {
            mCorePlayer.start();
        }
    }

    @Override
    public void onPause() {
        if (null != mCorePlayer && mCorePlayer.isPlaying()) {
            mCorePlayer.pause();
        }
    }

    @Override
    public void onStop() {
        mExitTimeMills = TimeUtils.getSystemCurrentTime();
        MGLog.d(mTag, "onStop , mExitTimeMills :" + mExitTimeMills
                + ",mEnterTimeMills:"
                + LiveDataProvider.getInstance().getMgtvFragmentResumeTime());
        // Stay time is the stop time minus the fragment's resume time. For example, resumed at
        // 1,000,000 and stopped at 1,045,000 gives 45,000 ms. It must be set before
        // reportPlayerExitPV, which reads it through reportPV.
        mStayTime = mExitTimeMills
                - LiveDataProvider.getInstance().getMgtvFragmentResumeTime();
        reportPlayerExitPV();
    }

    @Override
    public void onDestroy() {
        // All teardown goes through release, so onDestroy and a direct release call take the same
        // path.
        release();
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onWindowFocusChanged(boolean isWindowChanged) {

    }

    @Override
    public void init() {
        // Registering first lets the @Subscribe handlers below receive events; release
        // unregisters.
        EventBusUtils.register(this);

        // mActivityContext must already be set through setActivity, or this line throws.
        mRootView = (ViewGroup) mActivityContext
                .findViewById(android.R.id.content);
        mCategoryListController = new CategoryListController(mActivityContext);
        mAuthController = new AuthController(mActivityContext);
        mPlayBillController = new PlayBillController(mActivityContext);

        mLiveReportController = LiveReportController.getInstance();

        // The heartbeat handler is only built here; it starts at first frame.
        initCDNHeartBeatHandler();
        mLivePageReportInfo = new LivePageReportInfo();
        mReportCommonNeedData = new ReportCommonNeedData();
        // initCorePlayer reads mPlayerContext and mVideoViewGroup, so setPlayerContext and
        // setVideoViewGroup must come before init.
        initCorePlayer();
    }

    @Override
    public void open(IBasicVideoModel data) {
        // Only LivePlayerData is accepted, because the rest of the class reads its live-specific
        // fields; any other model, null included, throws.
        if (!(data instanceof LivePlayerData)) {
            throw new IllegalStateException(
                    "data should extends LivePlayerData!");
        }
        mLivePlayerData = (LivePlayerData) data;

        // The loading view stays up until onFirstFrame hides it.
        showPlayerLoadingView();
    }

    private void initCDNHeartBeatHandler() {
        mCDNHeartBeatHandler = new RepeatHandler() {
            @Override
            protected int getRepeatTime() {
                //CDN心跳按5分钟一次上报
                return CDN_HEARTBEAT_DELAY;
            }

            @Override
            protected void onRepeat() {
                // Each tick sends a timer report carrying the window's stall count, then resets
                // the count.
                reportHeartBeat2CDN();
            }
        };
    }

    protected void initCorePlayerListener() {
        if (null != mCorePlayer) {
            // Registers this object for all five callbacks. initCorePlayer calls this after every
            // core init, so a re-initialized player keeps the listeners.
            mCorePlayer.setOnFirstFrameListener(this);
            mCorePlayer.setOnBufferListener(this);
            mCorePlayer.setOnCompletionListener(this);
            mCorePlayer.setOnErrorListener(this);
            mCorePlayer.setOnMenuEventListener(this);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // Returns false when the core player is gone, so the key stays unconsumed.
        return null != mCorePlayer && mCorePlayer.dispatchKeyEvent(keyEvent);
    }

    @Override
    public void setActivity(Activity activity) {
        mActivityContext = activity;
    }

    @Override
    public void release() {

        // The final CDN report runs first because reportCDNWhenPlay needs both the report
        // controller and the core player, and both are set to null below.
        reportCDNWhenPlay(ReportType.COMPLETE_REPORT, mBufferCountEveryFiveMin);
        // Unregistering here stops bus events from reaching a released player.
        EventBusUtils.unregister(this);
        mActivityContext = null;
        mChannelQualityModel = null;
        mCategoryListController = null;
        mRootView = null;


        if (null != mLiveReportController) {
            mLiveReportController.release();
            mLiveReportController = null;
        }

        if (null != mCorePlayer) {
            MGLog.d(mTag, ">>>>>>>> 释放核心视频播放器资源");
            // Resets the core view with the default end type before dropping the reference.
            resetCorePlayer();
            mCorePlayer = null;
            MGLog.d(mTag, ">>>>>>>> 核心视频播放器资源释放结束");
        }

        if (null != mPlayBillController) {
            mPlayBillController.cancel();
            mPlayBillController = null;
        }

        mPlayerContext = null;

        // Clears the carousel play bill held by the shared LiveDataProvider.
        LiveDataProvider.getInstance().updateCarouselPlayBillModel(null);
        // Stops both the CDN and big-data heartbeats.
        cancelHeartBeatHandler();
    }

    @Override
    public void switchVideo(IBasicVideoModel data) {

    }


    @Override
    public int getDuration() {
        // Returns 0 once the core player is gone, for example after release; getCurrentPosition
        // does the same.
        return null != mCorePlayer ? mCorePlayer.getDuration() : 0;
    }

    @Override
    public int getCurrentPosition() {
        return null != mCorePlayer ? mCorePlayer.getCurrentPosition() : 0;
    }

    @Override
    public View getVideoView() {
        return null;
    }

    @Override
    public void onFirstFrame() {
        // A first-frame callback can arrive after release; this check stops the rest from running
        // then.
        if (null == mCorePlayer) {
            MGLog.e(mTag, "onFirstFrame callBack but mCorePlayer is null !!!");
            return;
        }
        hidePlayerLoadingView();

        MGLog.i(mTag, ">>>>>>>> 实际播放位置:" + mCorePlayer.getCurrentPosition() + ",视频总时长:"
                + mCorePlayer.getDuration());

        // A successful first frame clears the retry state kept in PlayCompatLogic.
        PlayCompatLogic.getInstance().resetRetried();

        // Persists the program that reached first frame to shared preferences.
        savePlayingProgramInfo();

        // 预加载节目单数据模块
        LiveDataProvider.getInstance().preLoadCategoryChannelListMode();

        // Lets the state context react to first frame when one is set.
        if (null != mPlayerContext) {
            mPlayerContext.onPlayerFirstFrame();
        }

        //CDN首帧上报
        LiveEventBusHelper.postCDNApiResultEvent(true, true, "200",
                TimeUtils.getSystemCurrentTime() - mOpenUrlTime,
                PlayStep.ACCESS_CACHE, mLivePlayerData.getPlayUrl());

        // The CDN first-frame result posted just above reports the delay since realPlay opened the
        // URL. For example, opened at 10,000 ms with first frame at 12,500 ms gives 2,500. The
        // heartbeat starts only now, so stalls before first frame are not counted.
        mCDNHeartBeatHandler.startWithDelay();
        // Re-enables the channel tip that changeQualitySuccess turned off.
        mNeedShowTip = true;

        // Starts the first heartbeat window with zero stalls.
        resetBufferCount();
    }

    @Override
    public void onBufferingStart(int i) {
        mBufferStartTime = TimeUtils.getSystemCurrentTime();
    }

    @Override
    public void onBufferingUpdate(int i) {

    }

    @Override
    public void onBufferingEnd() {
        long bufferEndTime = TimeUtils.getSystemCurrentTime();
        long bufferTime = bufferEndTime - mBufferStartTime;
        // A stall counts only if it lasted longer than the threshold and the heartbeat has
        // started, so initial loading is excluded.
        if (bufferTime > DEFAULT_USEFUL_BUFFER_TIME && isFirstFrameArrived()) {
            // Example: three stalls in one window take the count to 1, 2 and 3. Only the first
            // triggers a buffer report in onBufferHappened; the next heartbeat reports 3 and
            // resets the count to 0.
            mBufferCountEveryFiveMin++;
            onBufferHappened(mBufferCountEveryFiveMin, bufferTime);
        }
    }

    @Override
    public void onBufferingTimeout(ICorePlayer mp, int what, int extra) {
        // A buffering timeout is reported as a playing error with its own error code, passing the
        // player's what and extra values.
        onPlayingError("2010302", what, String.valueOf(extra));
    }

    @Override
    public void onCompletion(ICorePlayer mp) {
        // Completion closes the window with a complete report, starts a fresh count and resets the
        // report controller.
        reportCDNWhenPlay(ReportType.COMPLETE_REPORT, mBufferCountEveryFiveMin);
        resetBufferCount();
        if (mLiveReportController != null) {
            mLiveReportController.reset();
        }
    }

    @Override
    public boolean onError(ICorePlayer player, int what, String extra) {
        // The big-data error report and PlayCompatLogic run first, even when no player data is
        // set.
        onPlayingError("2010304", what, extra);

        if (mLivePlayerData != null) {
            // The CDN failure result carries a code built from what and extra, a delay of 0 and
            // the current URL. It needs mLivePlayerData for the URL, so this block is skipped when
            // nothing was opened.
            LiveEventBusHelper.postCDNApiResultEvent(false, true,
                    CDNErrorCode.getPlayerError(String.valueOf(what), extra),
                    0L, PlayStep.ACCESS_CACHE, mLivePlayerData.getPlayUrl());

            reportCDNWhenPlay(ReportType.ERROR_REPORT, mBufferCountEveryFiveMin);
            resetBufferCount();
        }
        return false;
    }

    @Override
    public void onClickQuality(QualityInfo qualityInfo) {
        // Nothing happens without a core player, player data or a selected quality.
        if (null == mCorePlayer || null == mLivePlayerData || qualityInfo == null) {
            return;
        }

        String changeQuality = String.valueOf(qualityInfo.getStream());
        // Choosing the stream already playing does nothing; the stream value is compared as a
        // string with the stored play quality.
        if (changeQuality.equals(mLivePlayerData.getPlayQuality())) {
            return;
        }
        // The toast text comes from a format resource filled with the quality's display name.
        String tipsMould = mActivityContext.getString(R.string.ottlive_tip_change_quality);
        String qualityStr = GlobalQualityHelper.getQualityName(changeQuality);
        String tips = String.format(tipsMould, qualityStr);
        MGLog.i(mTag, ">>>>>>>> 切换清晰度：" + qualityStr);
        ToastHelper.showToast(mActivityContext, tips);

        hideMenu();
        // The previous quality is kept so changeQualityFail can restore it. The change flag makes
        // realPlay use the change-definition case type, and makes onCDNApiResultDone mark CDN
        // reports as quality changes.
        mLivePlayerData.setPrePlayQuality(mLivePlayerData.getPlayQuality());
        mLivePlayerData.setPlayQuality(changeQuality);
        mLivePlayerData.setChangeQuality(true);

        // The subclass restarts with the new quality; onChangQualityDone handles the outcome.
        startAuth(true);
    }

    @Override
    public void onClickSwitchScaling(AdjustType adjustType) {

    }

    @Override
    public void onClickSkipHeadAndTail(boolean isChecked) {

    }

    @Override
    public void onClickSwitchBarrage(boolean isChecked) {

    }

    @Override
    public void onClickBarrageSetting(boolean isClick) {

    }

    protected abstract void startAuth(boolean isChangeQuality);

    @Override
    public void onClickFeedback() {
        OSJumper.gotoFeedBackPage(ContextProvider.getApplicationContext());
    }

    /**
     * 台标显示
     *
     * @param event StationDataGetEvent
     */
    @Subscribe
    public void dealStationShowEvent(StationDataGetEvent event) {
        // Any non-null event reposts the current player data so the station logo can show.
        if (event != null) {
            LiveEventBusHelper.postStationShowEvent(mLivePlayerData);
        }
    }

    /**
     * Runs on the main thread. It stores the preloaded list in LiveDataProvider, then starts the
     * tip task, which startTaskWhenFullWindow can also start.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPreLoadCategoryListDone(CategoryListEvent event) {
        if (event != null) {
            CategoryListEvent.EventType eventType = event.getEventType();
            // Other category-list event types are ignored here.
            if (CategoryListEvent.EventType.PRELOAD_FINISH == eventType) {
                CategoryChannelListModel categoryChannelListModel = event.getData();

                LiveDataProvider.getInstance().updateCategoryChannelListModel(categoryChannelListModel);

                LiveEventBusHelper.postEmptyEvent(EmptyEvent.EventType.TYPE_START_TIP_TASK);
            }
        }
    }

    /**
     * 频道提示显示
     *
     * @param event ChannelTipDataGetEvent
     */
    @Subscribe
    public void dealChannelTipShowEvent(ChannelTipDataGetEvent event) {
        if (event != null) {
            LiveEventBusHelper.postChannelTipShowEvent(mLivePlayerData);
        }
    }

    @Subscribe
    public void dealPopupViewEvent(PopupViewToShowEvent event) {
        if (event != null) {
            PopupViewToShowEvent.EventType eventType = event.getEventType();
            // Each fetch type maps to one handler; unlisted types do nothing.
            switch (eventType) {
                case TYPE_FETCH_SHOW_CATEGORY_LIST:
                    dealCategoryListShowEvent();
                    break;
                case TYPE_FETCH_SHOW_PLAYBILL:
                    dealPlayBillShowEvent();
                    break;
                case TYPE_FETCH_SHOW_CHANNEL_INFO:
                    dealChannelInfoShowEvent();
                    break;
                default:
                    break;
            }
        }
    }

    @Subscribe
    public void onCDNApiResultDone(CDNApiResultEvent cdnApiResultEvent) {
        if (cdnApiResultEvent != null) {

            CDNF1ReportNeedData data = cdnApiResultEvent.getData();
            if (data != null) {
                // Marks whether the CDN result came during a quality change before the F1 report.
                // Nothing is reported when the report controller or the core player is gone.
                data.setChangeQuality(mLivePlayerData != null && mLivePlayerData.isChangeQuality());
                if (null != mLiveReportController && null != mCorePlayer) {
                    mLiveReportController.reportCDNF1(data, mCorePlayer.getPlayerPt());
                }
            }
        }
    }

    @Subscribe
    public void onChangQualityDone(ChangeQualityEvent changeQualityEvent) {
        // A null event counts as a failure, so the user still sees the failure toast and the
        // quality is rolled back.
        if (changeQualityEvent == null) {
            changeQualityFail();
        } else {
            boolean success = changeQualityEvent.isSuccess();
            if (!success) {
                changeQualityFail();
            } else {
                changeQualitySuccess();
            }
        }
    }

    private void dealCategoryListShowEvent() {
        if (null != mCategoryListController) {
            mCategoryListController.open(mLivePlayerData);
            // The popup's page code depends on whether the current content is live; the play bill
            // handler below follows the same pattern.
            if (isCurLive()) {
                reportPopupViewLoadPV("IBG");
            } else {
                reportPopupViewLoadPV("IAG");
            }
        }
    }

    private void dealPlayBillShowEvent() {
        if (null != mPlayBillController) {
            mPlayBillController.open(mLivePlayerData);
            if (isCurLive()) {
                reportPopupViewLoadPV("IBF");
            } else {
                reportPopupViewLoadPV("IAF");
            }
        }
    }

    private void dealChannelInfoShowEvent() {
        LiveEventBusHelper.postChannelInfoShowEvent(mLivePlayerData);
    }

    /**
     * Pushes the channel's definition list and the current quality to the core player's menu. It
     * does nothing until both inputs exist.
     */
    protected void initQuality(ChannelQualityModel qualityModel, LivePlayerData livePlayerData) {
        if (null == qualityModel || null == livePlayerData) {
            return;
        }

        setQualityList(GlobalQualityHelper.convertQualityData(qualityModel.getDefinitions()));
        setCurQuality(GlobalQualityHelper.convertToBitStream(livePlayerData.getPlayQuality()));
    }

    private void changeQualitySuccess() {
        if (null != mCorePlayer) {
            // Resets with the change-definition end type and re-initializes. The loading view
            // shows until the next first frame, and the tip stays off until then.
            resetAndInitCorePlayer(true);
            showPlayerLoadingView();
            mNeedShowTip = false;
        }
    }

    private void changeQualityFail() {
        // Rolls the selection back: the previous quality becomes current again, the saved value is
        // cleared and the change flag is turned off, so later plays use the normal case type.
        String changeQualityFailStr = mActivityContext
                .getString(R.string.ottlive_change_quality_fail);
        ToastHelper.showToast(mActivityContext, changeQualityFailStr);
        if (mLivePlayerData != null) {
            mLivePlayerData.setPlayQuality(mLivePlayerData.getPrePlayQuality());
            mLivePlayerData.setPrePlayQuality(null);
            mLivePlayerData.setChangeQuality(false);
        }
    }

    public void showMenu() {
        if (null != mCorePlayer) {
            mCorePlayer.showMenu();
        }
    }

    public void hideMenu() {
        if (null != mCorePlayer) {
            mCorePlayer.hideMenu();
        }
    }

    protected void resetCorePlayer() {
        resetCorePlayer(false);
    }

    protected void resetCorePlayer(boolean isChangeQualityReset) {
        if (null != mCorePlayer) {
            if (isChangeQualityReset) {
                // A quality change resets with the change-definition end type; every other reset
                // uses the default.
                mCorePlayer.resetPlay(CommonConstants.EndType.CHANGE_DEFINITION);
            } else {
                mCorePlayer.resetPlay();
            }
        }
    }

    protected void initCorePlayer() {
        // Custom UI, info model and resources are bound before the core player is initialized.
        buildCustom();
        BaseLivePlayConfig playConfig = new BaseLivePlayConfig();
        // Display adjustment uses the value 4 with the window rectangle from mPlayerContext, which
        // must be non-null here.
        AdjustType type = new AdjustType(4,
                mPlayerContext.getWindowRect());
        playConfig.setAdjustType(type);
        mCorePlayer.setParentView(mVideoViewGroup);
        mCorePlayer.init(playConfig, mActivityContext);
        initCorePlayerListener();

        // Refreshes the quality menu after every init; it does nothing until the quality model and
        // player data both exist.
        initQuality(mChannelQualityModel, mLivePlayerData);
    }

    protected void resetAndInitCorePlayer() {
        resetAndInitCorePlayer(false);
    }

    protected void resetAndInitCorePlayer(boolean isChangeQualityReset) {
        // Resets and then initializes the same core view object, instead of creating a new one.
        resetCorePlayer(isChangeQualityReset);
        initCorePlayer();
    }

    public boolean isPlayingProgram() {
        return null != mCorePlayer && mCorePlayer.isPlaying();
    }

    protected void realPlay(int startPosition) {
        if (null != mCorePlayer) {
            // The quality menu is refreshed before each play.
            initQuality(mChannelQualityModel, mLivePlayerData);
            // Requires open to have stored mLivePlayerData, since the data is read here without a
            // null check.
            String playUrl = mLivePlayerData.getPlayUrl();
            MGLog.i(mTag, ">>>>>>>> 开始播放，playUrl:" + playUrl);
            MGLog.i(mTag, ">>>>>>>> 跳转位置:" + startPosition);
            PlayerInfo info = new PlayerInfo();
            info.setPath(playUrl);

            // Live and carousel differ here. Each uses its own server P2P switch and video type,
            // and only carousel passes DRM data, when the channel has it. Content of neither kind
            // gets no P2P flag or video type.
            if (isCurLive()) {
                info.setP2pFlag(ServerSideConfigs.isLiveP2PEnable());
                info.setVideoType(CommonConstants.VideoType.LIVE);
            } else if (isCurCarousel()) {
                info.setP2pFlag(ServerSideConfigs.isCarouselP2PEnable());
                info.setVideoType(CommonConstants.VideoType.CAROUSEL);
                DrmInfoModel drmInfoModel = mLivePlayerData.getDrmInfo();
                if (drmInfoModel != null) {
                    info.setDrmCid(drmInfoModel.getDrmCid());
                    info.setDrmFlag(drmInfoModel.getDrmFlag());
                    info.setDrmToken(drmInfoModel.getDrmToken());
                }
            }

            info.setStartPosition(startPosition);

            CommonConstants.CaseType caseType;
            // The case type follows the quality-change flag set in onClickQuality.
            if (mLivePlayerData != null && mLivePlayerData.isChangeQuality()) {
                caseType = CommonConstants.CaseType.CHANGE_DEFINITION;
            } else {
                caseType = CommonConstants.CaseType.NORMAL;
            }
            info.setCaseType(caseType);

            if (mReportCommonNeedData != null) {
                info.setSuuid(mReportCommonNeedData.getSuuid());
            }

            // The vid is the channel id for carousel and the activity id for live.
            if (isCurCarousel()) {
                info.setVid(mLivePlayerData.getChannelId());
            } else if (isCurLive()) {
                info.setVid(mLivePlayerData.getActivityId());
            }
            // The CDN IP field is filled with the host part of the play URL.
            info.setCdnip(UrlUtils.getUrlHost(playUrl));

            info.setRetryIndex(mLivePlayerData.getRetryTimes());

            // For DRM streams, a DRM report is initialized with the quality, suuid, vid, category
            // and retry index, with the strings parsed to integers and -1 in the fourth position.
            if (info.isDrm()) {
                DrmReportEvent.init(DataParseUtils.parseInt(mLivePlayerData.getPlayQuality()), info.getSuuid(),
                        DataParseUtils.parseInt(info.getVid()), -1, DataParseUtils.parseInt(mLivePlayerData.getCategoryId()),
                        info.getRetryIndex());
            }

            mCorePlayer.open(info);

            // The open time is taken after open and read by onFirstFrame.
            mOpenUrlTime = TimeUtils.getSystemCurrentTime();
        }
    }

    /**
     * Whether the channel tip may start. changeQualitySuccess clears it and the next first frame
     * sets it again.
     */
    private boolean mNeedShowTip = true;

    public void startTaskWhenFullWindow() {

        CategoryChannelListModel categoryChannelListModel = LiveDataProvider.getInstance().getCategoryChannelListModel();

        // If the category list is already cached, the tip task starts at once. Otherwise a preload
        // is requested, and onPreLoadCategoryListDone starts the task when it finishes.
        if (mNeedShowTip && categoryChannelListModel != null) {
            LiveEventBusHelper.postEmptyEvent(EmptyEvent.EventType.TYPE_START_TIP_TASK);
        } else if (mNeedShowTip && mCategoryListController != null) {
            mCategoryListController.preLoadData(mLivePlayerData);
        }

    }

    public abstract boolean isPlayingAd();

    public void onChangeToLittleWindow() {
        updateCurrentPageInfo();
    }

    public void onChangeToFullWindow() {
        updateCurrentPageInfo();
    }

    private void savePlayingProgramInfo() {
        if (mLivePlayerData != null) {
            String videoId;
            String lastProgramCategoryId = mLivePlayerData.getCategoryId();
            boolean isActivityLive;
            // The program id is the activity id for activity-live channel types and the channel id
            // otherwise; the flag stored below records which one was used.
            if (LivePlayerData.isActivityLiveByChannelType(mLivePlayerData.getChannelType())) {
                videoId = mLivePlayerData.getActivityId();
                isActivityLive = true;
            } else {
                videoId = mLivePlayerData.getChannelId();
                isActivityLive = false;
            }
            SharedPreferenceUtils.put("mgtv_live_module", "last_program_category_id", lastProgramCategoryId);
            SharedPreferenceUtils.put("mgtv_live_module", "last_program_id", videoId);
            SharedPreferenceUtils.put("mgtv_live_module", "last_program_camera_id", mLivePlayerData.getCameraId());
            SharedPreferenceUtils.put("mgtv_live_module", "last_program_is_activity_live", isActivityLive);
        }
    }

    private boolean isCurLive() {
        // False when no data has been opened; isCurCarousel behaves the same.
        return mLivePlayerData == null ? false : LivePlayerData.isLiveByType(mLivePlayerData.getType());
    }

    private boolean isCurCarousel() {
        return mLivePlayerData != null && LivePlayerData.isCarousel(mLivePlayerData.getType());
    }


    protected void setQualityList(List<QualityInfo> list) {
        if (null != mCorePlayer) {
            mCorePlayer.setQuality(list);
        }
    }

    protected void setCurQuality(int code) {
        if (null != mCorePlayer) {
            mCorePlayer.setCurQuality(code);
        }
    }

    protected void buildCustom() {
        CustomBinder.bindCustom(new LiveCustomUI());
        CustomBinder.bindCustom(new LiveCustomInfoModel());
        CustomBinder.bindCustom(new LiveCustomResoures());
    }

    protected LivePageReportInfo mLivePageReportInfo;
    protected ReportCommonNeedData mReportCommonNeedData;

    protected void upDateLastPageInfo(LivePageReportInfo lastPageInfo) {
        LiveDataProvider.getInstance().updateLastPageInfo(lastPageInfo);
    }

    protected void resetBufferCount() {
        mBufferCountEveryFiveMin = 0;
    }


    protected void showPlayerLoadingView() {
        // Each method changes visibility only when needed, and does nothing when no loading view
        // was set.
        if (null != mPlayLoadingView && mPlayLoadingView.getVisibility() != View.VISIBLE) {
            mPlayLoadingView.setVisibility(View.VISIBLE);
        }
    }

    protected void hidePlayerLoadingView() {
        if (null != mPlayLoadingView && mPlayLoadingView.getVisibility() == View.VISIBLE) {
            mPlayLoadingView.setVisibility(View.GONE);
        }
    }


    public void setPlayerContext(PlayerContext playerContext) {
        this.mPlayerContext = playerContext;
    }


    public void setVideoViewGroup(ViewGroup container) {
        this.mVideoViewGroup = container;
    }


    public void setLoadingView(PlayLoadingView playLoadingView) {
        this.mPlayLoadingView = playLoadingView;
    }

    public void setFragmentFirstResume(boolean isFragmentFirstResume) {
        this.mIsFragmentFirstResume = isFragmentFirstResume;
    }

    /**
     * Reports only the first stall in each heartbeat window. Later stalls are only counted and go
     * out with the next timer, complete or error report.
     */
    protected void onBufferHappened(int bufferCountEveryFiveMin, long bufferTime) {
        if (bufferCountEveryFiveMin == 1) {
            //每个心跳周期内只在首次缓冲时上报
            reportCDNWhenPlay(ReportType.BUFFER_REPORT, bufferCountEveryFiveMin);

        }

    }

    private boolean isFirstFrameArrived() {
        // First frame is inferred from the heartbeat having started, since onFirstFrame is the
        // only place here that starts it.
        return null != mCDNHeartBeatHandler && mCDNHeartBeatHandler.isStarted();
    }

    protected void cancelHeartBeatHandler() {
        if (mCDNHeartBeatHandler != null) {
            mCDNHeartBeatHandler.stop();
        }

        if (null != mBigDataHeartBeatHandler) {
            mBigDataHeartBeatHandler.stop();
        }
    }

    /**
     * Needs mLivePlayerData and mLivePageReportInfo, which means after init and open. It recreates
     * the common data if it is missing and hands it to the report controller.
     */
    protected void setReportNeedData() {
        if (null == mReportCommonNeedData) {
            mReportCommonNeedData = new ReportCommonNeedData();
        }
        mReportCommonNeedData.setPlayQuality(mLivePlayerData.getPlayQuality());
        mReportCommonNeedData.setType(mLivePageReportInfo.getPlayType());
        if (null != mLiveReportController) {
            mLiveReportController.setReportCommonNeedData(mReportCommonNeedData);
        }
    }

    private void initCurrentPageInfo() {
        if (mLivePlayerData != null && mLivePageReportInfo != null) {
            // Carousel pages are named by window mode and keyed by channel id; all other content
            // uses one page name keyed by camera id. Both set play type 8.
            if (LivePlayerData.isCarousel(mLivePlayerData.getType())) {
                if (null != mPlayerContext && mPlayerContext.isFullWindowMode()) {
                    mLivePageReportInfo.setPage("IA");
                } else {
                    mLivePageReportInfo.setPage("IAX");
                }
                mLivePageReportInfo.setPageId(mLivePlayerData.getChannelId());
            } else {
                mLivePageReportInfo.setPage("IB");
                mLivePageReportInfo.setPageId(mLivePlayerData.getCameraId());
            }

            mLivePageReportInfo.setPlayType("8");
            LiveDataProvider.getInstance().updateCurPlayerPageInfo(mLivePageReportInfo);
        } else {
            MGLog.d(mTag, "mLivePlayerData or mLivePageReportInfo is null ,can't initCurrentPageInfo");
        }

    }

    private void updateCurrentPageInfo() {
        if (mLivePlayerData != null && mLivePageReportInfo != null) {
            // Only carousel pages change name with window mode, so live page info is republished
            // unchanged.
            if (LivePlayerData.isCarousel(mLivePlayerData.getType())) {

                if (null != mPlayerContext && mPlayerContext.isFullWindowMode()) {
                    mLivePageReportInfo.setPage("IA");
                } else {
                    mLivePageReportInfo.setPage("IAX");
                }
            }
            LiveDataProvider.getInstance().updateCurPlayerPageInfo(mLivePageReportInfo);
        } else {
            MGLog.d(mTag, "mLivePlayerData or mLivePageReportInfo is null ,can't updataCurrentPageInfo");
        }
    }

    protected void reportFirstLoadPV() {
        initCurrentPageInfo();
        // Load page view: the current page against the last page, with a stay time of 0.
        reportPV(mLivePageReportInfo, LiveDataProvider.getInstance().getLastPageInfo(), true);

    }

    private void reportPopupViewLoadPV(String page) {
        // Popup page view: fresh page info and no previous page. Only carousel sets a play type,
        // and content of neither kind gets no page id.
        LivePageReportInfo popupViewPageInfo = new LivePageReportInfo();
        popupViewPageInfo.setPage(page);
        if (isCurCarousel()) {
            popupViewPageInfo.setPageId(mLivePlayerData.getChannelId());
            popupViewPageInfo.setPlayType("8");
        } else if (isCurLive()) {
            popupViewPageInfo.setPageId(mLivePlayerData.getCameraId());
        }
        reportPV(popupViewPageInfo, null, true);
    }

    private void reportPlayerExitPV() {
        reportPV(mLivePageReportInfo, LiveDataProvider.getInstance().getLastPageInfo(), false);
    }

    protected void reportPV(LivePageReportInfo curPageReportInfo, LivePageReportInfo lastPageReportInfo, boolean isPlayerLoad) {
        if (null != mLiveReportController) {
            if (isPlayerLoad) {
                // Load reports send a stay time of 0; exit reports send mStayTime computed in
                // onStop.
                mLiveReportController.reportPV(curPageReportInfo, lastPageReportInfo, 0L, mIsFragmentFirstResume);
            } else {
                mLiveReportController.reportPV(curPageReportInfo, lastPageReportInfo, mStayTime, mIsFragmentFirstResume);
            }
        }
    }

    protected void reportVV(LivePageReportInfo curPageReportInfo, boolean hasAd) {
        if (null != mLiveReportController) {
            int playPosition = 0;
            if (null != mCorePlayer) {
                // Position in whole seconds; for example, 65,432 ms becomes 65.
                playPosition = mCorePlayer.getCurrentPosition() / 1000;
            }

            boolean isAutoPlay = mLivePlayerData != null && mLivePlayerData.isAutoPlay();

            mLiveReportController.reportVV(curPageReportInfo, String.valueOf(playPosition), hasAd, isAutoPlay);
        }
    }

    protected void reportCDNWhenPlay(ReportType reportType, int bufferCountEveryFiveMin) {
        if (null != mLiveReportController && null != mCorePlayer) {
            // Each CDN play report carries the position, the window's stall count and the player's
            // pt value. It is skipped once the controller or the core player is gone.
            mLiveReportController.reportCDNF2(reportType, getCurrentPosition(), bufferCountEveryFiveMin, mCorePlayer.getPlayerPt());
        }
    }

    protected void reportHeartBeat2CDN() {
        // The timer report sends the window's stall count, then the next window starts at 0.
        reportCDNWhenPlay(ReportType.TIMER_REPORT, mBufferCountEveryFiveMin);
        resetBufferCount();
    }

    private void onPlayingError(String errorCode, int what, String extra) {
        //大数据
        ServerErrorObject serverErrorObject = ErrorReportHelper.getPlayErrorApiData(mLivePlayerData, errorCode, what, extra);
        // Uses the singleton report controller, not mLiveReportController, so the error report
        // does not depend on that field.
        LiveReportController.getInstance().reportPlayerError(null, serverErrorObject, getCurrentPosition());

        // Passes the player data and error code to PlayCompatLogic's error logic.
        PlayCompatLogic.getInstance().runErrorLogic(mLivePlayerData, errorCode);
    }
}
