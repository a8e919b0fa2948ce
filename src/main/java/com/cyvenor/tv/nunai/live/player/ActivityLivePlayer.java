/*
 * Plays an event live stream through a chain driven by EventBus events. open() asks the info
 * controller for activity data, and onFetchInfoDone checks it, fills the shared LivePlayerData,
 * and either plays straight away or starts authorization, whose result arrives in onAuthDone and
 * leads to realPlay. Each first frame reports the view, restarts the heartbeat and arms a one-shot
 * timer that ends playback at the activity's end time. The barrage overlay is built when the
 * player enters full window or after a camera switch, and is torn down on small window, camera
 * switch and release. A camera switch reports the change, resets the core player and reruns
 * open().
 */
package com.cyvenor.tv.nunai.live.player;

import com.cyvenor.tv.adapter.config.api.ServerSideConfigs;
import com.cyvenor.tv.base.core.AppUtils;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.TimeUtils;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.lib.coreplayer.api.ICorePlayer;
import com.cyvenor.tv.nunai.live.R;
import com.cyvenor.tv.nunai.live.barrage.api.BarrageController;
import com.cyvenor.tv.nunai.live.data.LiveDataProvider;
import com.cyvenor.tv.nunai.live.data.model.ActivityLiveInfoModel;
import com.cyvenor.tv.nunai.live.data.model.CarouselLiveAuthModel;
import com.cyvenor.tv.nunai.live.data.model.ChannelQualityModel;
import com.cyvenor.tv.nunai.live.data.model.PlayBillModel;
import com.cyvenor.tv.nunai.live.data.model.eventModel.ActivityLiveInfoEvent;
import com.cyvenor.tv.nunai.live.data.model.eventModel.AuthEvent;
import com.cyvenor.tv.nunai.live.data.model.eventModel.SwitchCameraEvent;
import com.cyvenor.tv.nunai.live.player.controller.ActivityLiveInfoController;
import com.cyvenor.tv.nunai.live.player.controller.AuthController;
import com.cyvenor.tv.nunai.live.report.data.SwitchCameraNeedInfo;
import com.cyvenor.tv.nunai.live.utils.DataUtils;
import com.cyvenor.tv.nunai.live.utils.GlobalQualityHelper;
import com.cyvenor.tv.nunai.live.utils.LiveEventBusHelper;
import com.cyvenor.tv.nunai.live.utils.RepeatHandler;
import com.cyvenor.tv.nunai.live.utils.TimerHandler;
import com.cyvenor.tv.nunai.live.utils.ToastHelper;
import com.cyvenor.tv.sdk.playerframework.player.data.IBasicVideoModel;
import com.cyvenor.tv.sdk.playerframework.util.PlayerConstants;
import com.cyvenor.tv.sdk.reporter.player.cdn.ReportType;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 活动直播播放器
 */
public class ActivityLivePlayer extends BaseAbsLivePlayer {
    private static final String TAG = "ActivityLivePlayer";
    /**
     * Set in onFetchInfoDone, then read by realPlay and startAuth to refresh report data; until it
     * arrives, refreshReportNeedData does nothing.
     */
    private ActivityLiveInfoModel mActivityLiveInfoModel;
    private ActivityLiveInfoController mActivityLiveInfoController;
    /**
     * Built at most once per instance, so its countdown is fixed when it is first created; later
     * first frames only call start() on it again.
     */
    private TimerHandler mCompleteHandler;
    private BarrageController mBarrageController;
    /**
     * Room id of the first camera in the list; it is what the barrage controller joins.
     */
    private String mRoomId;
    /**
     * Activity end time, read only when the completion timer is first created.
     */
    private long mLiveEndMillis;
    /**
     * Set by onSwitchCamera so the next first frame restarts the barrage that the switch tore
     * down; every first frame clears it.
     */
    private boolean isWitchCamera;

    public ActivityLivePlayer() {
        super(TAG);
    }

    @Override
    public void init() {
        // open() calls requestActivityInfo on this controller and release() sets it to null, so
        // init() must run again before open() after a release.
        mActivityLiveInfoController = new ActivityLiveInfoController(mActivityContext);
        super.init();
    }

    @Override
    public void open(IBasicVideoModel data) {
        super.open(data);
        MGLog.i(TAG, ">>>>>>>> 活动直播 开始起播流程");
        // Playback does not start here: the result comes back as an ActivityLiveInfoEvent to
        // onFetchInfoDone.
        mActivityLiveInfoController.requestActivityInfo(mLivePlayerData);
    }

    @Override
    public void release() {
        super.release();
        // Cancel, stop, then drop the reference, so isBarrageOpened() reports false afterwards.
        if (mBarrageController != null) {
            mBarrageController.cancel();
            mBarrageController.stop();
            mBarrageController = null;
        }

        if (mCompleteHandler != null) {
            mCompleteHandler.suspend();
        }

        mActivityLiveInfoController = null;
    }

    @Override
    public void onFirstFrame() {
        MGLog.i(TAG, ">>>>>>>> 播放第一帧");
        super.onFirstFrame();
        // Reopens the barrage only after a camera switch, and only in full window, with barrage
        // enabled on the server, none open yet and an interaction-type live.
        if (isWitchCamera && mPlayerContext != null && mPlayerContext.isFullWindowMode() && !hasClosedDanmuByConfig() && !isBarrageOpened()
                && LivePlayerData.isInteractionLiveByType(mLivePlayerData.getType())) {
            startDanmu();
        }
        isWitchCamera = false;
        // The view report, heartbeat restart and completion timer run on every first frame, so
        // they also run again after each camera switch.
        reportVV(mLivePageReportInfo, false);
        startBigDataHeartBeat();
        startCompleteHandler();
    }

    @Override
    public void onCompletion(ICorePlayer mp) {
        // Runs both when the core player ends and when the completion timer fires with a null
        // player. The tip stays null if there is no context.
        super.onCompletion(mp);
        String tip = null;
        if (mActivityContext != null) {
            tip = mActivityContext.getString(R.string.ottlive_tip_live_play_end);
        }
        LiveEventBusHelper.postPlayNextProgramEventWithTip(mLivePlayerData, tip);
    }

    @Override
    public boolean onError(ICorePlayer mp, int what, String extra) {
        MGLog.i(TAG, ">>>>>>>> 播放异常，活动直播重试");
        // The core player is reset before the retry decision. When the auth controller retries,
        // super.onError is skipped and false is returned; otherwise super.onError gives the
        // result.
        resetAndInitCorePlayer();
        boolean canRetry = mAuthController.doRetryWhenLivePlayerError(mLivePlayerData);
        return !canRetry && super.onError(mp, what, extra);
    }

    @Override
    public void onClickBarrageSetting(boolean isLow) {
        super.onClickBarrageSetting(isLow);
        if (mBarrageController != null) {
            if (isLow) {
                // Low setting draws the barrage at 0.7 opacity; otherwise it is fully opaque.
                mBarrageController.setBarrageTransparency(0.7f);
            } else {
                mBarrageController.setBarrageTransparency(1);
            }
        }
    }

    @Override
    public void onMenuShow() {

    }

    @Override
    public void onMenuHide() {

    }

    @Override
    public void onClickSwitchBarrage(boolean isEnable) {
        super.onClickSwitchBarrage(isEnable);
        if (mBarrageController != null) {
            if (isEnable) {
                // Toggling only pauses or resumes the existing barrage, without rebuilding it.
                mBarrageController.resume();
            } else {
                mBarrageController.pause();
            }
        }
    }

    @Override
    protected void realPlay(int startPosition) {
        // Copies the auth retry count into the player data before the report fields are refreshed
        // from it.
        if (mAuthController != null) {
            mLivePlayerData.setRetryTimes(mAuthController.getRetryTimes());
        }
        refreshReportNeedData(mLivePlayerData, mActivityLiveInfoModel);
        super.realPlay(startPosition);
    }

    @Subscribe
    public void onFetchInfoDone(ActivityLiveInfoEvent event) {
        ActivityLiveInfoEvent.EventModel eventModel = event.getData();
        // Missing event data, model, activity info or an empty camera list each end in
        // runErrorLogic, and nothing plays.
        if (eventModel == null) {
            PlayCompatLogic.getInstance().runErrorLogic(mLivePlayerData);
            return;
        }

        ActivityLiveInfoModel activityLiveInfoModel = eventModel.getActivityLiveInfoModel();
        ChannelQualityModel channelQualityModel = eventModel.getChannelQualityModel();
        if (activityLiveInfoModel == null) {
            PlayCompatLogic.getInstance().runErrorLogic(mLivePlayerData);
            return;
        }

        // Stored before the activity info check, so a model without info still replaces the old
        // one, and refreshReportNeedData then skips it.
        mActivityLiveInfoModel = activityLiveInfoModel;
        ActivityLiveInfoModel.ActivityInfoBean activityInfoBean = activityLiveInfoModel.getActivity_info();
        if (activityInfoBean == null) {
            PlayCompatLogic.getInstance().runErrorLogic(mLivePlayerData);
            return;
        }

        List<ActivityLiveInfoModel.CameraBean> cameraBeanList = activityLiveInfoModel.getCameras();
        if (cameraBeanList == null || cameraBeanList.size() <= 0) {
            PlayCompatLogic.getInstance().runErrorLogic(mLivePlayerData);
            return;
        }

        // Must run before dealPlayStatus, since auth and play read the type, quality, source and
        // camera ids filled here.
        setLivePlayDataInfo(activityInfoBean, channelQualityModel, cameraBeanList);

        LiveDataProvider.getInstance().updateCameraBeanList(cameraBeanList);

        // The barrage room always comes from the first camera, even when another camera id is the
        // one being played.
        ActivityLiveInfoModel.CameraBean cameraBean = cameraBeanList.get(0);
        if (cameraBean != null) {
            mRoomId = cameraBean.getRoom_id();
        }
        mChannelQualityModel = channelQualityModel;

        dealPlayStatus();
        // Set after dealPlayStatus; it is read only at first frame, which follows auth and play.
        mLiveEndMillis = getLiveEndMillis(activityInfoBean);

        // 生成上报数据
        setReportNeedData();
        reportFirstLoadPV();
    }

    private long getLiveEndMillis(ActivityLiveInfoModel.ActivityInfoBean activityInfoBean) {
        // Parses end_time with the pattern "yyyy-MM-dd HH:mm:ss".
        return activityInfoBean == null ? 0 : TimeUtils.transformToMillis(activityInfoBean.getEnd_time(), "yyyy-MM-dd HH:mm:ss");
    }

    @Subscribe
    public void onAuthDone(AuthEvent event) {
        if (event == null) {
            return;
        }

        CarouselLiveAuthModel carouselLiveAuthModel = event.getData();
        if (carouselLiveAuthModel == null) {
            MGLog.d(TAG, "carouselLiveAuthModel is null");
            PlayCompatLogic.getInstance().runErrorLogic(mLivePlayerData);
            return;
        }
        String playUrl = carouselLiveAuthModel.getUrl();
        // The authorized URL becomes the play URL, and play starts from position 0.
        mLivePlayerData.setPlayUrl(playUrl);
        realPlay(0);
    }

    @Subscribe
    public void onSwitchCamera(SwitchCameraEvent event) {
        if (event == null) {
            return;
        }
        MGLog.i(TAG, ">>>>>>>> 活动直播切换机位");
        PlayBillModel.PlayBillItemModel playBillItemModel = event.getData();
        String cameraId = playBillItemModel.getId();

        // Must run before setCameraId below, because reportSwitchCamera reads the current camera
        // id as the previous one.
        reportSwitchCamera(cameraId);
        // Sends a complete CDN report with the buffer count of the outgoing stream, then zeroes it
        // for the new camera.
        reportCDNWhenPlay(ReportType.COMPLETE_REPORT, mBufferCountEveryFiveMin);
        resetBufferCount();

        // Set before open(), so setLivePlayDataInfo keeps this camera, as it fills the camera id
        // only when empty.
        mLivePlayerData.setCameraId(cameraId);
        mLivePlayerData.setChangeQuality(false);
        mLiveReportController.reset();

        resetAndInitCorePlayer();
        if (mBarrageController != null) {
            mBarrageController.cancel();
            mBarrageController.stop();
            mBarrageController = null;
        }
        open(mLivePlayerData);
        // Set after open(), which only sends the info request; onFirstFrame reads the flag later.
        isWitchCamera = true;
    }

    private void setLivePlayDataInfo(ActivityLiveInfoModel.ActivityInfoBean activityInfoBean, ChannelQualityModel channelQualityModel, List<ActivityLiveInfoModel.CameraBean> cameraBeanList) {
        // The parsed type later decides whether the barrage may open, through
        // isInteractionLiveByType.
        mLivePlayerData.setType(LivePlayerData.parseActivityLiveType(activityInfoBean.getActivity_type()));

        // A category id supplied by the caller is kept; a default is taken from the activity only
        // when it is empty.
        if (StringUtils.equalsNull(mLivePlayerData.getCategoryId())) {
            mLivePlayerData.setCategoryId(DataUtils.getDefaultCategoryId(activityInfoBean, null));
        }

        // Quality is chosen from the channel's qualities with the menu quality as the preference,
        // and the source id is then derived from that choice.
        String playQuality = GlobalQualityHelper.getPlayQuality(channelQualityModel, String.valueOf(PlayerConstants.getMenuQuality()));
        mLivePlayerData.setPlayQuality(playQuality);
        mLivePlayerData.setSourceId(DataUtils.getSourceId(channelQualityModel, playQuality));
        mLivePlayerData.setActivityName(activityInfoBean.getName());

        // Keeps a camera chosen by a switch; otherwise DataUtils picks one from the camera list.
        if (StringUtils.equalsNull(mLivePlayerData.getCameraId())) {
            mLivePlayerData.setCameraId(DataUtils.getCameraId(cameraBeanList));
        }

        mLivePlayerData.setPartId(activityInfoBean.getPart_id());
    }

    private void dealPlayStatus() {
        // When it returns false, the auth result arrives later as an AuthEvent in onAuthDone.
        boolean playFlag = PlayCompatLogic.getInstance().runPlayStatusLogic(mLivePlayerData, false);
        // 如果返回false(返回false 则需要鉴权) 则进行鉴权操作
        if (!playFlag) {
            startAuth(false);
        }
    }

    private void startCompleteHandler() {
        // The remaining time is computed only at creation, so a restart after a camera switch
        // reuses the original countdown.
        if (mCompleteHandler == null) {
            int liveSurplusTime = getSurplusTime();
            MGLog.i(TAG, "直播剩余时间 liveSurplusTime：" + liveSurplusTime + "mLiveEndMillis : " + mLiveEndMillis
                    + "currentTime:" + TimeUtils.getCurrentTime());
            // Already past the end, for example when the end time parsed to 0: completion fires
            // now and no timer is created, so the next first frame checks again.
            if (liveSurplusTime <= 0) {
                onCompletion(null);
                return;
            }

            mCompleteHandler = new TimerHandler() {
                @Override
                protected int getTime() {
                    return liveSurplusTime;
                }

                @Override
                protected void onTimeArrived() {
                    onCompletion(null);
                }
            };
        }
        mCompleteHandler.start();
    }

    private int getSurplusTime() {
        // Clamped to int range: a difference of 3,000,000,000 becomes 2,147,483,647, and a very
        // negative one becomes Integer.MIN_VALUE, which still counts as ended.
        long surplusTime = mLiveEndMillis - TimeUtils.getCurrentTime();
        if (surplusTime > Integer.MAX_VALUE) {
            surplusTime = Integer.MAX_VALUE;
        } else if (surplusTime < Integer.MIN_VALUE) {
            surplusTime = Integer.MIN_VALUE;
        }
        return (int) surplusTime;
    }

    /**
     * 开始大数据心跳上报
     */
    private void startBigDataHeartBeat() {
        // An existing handler is stopped before the restart, so only one heartbeat cycle runs, and
        // startWithDelay puts the first report one interval later.
        if (mBigDataHeartBeatHandler == null) {
            mBigDataHeartBeatHandler = new RepeatHandler() {
                @Override
                protected int getRepeatTime() {
                    return BIG_DATA_LIVE_DELAY_TIME;
                }

                @Override
                protected void onRepeat() {
                    reportLiveHeartBeat();
                }
            };
        } else {
            mBigDataHeartBeatHandler.stop();
        }
        mBigDataHeartBeatHandler.startWithDelay();
    }

    @Override
    protected void startAuth(boolean isChangeQuality) {
        // Report fields are refreshed before auth; the AuthController is created lazily and
        // reused, so its retry count carries over.
        refreshReportNeedData(mLivePlayerData, mActivityLiveInfoModel);
        if (mAuthController == null) {
            mAuthController = new AuthController(mActivityContext);
        }
        mAuthController.doAuth(mLivePlayerData, isChangeQuality);
    }

    @Override
    public boolean isPlayingAd() {
        // This player never plays ads.
        return false;
    }

    @Override
    public void startTaskWhenFullWindow() {
        super.startTaskWhenFullWindow();

        // Unlike onChangeToFullWindow, this does not check mLivePlayerData for null before reading
        // its type.
        if (!hasClosedDanmuByConfig() && !isBarrageOpened()
                && LivePlayerData.isInteractionLiveByType(mLivePlayerData.getType())) {
            showDanmuTipToast();
            startDanmu();
        }
    }

    @Override
    public void onChangeToLittleWindow() {
        super.onChangeToLittleWindow();

        if (mBarrageController != null) {
            // Stops the barrage but keeps the reference, so isBarrageOpened() then depends on the
            // controller's own state when the player returns to full window.
            mBarrageController.cancel();
            mBarrageController.stop();
        }
    }

    @Override
    public void onChangeToFullWindow() {
        super.onChangeToFullWindow();
        if (mLivePlayerData != null && !hasClosedDanmuByConfig() && !isBarrageOpened()
                && LivePlayerData.isInteractionLiveByType(mLivePlayerData.getType())) {
            showDanmuTipToast();
            startDanmu();
        }
    }

    /**
     * 是否服务端关闭弹幕
     *
     * @return boolean
     */
    private boolean hasClosedDanmuByConfig() {
        // True when the server-side barrage switch is off.
        return !ServerSideConfigs.isBarrageEnable();
    }

    /**
     * 展示弹幕隐藏按键提示
     */
    private void showDanmuTipToast() {
        // No tip is shown for the DBSN flavor.
        if (!AppUtils.isDBSNFlavor()) {
            ToastHelper.showToast(R.string.ottlive_tip_hide_barrage, new int[]{R.drawable.ottlive_icon_menu});
        }
    }

    /**
     * 开始活动直播弹幕
     */
    private void startDanmu() {
        MGLog.i(TAG, ">>>>>>>> 开始弹幕流程");
        // A new controller is built on each call and joins mRoomId, with 0 as the second argument.
        mBarrageController = new BarrageController(mActivityContext, mVideoViewGroup);
        mBarrageController.open(mRoomId, 0);
    }

    private boolean isBarrageOpened() {
        // False when no controller exists, which is what lets startDanmu run.
        return mBarrageController != null && mBarrageController.isBarrageOpened();
    }

    private void reportSwitchCamera(String cameraId) {
        if (mLiveReportController != null) {
            SwitchCameraNeedInfo switchCameraNeedInfo = new SwitchCameraNeedInfo();
            switchCameraNeedInfo.setPreActivityId(mLivePlayerData.getActivityId());
            switchCameraNeedInfo.setPreSourceId(mLivePlayerData.getSourceId());
            switchCameraNeedInfo.setPreCameraId(mLivePlayerData.getCameraId());

            switchCameraNeedInfo.setActivityId(mLivePlayerData.getActivityId());
            switchCameraNeedInfo.setSourceId(mLivePlayerData.getSourceId());
            switchCameraNeedInfo.setCameraId(cameraId);
            // Position is divided by 1000 with integer division here, while the heartbeat passes
            // the raw position.
            mLiveReportController.reportLiveSwitchCamera(switchCameraNeedInfo, getCurrentPosition() / 1000);
        }
    }

    private void reportLiveHeartBeat() {
        if (mLiveReportController != null) {
            mLiveReportController.reportLiveHeartBeat(getCurrentPosition());
        }
    }

    private void refreshReportNeedData(LivePlayerData livePlayerData, ActivityLiveInfoModel activityLiveInfoModel) {
        // Returns early until activity info has arrived, so early reports keep the previous common
        // data.
        if (livePlayerData == null || activityLiveInfoModel == null) {
            return;
        }

        ActivityLiveInfoModel.ActivityInfoBean activityInfoBean = activityLiveInfoModel.getActivity_info();
        if (activityInfoBean == null) {
            return;
        }

        mReportCommonNeedData.setType(livePlayerData.getType());
        mReportCommonNeedData.setCategoryId(livePlayerData.getCategoryId());
        mReportCommonNeedData.setChannelId(livePlayerData.getChannelId());
        mReportCommonNeedData.setCameraId(livePlayerData.getCameraId());
        mReportCommonNeedData.setActivityId(livePlayerData.getActivityId());
        mReportCommonNeedData.setLocaleLive(livePlayerData.isLocalLive());
        mReportCommonNeedData.setPlayUrl(livePlayerData.getPlayUrl());
        mReportCommonNeedData.setPlayQuality(livePlayerData.getPlayQuality());
        // The pay field comes from the activity's charge_info; all other fields come from the
        // player data, and the page name is fixed to "IB".
        mReportCommonNeedData.setPay(activityInfoBean.getCharge_info());
        mReportCommonNeedData.setPartId(livePlayerData.getPartId());
        mReportCommonNeedData.setSourceId(livePlayerData.getSourceId());
        mReportCommonNeedData.setTitle(livePlayerData.getActivityName());
        mReportCommonNeedData.updateCurrentPageName("IB");
    }
}
