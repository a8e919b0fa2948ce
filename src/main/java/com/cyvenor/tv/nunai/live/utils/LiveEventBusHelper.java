/*
 * Builds event objects for the live player and posts each one through EventBusUtils, so callers
 * have one place that fills event payloads. Most methods copy their arguments into a new event and
 * post it at once. The channel-info, tip, station and play-next methods first look up the current
 * or next channel through DataUtils, in the category list that LiveDataProvider holds. Carousel
 * channel info is not posted at once; it is posted from a play-bill preload callback. The class
 * keeps no state beyond its log tag, so its calls need no particular order.
 */
package com.cyvenor.tv.nunai.live.utils;

import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.base.core.EventBusUtils;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.nunai.live.R;
import com.cyvenor.tv.nunai.live.data.LiveDataProvider;
import com.cyvenor.tv.nunai.live.data.model.ActivityLiveInfoModel;
import com.cyvenor.tv.nunai.live.data.model.CarouselLiveAuthModel;
import com.cyvenor.tv.nunai.live.data.model.CarouselPlayInfoModel;
import com.cyvenor.tv.nunai.live.data.model.CategoryChannelListModel;
import com.cyvenor.tv.nunai.live.data.model.CategoryChannelListModel.CategoryBean;
import com.cyvenor.tv.nunai.live.data.model.ChannelInfoModel;
import com.cyvenor.tv.nunai.live.data.model.ChannelQualityModel;
import com.cyvenor.tv.nunai.live.data.model.PlayBillModel;
import com.cyvenor.tv.nunai.live.data.model.PlayBillModel.PlayBillItemModel;
import com.cyvenor.tv.nunai.live.data.model.VideoInfoModel;
import com.cyvenor.tv.nunai.live.data.model.eventModel.ActivityLiveInfoEvent;
import com.cyvenor.tv.nunai.live.data.model.eventModel.AssetsUpdateEvent;
import com.cyvenor.tv.nunai.live.data.model.eventModel.AuthEvent;
import com.cyvenor.tv.nunai.live.data.model.eventModel.AuthNeedInfoEvent;
import com.cyvenor.tv.nunai.live.data.model.eventModel.CDNApiResultEvent;
import com.cyvenor.tv.nunai.live.data.model.eventModel.CarouselCDNUrlEvent;
import com.cyvenor.tv.nunai.live.data.model.eventModel.CategoryListEvent;
import com.cyvenor.tv.nunai.live.data.model.eventModel.ChangeQualityEvent;
import com.cyvenor.tv.nunai.live.data.model.eventModel.ChangeWindowModeEvent;
import com.cyvenor.tv.nunai.live.data.model.eventModel.ChannelInfoShowEvent;
import com.cyvenor.tv.nunai.live.data.model.eventModel.ChannelTipDataGetEvent;
import com.cyvenor.tv.nunai.live.data.model.eventModel.ChannelTipShowEvent;
import com.cyvenor.tv.nunai.live.data.model.eventModel.EmptyEvent;
import com.cyvenor.tv.nunai.live.data.model.eventModel.ExitFullPlayerEvent;
import com.cyvenor.tv.nunai.live.data.model.eventModel.FinishActivityEvent;
import com.cyvenor.tv.nunai.live.data.model.eventModel.MenuEvent;
import com.cyvenor.tv.nunai.live.data.model.eventModel.OnLineCountEvent;
import com.cyvenor.tv.nunai.live.data.model.eventModel.PlayBillEvent;
import com.cyvenor.tv.nunai.live.data.model.eventModel.PlayNextProgramEvent;
import com.cyvenor.tv.nunai.live.data.model.eventModel.PlayerLoadingHideEvent;
import com.cyvenor.tv.nunai.live.data.model.eventModel.PopupViewToShowEvent;
import com.cyvenor.tv.nunai.live.data.model.eventModel.RefreshMgtvTitleEvent;
import com.cyvenor.tv.nunai.live.data.model.eventModel.ResumeVideoEvent;
import com.cyvenor.tv.nunai.live.data.model.eventModel.ShowErrorDialogEvent;
import com.cyvenor.tv.nunai.live.data.model.eventModel.StationDataGetEvent;
import com.cyvenor.tv.nunai.live.data.model.eventModel.StationShowEvent;
import com.cyvenor.tv.nunai.live.data.model.eventModel.SwitchCameraEvent;
import com.cyvenor.tv.nunai.live.data.model.eventModel.SwitchVideoEvent;
import com.cyvenor.tv.nunai.live.player.LivePlayerData;
import com.cyvenor.tv.nunai.live.report.data.CDNF1ReportNeedData;
import com.cyvenor.tv.sdk.reporter.player.cdn.PlayStep;

public class LiveEventBusHelper {
    /**
     * Log tag, used only by the error log when no next channel is found.
     */
    private static final String TAG = "LiveEventBusHelper";

    /**
     * 切换视频事件
     */
    public static void postSwitchVideoEvent(LivePlayerData livePlayData) {
        // Nothing here checks livePlayData for null, so whatever is passed in becomes the payload.
        SwitchVideoEvent switchVideoEvent = new SwitchVideoEvent();
        switchVideoEvent.setData(livePlayData);
        EventBusUtils.post(switchVideoEvent);
    }

    /**
     * 恢复视频事件
     */
    public static void postResumeVideoEvent(LivePlayerData livePlayData, boolean needChangeFocus) {
        // The focus flag is stored next to the player data so both reach the subscriber in one
        // message.
        ResumeVideoEvent changeToVipEvent = new ResumeVideoEvent();
        changeToVipEvent.setData(livePlayData);
        changeToVipEvent.setNeedChangeFocus(needChangeFocus);
        EventBusUtils.post(changeToVipEvent);
    }

    /**
     * Posts the chosen play-bill item as the payload of a camera-switch event.
     */
    public static void postSwitchCameraEvent(PlayBillItemModel playBillItemModel) {
        SwitchCameraEvent switchCameraEvent = new SwitchCameraEvent();
        switchCameraEvent.setData(playBillItemModel);
        EventBusUtils.post(switchCameraEvent);
    }

    /**
     * 播放下一个频道的节目
     */
    public static boolean postPlayNextProgramEvent(LivePlayerData livePlayerData, String error) {
        // tipTxt stays null when no application context is available, and the next channel is
        // still looked up and posted with no tip.
        String tipTxt = null;
        if (ContextProvider.getApplicationContext() != null) {
            // The error code "2010261" selects the offline text. Every other value, including
            // null, selects the generic play-error text.
            if ("2010261".equals(error)) {
                tipTxt =
                        ContextProvider.getApplicationContext()
                                .getString(R.string.ottlive_tip_offline);
            } else {
                tipTxt =
                        ContextProvider.getApplicationContext()
                                .getString(R.string.ottlive_tip_play_error);
            }
        }
        // Returns what the tip variant returns: true when a next channel was found and posted,
        // false otherwise.
        return postPlayNextProgramEventWithTip(livePlayerData, tipTxt);
    }

    /**
     * 播放下一个频道的节目
     */
    public static boolean postPlayNextProgramEventWithTip(
            LivePlayerData livePlayerData, String tipTxt) {
        // DataUtils.getNextNoVipChannel picks the next channel relative to livePlayerData, from
        // the category list LiveDataProvider holds at the moment of the call.
        CategoryBean.ChannelsBean channelsBean =
                DataUtils.getNextNoVipChannel(
                        LiveDataProvider.getInstance().getCategoryChannelListModel(),
                        livePlayerData);
        // With no candidate, nothing is posted and the caller gets false to act on.
        if (channelsBean == null) {
            MGLog.e(TAG, "find next Channel fail");
            return false;
        } else {
            // The new player data is built with the category id stored on the found channel, not
            // the one in livePlayerData.
            LivePlayerData data =
                    DataUtils.getLivePlayerDataFromChannelBean(
                            channelsBean, channelsBean.getCategoryId());
            PlayNextProgramEvent playNextProgramEvent = new PlayNextProgramEvent();
            playNextProgramEvent.setData(data);
            playNextProgramEvent.setTips(tipTxt);
            EventBusUtils.post(playNextProgramEvent);
            return true;
        }
    }

    /**
     * 播放下一个频道的节目
     */
    public static boolean postPlayNextProgramEvent(LivePlayerData livePlayerData) {
        // Same lookup and post, with no tip text.
        return postPlayNextProgramEventWithTip(livePlayerData, null);
    }

    /**
     * 切换频道信息视图显示
     */
    public static void postChannelInfoShowEvent(LivePlayerData livePlayerData) {
        // A null argument is logged and dropped, because the type check below dereferences it.
        if (livePlayerData == null) {
            MGLog.d("livePlayerData is null ,can't postChannelInfoShowEvent");
            return;
        }
        // Carousel types take the asynchronous play-bill path. Every other type is built at once
        // from the channel list.
        if (LivePlayerData.isCarousel(livePlayerData.getType())) {
            postCarouselChannelInfoShowEvent(livePlayerData);
        } else {
            postLiveChannelInfoShowEvent(livePlayerData);
        }
    }

    private static void postLiveChannelInfoShowEvent(LivePlayerData livePlayerData) {
        // If the current channel is not found in the category list, no event is posted.
        CategoryBean.ChannelsBean channelsBean =
                DataUtils.getCurrentChannelBean(
                        LiveDataProvider.getInstance().getCategoryChannelListModel(),
                        livePlayerData);
        if (channelsBean != null) {
            ChannelInfoShowEvent channelInfoShowEvent = new ChannelInfoShowEvent();
            // The channel's current program, picked from its program list, supplies the subtitle
            // and times when one is found.
            CategoryBean.ChannelsBean.ProgromsBean currentTapeBean =
                    DataUtils.getCurrentRealProgramBean(channelsBean.getProgroms());
            VideoInfoModel videoInfoModel = new VideoInfoModel();
            videoInfoModel.setMainTitle(channelsBean.getName());
            videoInfoModel.setChannelNumber(channelsBean.getChannel_number());
            if (currentTapeBean != null) {
                videoInfoModel.setSubTitle(currentTapeBean.getName());
                // Begin and end times are converted by DataUtils.getHMSDateString, so the model
                // holds display strings, not raw values.
                videoInfoModel.setBeginTime(
                        DataUtils.getHMSDateString(currentTapeBean.getBegin_time()));
                videoInfoModel.setEndTime(
                        DataUtils.getHMSDateString(currentTapeBean.getEnd_time()));
            } else {
                // With no matching program entry, the channel's own current-program fields fill
                // the same three slots.
                videoInfoModel.setSubTitle(channelsBean.getCurr_program());

                videoInfoModel.setBeginTime(
                        DataUtils.getHMSDateString(channelsBean.getCurr_begin_time()));
                videoInfoModel.setEndTime(
                        DataUtils.getHMSDateString(channelsBean.getCurr_end_time()));
            }
            channelInfoShowEvent.setData(videoInfoModel);
            EventBusUtils.post(channelInfoShowEvent);
        }
    }

    private static void postCarouselChannelInfoShowEvent(LivePlayerData livePlayerData) {
        CategoryBean.ChannelsBean channelsBean =
                DataUtils.getCurrentChannelBean(
                        LiveDataProvider.getInstance().getCategoryChannelListModel(),
                        livePlayerData);
        if (channelsBean != null) {
            ChannelInfoShowEvent channelInfoShowEvent = new ChannelInfoShowEvent();
            // The model and event are created now and captured by the listener below, which
            // completes and posts them later.
            VideoInfoModel videoInfoModel = new VideoInfoModel();
            videoInfoModel.setMainTitle(channelsBean.getName());
            videoInfoModel.setChannelNumber(channelsBean.getChannel_number());

            // Posting waits until LiveDataProvider reports the carousel play bill as loaded. The
            // current program is read inside the callback, so it reflects the loaded bill.
            LiveDataProvider.getInstance()
                    .registerCarouselPlayBillPLRL(
                            new LiveDataProvider.PreLoadResultListener() {
                                @Override
                                public void onPreLoadSuccess() {
                                    MGLog.d(
                                            "LiveDataProvider",
                                            "registerCarouselPlayBillPLRL onPreLoadSuccess");
                                    PlayBillItemModel currentTapeBean =
                                            DataUtils.getCurrentPlayingProgram();
                                    // If no program is playing after the load, the event is
                                    // dropped and subscribers get nothing for this request.
                                    if (currentTapeBean != null) {
                                        videoInfoModel.setSubTitle(
                                                currentTapeBean.getProgramText());
                                        videoInfoModel.setBeginTime(
                                                currentTapeBean.getCarouselBeginTime());
                                        videoInfoModel.setEndTime(
                                                currentTapeBean.getCarouselEndTime());
                                        channelInfoShowEvent.setData(videoInfoModel);
                                        EventBusUtils.post(channelInfoShowEvent);
                                    }
                                }

                                // A failed preload posts nothing.
                                @Override
                                public void onPreLoadFailure() {
                                    // do nothing
                                }
                            });
        }
    }

    /**
     * 显示切换频道节目信息 不显示开始结束时间
     */
    public static void postChannelTipShowEvent(LivePlayerData livePlayerData) {
        String mCurrProgramText;
        // The carousel play bill's current program takes priority. The channel list is consulted
        // only when the play bill has none.
        PlayBillItemModel currentPlayingProgram = DataUtils.getCurrentPlayingProgram();
        if (currentPlayingProgram == null) {
            CategoryBean.ChannelsBean channelsBean =
                    DataUtils.getCurrentChannelBean(
                            LiveDataProvider.getInstance().getCategoryChannelListModel(),
                            livePlayerData);
            // Neither source has a program, so the method returns without posting.
            if (channelsBean == null) {
                return;
            }
            mCurrProgramText = DataUtils.getCurrentRealProgramTitle(channelsBean);
        } else {
            mCurrProgramText = currentPlayingProgram.getProgramText();
        }
        // Only the program title is filled on the model.
        VideoInfoModel videoInfoModel = new VideoInfoModel();
        videoInfoModel.setCurrentprogram(mCurrProgramText);
        ChannelTipShowEvent channelTipShowEvent = new ChannelTipShowEvent();
        channelTipShowEvent.setData(videoInfoModel);
        EventBusUtils.post(channelTipShowEvent);
    }

    /**
     * @param livePlayerData 显示频道详情
     */
    public static void postStationShowEvent(LivePlayerData livePlayerData) {
        // The lookup result is posted unchanged, so subscribers receive a null payload when the
        // current channel is not found.
        CategoryBean.ChannelsBean channelsBean =
                DataUtils.getCurrentChannelBean(
                        LiveDataProvider.getInstance().getCategoryChannelListModel(),
                        livePlayerData);
        StationShowEvent stationShowEvent = new StationShowEvent();
        stationShowEvent.setData(channelsBean);
        EventBusUtils.post(stationShowEvent);
    }

    /**
     * @param type 空列表显示
     */
    public static void postEmptyEvent(EmptyEvent.EventType type) {
        // The event carries only the type of empty list to show.
        EmptyEvent emptyEvent = new EmptyEvent();
        emptyEvent.setEventType(type);
        EventBusUtils.post(emptyEvent);
    }

    /**
     * 活动页关闭事件
     */
    public static void postFinishActivityEvent() {
        // No payload is needed; the event type alone signals the close.
        FinishActivityEvent finishActivityEvent = new FinishActivityEvent();
        EventBusUtils.post(finishActivityEvent);
    }

    /**
     * @param activityLiveInfoModel 活动页面需要的liveInfo和channelQualityModel
     */
    public static void postActivityLiveInfoEvent(
            ActivityLiveInfoModel activityLiveInfoModel, ChannelQualityModel channelQualityModel) {
        ActivityLiveInfoEvent activityLiveInfoEvent = new ActivityLiveInfoEvent();
        // Both models are wrapped in one EventModel so a single event carries them together.
        ActivityLiveInfoEvent.EventModel eventModel =
                new ActivityLiveInfoEvent.EventModel(activityLiveInfoModel, channelQualityModel);
        activityLiveInfoEvent.setData(eventModel);
        EventBusUtils.post(activityLiveInfoEvent);
    }

    /**
     * 切换清晰度事件
     */
    public static void postChangeQualityEvent(boolean success) {
        ChangeQualityEvent changeQualityEvent = new ChangeQualityEvent();
        changeQualityEvent.setSuccess(success);
        EventBusUtils.post(changeQualityEvent);
    }

    /**
     * 准备播地址成功 ，设置地址成功 切换
     */
    public static void postAuthEvent(CarouselLiveAuthModel sinfo, boolean changeQuality) {
        // The auth model and the changeQuality flag travel in the same event.
        AuthEvent authEvent = new AuthEvent();
        authEvent.setData(sinfo);
        authEvent.setChangeQuality(changeQuality);
        EventBusUtils.post(authEvent);
    }

    /**
     * 准备播放carousel所需要的数据
     */
    public static void postCarouselAuthNeedInfoEvent(
            ChannelInfoModel channelInfoModel, ChannelQualityModel channelQualityModel) {
        AuthNeedInfoEvent authNeedInfoEvent = new AuthNeedInfoEvent();
        // Channel info and quality are paired in one model so a single event carries both.
        AuthNeedInfoEvent.AuthNeedInfoEventModel authNeedInfoEventModel =
                new AuthNeedInfoEvent.AuthNeedInfoEventModel(
                        channelInfoModel, channelQualityModel);
        authNeedInfoEvent.setData(authNeedInfoEventModel);
        EventBusUtils.post(authNeedInfoEvent);
    }

    /**
     * 请求到频道列表回调
     */
    public static void postCategoryListEvent(
            CategoryChannelListModel model, CategoryListEvent.EventType eventType, boolean isFirst) {
        // isFirst is stored as the event's first-show flag, next to the event type and the list
        // model.
        CategoryListEvent categoryListEvent = new CategoryListEvent();
        categoryListEvent.setEventType(eventType);
        categoryListEvent.setFirstShow(isFirst);
        categoryListEvent.setData(model);
        EventBusUtils.post(categoryListEvent);
    }

    /**
     * 节目单回调
     */
    public static void postPlayBillEvent(PlayBillModel playBillModel) {
        PlayBillEvent playBillEvent = new PlayBillEvent();
        playBillEvent.setData(playBillModel);
        EventBusUtils.post(playBillEvent);
    }

    /**
     * 获得cdn事件
     */
    public static void postCarouselCDNUrlEvent(CarouselCDNUrlEvent.CarouselEventType eventType) {
        // Status-only variant: it posts no play info and a current duration of 0, so only
        // eventType carries information.
        postCarouselCDNUrlEvent(null, 0, eventType);
    }

    /**
     * 获得cdn事件
     */
    public static void postCarouselCDNUrlEvent(
            CarouselPlayInfoModel data,
            int currentDuration,
            CarouselCDNUrlEvent.CarouselEventType eventType) {
        // currentDuration is copied as given; no range check is done here.
        CarouselCDNUrlEvent carouselCDNUrlEvent = new CarouselCDNUrlEvent();
        carouselCDNUrlEvent.setData(data);
        carouselCDNUrlEvent.setCurrentDuration(currentDuration);
        carouselCDNUrlEvent.setCarouselEventType(eventType);
        EventBusUtils.post(carouselCDNUrlEvent);
    }

    /**
     * 使用编播api的结果事件
     */
    public static void postCDNApiResultEvent(
            boolean isSuccess,
            boolean finalInvoke,
            String errCode,
            long consumeTime,
            PlayStep payStep,
            String requestUrl) {
        CDNApiResultEvent cdnApiResultEvent = new CDNApiResultEvent();
        // All six arguments are copied into one CDNF1ReportNeedData, which becomes the event's
        // only payload. The payStep argument fills the play step.
        CDNF1ReportNeedData cdnF1ReportNeedData = new CDNF1ReportNeedData();
        cdnF1ReportNeedData.setPlayStep(payStep);
        cdnF1ReportNeedData.setConsumeTime(consumeTime);
        cdnF1ReportNeedData.setSuccess(isSuccess);
        cdnF1ReportNeedData.setFinalInvoke(finalInvoke);
        cdnF1ReportNeedData.setErrorCode(errCode);
        cdnF1ReportNeedData.setRequestUrl(requestUrl);
        cdnApiResultEvent.setData(cdnF1ReportNeedData);
        EventBusUtils.post(cdnApiResultEvent);
    }

    /**
     * 切换窗口
     *
     * @param changeToFullWindow 是否要切换到Full窗口
     */
    public static void postChangeWindowModeEvent(boolean changeToFullWindow) {
        ChangeWindowModeEvent changeWindowModeEvent = new ChangeWindowModeEvent();
        // true asks for the full window, false for the other mode.
        changeWindowModeEvent.setChangeToFullWindow(changeToFullWindow);
        EventBusUtils.post(changeWindowModeEvent);
    }

    public static void postPopupViewToShowEvent(PopupViewToShowEvent.EventType eventType) {
        PopupViewToShowEvent event = new PopupViewToShowEvent();
        // The event carries only which popup view to show.
        event.setEventType(eventType);
        EventBusUtils.post(event);
    }

    /**
     * Posts an event with no payload. The event type alone asks for the channel-tip data.
     */
    public static void postChannelTipDataGetEvent() {
        ChannelTipDataGetEvent channelTipDataGetEvent = new ChannelTipDataGetEvent();
        EventBusUtils.post(channelTipDataGetEvent);
    }

    /**
     * Posts an event with no payload. The event type alone asks for the station data.
     */
    public static void postStationDataGetEvent() {
        StationDataGetEvent stationDataGetEvent = new StationDataGetEvent();
        EventBusUtils.post(stationDataGetEvent);
    }

    public static void postMenuEvent(boolean showMenu) {
        MenuEvent menuEvent = new MenuEvent();
        // true shows the menu, false hides it.
        menuEvent.setShowMenu(showMenu);
        EventBusUtils.post(menuEvent);
    }

    public static void postRefreshMgtvTitleEvent(LivePlayerData livePlayerData) {
        RefreshMgtvTitleEvent event = new RefreshMgtvTitleEvent();
        // The player data is posted unchanged, with no null check.
        event.setData(livePlayerData);
        EventBusUtils.post(event);
    }

    /**
     * 在线观看人数事件
     */
    public static void postOnLineCountEvent(int onLineCount) {
        OnLineCountEvent onLineCountEvent = new OnLineCountEvent();
        // The count is passed through unchanged, without a range check.
        onLineCountEvent.setOnLineCount(onLineCount);
        EventBusUtils.post(onLineCountEvent);
    }

    public static void postAssetsUpdateEvent(CategoryChannelListModel currentModel) {
        AssetsUpdateEvent assetsUpdateEvent = new AssetsUpdateEvent();
        // The given list model is attached as the event's current model.
        assetsUpdateEvent.setCurrentModel(currentModel);
        EventBusUtils.post(assetsUpdateEvent);
    }

    public static void postPlayerLoadingHideEvent() {
        // A payload-free signal to hide the player's loading view.
        PlayerLoadingHideEvent playerLoadingHideEvent = new PlayerLoadingHideEvent();
        EventBusUtils.post(playerLoadingHideEvent);
    }

    public static void postExitFullPlayerEvent() {
        // A payload-free signal to leave the full player.
        ExitFullPlayerEvent exitFullPlayerEvent = new ExitFullPlayerEvent();
        EventBusUtils.post(exitFullPlayerEvent);
    }

    public static void postErrorDialogShowEvent(String code) {
        ShowErrorDialogEvent showErrorDialogEvent = new ShowErrorDialogEvent();
        // Only the error code is carried in the event.
        showErrorDialogEvent.setErrorCode(code);
        EventBusUtils.post(showErrorDialogEvent);
    }
}
