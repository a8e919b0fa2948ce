/*
 * Hosts a live TV player inside a scaled root view that stacks a video layer, a loading view and a
 * station-logo view. The arguments supply the start mode and the LivePlayerData, and the channel
 * type of that data selects which player the factory builds. While the fragment sits between
 * onResume and onStop it is registered on the event bus. Events there switch or resume channels
 * and show popups, logos and online counts, and every switch releases the old player before
 * building a new one. StateHandleAdapter is handed to PlayerContext and resizes the container on
 * full/small window changes. Key events go to the player first, then to the popups, then to back
 * handling.
 */
package com.cyvenor.tv.nunai.live.activity;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvenor.tv.base.core.EventBusUtils;
import com.cyvenor.tv.base.core.ReportCacheManager;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.lib.baseview.ScaleFrameLayout;
import com.cyvenor.tv.lib.coreplayer.util.AdjustType;
import com.cyvenor.tv.nunai.live.R;
import com.cyvenor.tv.nunai.live.data.LiveDataProvider;
import com.cyvenor.tv.nunai.live.data.constant.LiveModuleConstant;
import com.cyvenor.tv.nunai.live.data.model.CategoryChannelListModel;
import com.cyvenor.tv.nunai.live.data.model.PlayBillModel;
import com.cyvenor.tv.nunai.live.data.model.VideoInfoModel;
import com.cyvenor.tv.nunai.live.data.model.eventModel.AssetsUpdateEvent;
import com.cyvenor.tv.nunai.live.data.model.eventModel.CategoryListEvent;
import com.cyvenor.tv.nunai.live.data.model.eventModel.ChannelInfoShowEvent;
import com.cyvenor.tv.nunai.live.data.model.eventModel.ChannelTipShowEvent;
import com.cyvenor.tv.nunai.live.data.model.eventModel.EmptyEvent;
import com.cyvenor.tv.nunai.live.data.model.eventModel.MenuEvent;
import com.cyvenor.tv.nunai.live.data.model.eventModel.OnLineCountEvent;
import com.cyvenor.tv.nunai.live.data.model.eventModel.PlayBillEvent;
import com.cyvenor.tv.nunai.live.data.model.eventModel.PlayNextProgramEvent;
import com.cyvenor.tv.nunai.live.data.model.eventModel.PlayerLoadingHideEvent;
import com.cyvenor.tv.nunai.live.data.model.eventModel.ResumeVideoEvent;
import com.cyvenor.tv.nunai.live.data.model.eventModel.StationShowEvent;
import com.cyvenor.tv.nunai.live.data.model.eventModel.SwitchVideoEvent;
import com.cyvenor.tv.nunai.live.player.BaseAbsLivePlayer;
import com.cyvenor.tv.nunai.live.player.LivePlayerData;
import com.cyvenor.tv.nunai.live.player.MgtvLivePlayerFactory;
import com.cyvenor.tv.nunai.live.player.StationViewController;
import com.cyvenor.tv.nunai.live.player.state.PlayerContext;
import com.cyvenor.tv.nunai.live.ui.OSPlayLoadingView;
import com.cyvenor.tv.nunai.live.ui.overlay.PopupViewController;
import com.cyvenor.tv.nunai.live.utils.AssetsCompareUtils;
import com.cyvenor.tv.nunai.live.utils.DataUtils;
import com.cyvenor.tv.nunai.live.utils.JumpUtils;
import com.cyvenor.tv.nunai.live.utils.LiveEventBusHelper;
import com.cyvenor.tv.nunai.live.utils.ToastHelper;
import com.cyvenor.tv.sdk.playerframework.activity.BasePlayerFragment;
import com.cyvenor.tv.sdk.playerframework.player.IMgtvVideoPlayer;
import com.cyvenor.tv.sdk.playerframework.util.PlayerUtil;
import com.cyvenor.tv.sdk.playerframework.view.PlayLoadingView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveFragment extends BasePlayerFragment {
    /**
     * Argument key for the LivePlayerData that init reads with bundle.get and casts, so the stored
     * value must be a LivePlayerData.
     */
    public static final String KEY_DATA = "LiveFragment_Data";
    /**
     * Argument key for the start mode; when it is absent, getBoolean defaults to false, which
     * starts in the small window.
     */
    public static final String KEY_IS_FULL_MODE = "LiveFragment_Mode";
    private static final String TAG = "LiveFragment";

    private PopupViewController mPopupViewController; //弹窗控制类
    private LivePlayerData mLivePlayerData; //直播数据类

    private StateHandleAdapter mStateHandleAdapter;// 适配器，主要切换全屏，小屏
    private PlayerContext mPlayerContext; // 播放器状态以及当前窗口的大小

    private PlayLoadingView mPlayLoadingView;// loading界面
    private StationViewController mStationViewController;// 台标控制类

    /**
     * Stays true until the first onStop; each player built afterwards is given false through
     * setFragmentFirstResume.
     */
    private boolean mIsFirstResume = true;
    private ViewGroup mContainer;
    private Rect mCurVideoRect; //当前的视频区域RECT
    /**
     * May be null, in which case onBackPressed does nothing.
     */
    private BackPressedListener mBackPressedListener;
    private ViewGroup mRootView;
    /**
     * The one child view that every player draws into; it is reused across channel switches.
     */
    private ViewGroup mVideoView;

    @Override
    public View initRootView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters: initPlayerState creates the adapter and context that initVideoPlayer
        // requires, and initView creates the video and loading views the player is wired to before
        // init opens it.
        mRootView = new ScaleFrameLayout(getActivity());
        mContainer = container;
        initPlayerState();
        initView();
        init();
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered here and unregistered in onStop, so subscribers only receive events while the
        // fragment is resumed.
        EventBusUtils.register(this);
        //播放器已经销毁,则重新创建做处理
        if (isPlayerDestroyed()) {
            mPopupViewController = new PopupViewController(getActivity(), mRootView, mPlayerContext);
            // On return from VOD the data is reloaded from SP and may move to another channel, and
            // a toast tells the user playback is resuming.
            if (JumpUtils.isJumpToVod()) {
                changeLivePlayData();
                showBackToPlayToast(mLivePlayerData);
                LiveEventBusHelper.postResumeVideoEvent(mLivePlayerData, true);
            } else {
                LiveEventBusHelper.postResumeVideoEvent(mLivePlayerData, false);
            }
        }
        // The jump type is cleared on every resume, so a later onStop keeps the player only if a
        // pay or login jump was set after this point.
        JumpUtils.resetJumpType();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        MGLog.d(TAG, "onStop");
        EventBusUtils.unregister(this);
        super.onStop();
        // For pay or login jumps the player is kept alive across the stop; any other stop releases
        // it, and onResume rebuilds it.
        if (JumpUtils.isJumpToPay() || JumpUtils.isJumpToLogin()) {
        } else {
            release();
        }
        // Players created from now on are told this is no longer the first resume.
        mIsFirstResume = false;
    }

    @Override
    public void onDestroy() {
        MGLog.d(TAG, "onDestroy");
        // Release checks for null before each step, so running it again after onStop is harmless.
        release();
        super.onDestroy();
    }

    /**
     * 初始化播放器状态
     */
    private void initPlayerState() {
        // Without arguments the adapter and context stay null, and init then returns false without
        // building a player.
        Bundle bundle = getArguments();
        if (bundle != null) {
            boolean isFullMode = bundle.getBoolean(KEY_IS_FULL_MODE, false);
            mStateHandleAdapter = new StateHandleAdapter();
            mPlayerContext = new PlayerContext(mStateHandleAdapter, isFullMode);
            // Seeds the current rect from the context's starting mode, so getScale works when
            // initView builds the loading view.
            mCurVideoRect = mPlayerContext.getWindowRect();
        }
    }

    private void initView() {
        // The addView order sets the stacking: video at the bottom, loading above it, station logo
        // on top.
        mVideoView = new ScaleFrameLayout(getActivity());
        mRootView.addView(mVideoView);
        mPlayLoadingView = new OSPlayLoadingView(getActivity(), getScale(), R.layout.ottlive_os_menu_loading_layout);
        mRootView.addView(mPlayLoadingView);
        mStationViewController = new StationViewController(getActivity());
        mRootView.addView(mStationViewController.getStationView());
    }

    /**
     * 初始化播放器内容
     *
     * @return true: 初始化成功
     */
    private boolean init() {
        // Created before the data is validated, so popup-related events still have a controller
        // even when init fails.
        mPopupViewController = new PopupViewController(getActivity(), mRootView, mPlayerContext);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Invalid data only logs; mVideoPlayer stays unset and isPlayerDestroyed reports true.
            mLivePlayerData = (LivePlayerData) bundle.get(KEY_DATA);
            if (!JumpUtils.isValidPlayData(mLivePlayerData)) {
                MGLog.e(TAG, "init error: invalid intent!");
            } else {
                if (initVideoPlayer()) {
                    open();
                    return true;
                }
            }
        }
        return false;
    }

    public PlayerContext getPlayerContext() {
        return mPlayerContext;
    }

    private boolean initVideoPlayer() {
        // getVideoPlayerImpl yields null for unsupported channel types, the instanceof check then
        // fails and false is returned.
        mVideoPlayer = getVideoPlayerImpl(mLivePlayerData);
        boolean initPlayer = false;
        if (mVideoPlayer instanceof BaseAbsLivePlayer && mStateHandleAdapter != null) {
            BaseAbsLivePlayer baseVideoPlayer = (BaseAbsLivePlayer) mVideoPlayer;
            baseVideoPlayer.setActivity(getActivity());
            baseVideoPlayer.setVideoViewGroup(mVideoView);
            baseVideoPlayer.setLoadingView(mPlayLoadingView);
            // Every view and context hookup is made before baseVideoPlayer.init runs, and the
            // first-resume flag is taken from the fragment's current state.
            baseVideoPlayer.setFragmentFirstResume(mIsFirstResume);
            mPlayerContext.reSetUpPlayerOfAdapter(baseVideoPlayer);
            baseVideoPlayer.setPlayerContext(mPlayerContext);
            baseVideoPlayer.init();
            initPlayer = true;
        }
        return initPlayer;
    }

    /**
     * 打开播放器
     */
    private void open() {
        // An IllegalStateException from open is caught and logged, and the loading title update
        // after it is then skipped.
        try {
            MGLog.d(TAG, "open player" + this);
            mVideoPlayer.open(mLivePlayerData);
            updatePlayerLoadingTitle();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            MGLog.e(TAG, " playerData error: invalid dataType");
        }
    }

    //切换频道
    @Subscribe
    public void switchChannel(SwitchVideoEvent event) {
        if (event != null) {
            // Loading is hidden before the switch; the new player's open then refreshes the
            // loading title.
            hidePlayerLoadingView();
            LivePlayerData livePlayerData = event.getData();
            switchVideo(livePlayerData);

            // Records the current page info as the source page for reporting after a user channel
            // switch.
            ReportCacheManager.getInstance().setFromPageInfo(LiveDataProvider.getInstance().getCurPageInfo());
        }
    }

    @Subscribe
    public void resumePlayer(ResumeVideoEvent event) {
        if (event != null) {
            LivePlayerData livePlayerData = event.getData();
            // Same switch as switchChannel, but loading visibility and report page info are left
            // unchanged.
            switchVideo(livePlayerData);
        }
    }

    //自动播放下一个节目
    @Subscribe
    public void playNextProgram(PlayNextProgramEvent event) {
        if (event != null) {
            Context context = getActivity();
            // When the fragment is detached the whole event is dropped, including the switch.
            if (context != null) {
                String tips = event.getTips();
                // Falls back to the default next-program tip when the event carries none; the
                // toast is shown even if the data below turns out to be null.
                if (null == tips) {
                    tips = context.getString(R.string.ottlive_tip_goto_next_program);
                }
                ToastHelper.showToast(context, tips);
                LivePlayerData livePlayerData = event.getData();

                if (null == livePlayerData) {
                    MGLog.e(TAG, "livePlayerData is null , can't switch channel");
                    return;
                } else {
                    // Marks the data as auto-play before switching.
                    livePlayerData.setAutoPlay(true);
                    switchVideo(livePlayerData);
                    ReportCacheManager.getInstance().setFromPageInfo(LiveDataProvider.getInstance().getCurPageInfo());
                }
            }
        }
    }

    //只处理启动TipTask的消息
    @Subscribe
    public void dealEmptyMessage(EmptyEvent emptyEvent) {
        if (emptyEvent == null) {
            return;
        }
        EmptyEvent.EventType eventType = emptyEvent.getEventType();
        // Any other EmptyEvent type is ignored.
        if (eventType == EmptyEvent.EventType.TYPE_START_TIP_TASK) { //回调启动TipTask
            startTipTask();
        }
    }

    //显示分类频道列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showCategoryListJobDone(CategoryListEvent event) {
        // Unlike the other subscribers here, which use EventBus's default POSTING mode and run on
        // the posting thread, this one is delivered on the main thread.
        if (event == null || mLivePlayerData == null) {
            return;
        }
        CategoryChannelListModel data = event.getData();
        boolean isFirstShow = event.isFirstShow();
        if (mPopupViewController != null) {
            // SHOW passes false and REFRESH passes true as the third argument; any other event
            // type does nothing.
            if (CategoryListEvent.EventType.SHOW_CATEGORY_CHANNEL_LIST.equals(event.getEventType())) {
                mPopupViewController.showCategoryListView(data, mLivePlayerData, false, isFirstShow);
            } else if (CategoryListEvent.EventType.REFRESH_CATEGORY_CHANNEL_LIST.equals(event.getEventType())) {
                mPopupViewController.showCategoryListView(data, mLivePlayerData, true, isFirstShow);
            }
        }
    }

    //显示节目单信息
    @Subscribe
    public void onPlayBillDone(PlayBillEvent event) {
        if (event != null) {
            PlayBillModel playBillModel = event.getData();
            if (playBillModel == null) {
                MGLog.d(TAG, "PlayBillModel is null");
            } else {
                if (mPopupViewController != null) {
                    mPopupViewController.showPlayBillView(playBillModel);
                }
            }
        }
    }

    //显示频道信息
    @Subscribe
    public void showChannelInfoView(ChannelInfoShowEvent event) {
        if (mPopupViewController != null && event != null) {
            VideoInfoModel videoInfoModel = event.getData();
            mPopupViewController.showChannelInfoView(videoInfoModel);
        }
    }

    //显示当前节目提示
    @Subscribe
    public void showChannelTipView(ChannelTipShowEvent event) {
        if (mPopupViewController != null && event != null) {
            VideoInfoModel videoInfoModel = event.getData();
            // Only the current program of the model is handed to the tip view.
            if (videoInfoModel == null) {
                MGLog.d(TAG, "VideoInfoModel is null");
            } else {
                mPopupViewController.showChannelTipView(videoInfoModel.getCurrentprogram());
            }
        }
    }

    //显示台标
    @Subscribe
    public void showStationView(StationShowEvent event) {
        if (event == null || mLivePlayerData == null) {
            return;
        }
        CategoryChannelListModel.CategoryBean.ChannelsBean data = event.getData();
        if (mStationViewController != null && data != null) {
            // Live-type data shows just the channel name; otherwise the channel number, formatted
            // by DataUtils.formatStringAdd0 to DEFAULT_CHANNEL_NUMBER_LENGTH, is shown beside the
            // name.
            if (LivePlayerData.isLiveByType(mLivePlayerData.getType())) {
                mStationViewController.showLiveStationView(data.getName());
            } else {
                mStationViewController.showChannelStationView(
                        DataUtils.formatStringAdd0(data.getChannel_number(), LiveModuleConstant.DEFAULT_CHANNEL_NUMBER_LENGTH), data.getName());
            }
        }
    }

    //显示隐藏menu
    @Subscribe
    public void dealMenuEvent(MenuEvent event) {
        if (event == null) {
            return;
        }
        // Only BaseAbsLivePlayer players support the menu; any other player leaves the event
        // unhandled.
        if (mVideoPlayer instanceof BaseAbsLivePlayer) {
            BaseAbsLivePlayer baseAbsLivePlayer = (BaseAbsLivePlayer) mVideoPlayer;
            boolean isShowMenu = event.isShowMenu();
            if (isShowMenu) {
                baseAbsLivePlayer.showMenu();
            } else {
                baseAbsLivePlayer.hideMenu();
            }
        }
    }

    //设置在线人数
    @Subscribe
    public void dealOnLineCountEvent(OnLineCountEvent event) {
        if (event == null) {
            return;
        }
        if (mStationViewController != null) {
            // The live task is started before each refresh of the online count.
            mStationViewController.startLiveTask();
            mStationViewController.refreshOnlineCount(event.getOnLineCount());
        }
    }

    //直播资源更新
    @Subscribe
    public void onAssetsUpdateEvent(AssetsUpdateEvent event) {
        MGLog.d(TAG, "onAssetsUpdateEvent");
        if (event != null) {
            // When the playing program no longer exists in the updated assets, a
            // PlayNextProgramEvent is posted with the current data and a tip, and playNextProgram
            // handles it.
            boolean isCurrentProgramExisted = AssetsCompareUtils.isCurProgramExisted(event.getCurrentModel(), mLivePlayerData);
            if (!isCurrentProgramExisted) {//当前台已被删除
                LiveEventBusHelper.postPlayNextProgramEvent(mLivePlayerData, "2010261");
            }
        }
    }

    //隐藏Loading
    @Subscribe
    public void onPlayerLoadingHideEvent(PlayerLoadingHideEvent event) {
        if (event != null) {
            hidePlayerLoadingView();
        }
    }

    //跳转到点播更换数据，根据SP重新认定 mLivePlayerData
    private void changeLivePlayData() {
        mLivePlayerData = DataUtils.getLivePlayerDataFromSP();
        if (LivePlayerData.isActivityLiveByChannelType(mLivePlayerData.getChannelType())) {
            CategoryChannelListModel categoryChannelListModel = LiveDataProvider.getInstance().getCategoryChannelListModel();
            CategoryChannelListModel.CategoryBean.ChannelsBean channelsBean = DataUtils.getCurrentChannelBean(categoryChannelListModel, mLivePlayerData);
            if (channelsBean != null) {
                // Only activity channels whose entry is still found are checked for start or end
                // status; a not-started or ended program is replaced by the next channel chosen by
                // getNextNoVipChannel.
                DataUtils.LiveStatus status = DataUtils.getPlayStatus(channelsBean);
                if (DataUtils.LiveStatus.STATUS_NOT_START.equals(status) ||//跳回来后节目未开播，应该自动播放下一个节目
                        DataUtils.LiveStatus.STATUS_END.equals(status)) {//跳回来后节目已经结束，应该自动播放下一个节目
                    mLivePlayerData = DataUtils.getLivePlayerDataFromChannelBean(DataUtils.getNextNoVipChannel(categoryChannelListModel, mLivePlayerData));
                }
            }
        }
    }

    /**
     * 显示返回播放的Tost
     *
     * @param livePlayerData
     */
    private void showBackToPlayToast(LivePlayerData livePlayerData) {
        if (livePlayerData != null) {
            String backTip;
            // The toast text depends on channel type: activity channels get the live tip, all
            // others the carousel tip.
            if (LivePlayerData.isActivityLiveByChannelType(livePlayerData.getChannelType())) {
                backTip = getString(R.string.ottlive_tip_goto_live_play);
            } else {
                backTip = getString(R.string.ottlive_tip_goto_carousel_play);
            }
            ToastHelper.showToast(getActivity(), backTip);
        }
    }

    private IMgtvVideoPlayer getVideoPlayerImpl(LivePlayerData livePlayerData) {
        // Only carousel and activity channel types map to a factory key; every other type returns
        // null.
        String channelType = livePlayerData.getChannelType();
        if (LivePlayerData.isCarouselTvLiveByChannelType(channelType)) {
            return MgtvLivePlayerFactory.createPlayer("mgtv_carousel_live_player_v1.0");
        } else if (LivePlayerData.isActivityLiveByChannelType(channelType)) {
            return MgtvLivePlayerFactory.createPlayer("mgtv_activity_live_player_v1.0");
        }
        return null;
    }

    //启动TipTask
    private void startTipTask() {
        if (mPopupViewController != null) {
            mPopupViewController.startTipTask();
        }
    }

    public int getProgramProgress() {
        int program = 0;
        if (mVideoPlayer != null) {
            int position = mVideoPlayer.getCurrentPosition();
            int duration = mVideoPlayer.getDuration();
            // Gives a whole percentage, e.g. position 30000 and duration 120000 give 3000000 /
            // 120000 = 25. A zero or negative value on either side gives 0.
            if (position > 0 && duration > 0) {
                program = position * 100 / duration;
            }
        }
        return program;
    }

    private void switchVideo(LivePlayerData livePlayerData) {
        if (livePlayerData == null) {
            MGLog.e(TAG, "livePlayerData is null , can't switch channel");
        } else {
            MGLog.i(TAG, ">>>>>>>> 切换频道 --- " + livePlayerData.getChannelName());
            // The new data is stored before the old player is released, so later handlers see the
            // new channel even if building its player fails.
            mLivePlayerData = livePlayerData;
            //释放之前的
            if (mVideoPlayer != null) {
                // The old player is released but not nulled here; initVideoPlayer then overwrites
                // mVideoPlayer.
                mVideoPlayer.release();
                MGLog.d(TAG, ">>>>>>>> 播放器释放结束");
            }
            // The station logo and popup tasks of the old channel are cleared so they do not carry
            // over to the new one.
            stopStationView();
            //取消弹窗任务并隐藏弹窗
            if (mPopupViewController != null) {
                mPopupViewController.cancelTask();
                mPopupViewController.hidePopupView();
            }
            if (initVideoPlayer()) {
                open();
            }
        }
    }

    private void stopStationView() {
        if (null != mStationViewController) {
            if (mStationViewController.getStationView() != null) {
                mStationViewController.getStationView().hide();
            }
            mStationViewController.clear();
        }
    }

    public void onBackPressed() {
        if (mBackPressedListener != null) {
            mBackPressedListener.onBackPressed();
        }
    }

    /**
     * The player gets the key first, and when it consumes it, popups are hidden. Otherwise the
     * popups try it, and only then is back handling tried. Returns false while either the popup
     * controller or the player is null, e.g. after release.
     */
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean result = false;
        if (mPopupViewController != null && mVideoPlayer != null) {
            boolean isPlayerKeyEvent = false;
            boolean isPopupKeyEvent = false;
            isPlayerKeyEvent = mVideoPlayer.dispatchKeyEvent(event);
            // 播放器处理了按键时关闭弹窗
            if (isPlayerKeyEvent) {
                mPopupViewController.hidePopupView();
            } else {
                isPopupKeyEvent = mPopupViewController.dispatchKeyEvent(event);
            }

            MGLog.d(TAG, "dispatchKeyEvent:" + event + ",isPlayerKeyEvent:" + isPlayerKeyEvent + "isPopupKeyEvent:" + isPopupKeyEvent);
            // Short-circuiting means dealBackKeyEvent only runs when neither the player nor the
            // popups consumed the key.
            result = isPlayerKeyEvent || isPopupKeyEvent || dealBackKeyEvent(event);
        }
        return result;
    }

    private boolean dealBackKeyEvent(KeyEvent event) {
        // Only the ACTION_DOWN of BACK is consumed; its ACTION_UP returns false.
        if (null != event && KeyEvent.ACTION_DOWN == event.getAction()
                && KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
            onBackPressed();
            return true;
        }
        return false;
    }

    /**
     * The player and popup controller are nulled so onResume can detect and rebuild them. The
     * station controller is only cleared, since its view stays attached to the root.
     */
    public void release() {
        if (mVideoPlayer != null) {
            mVideoPlayer.release();
            mVideoPlayer = null;
        }
        if (mPopupViewController != null) {
            mPopupViewController.release();
            mPopupViewController = null;
        }

        //清空台标消息
        if (mStationViewController != null) {
            mStationViewController.clear();
        }
    }

    /**
     * 判断播放器是否销毁
     *
     * @return ture：已销毁
     */
    public boolean isPlayerDestroyed() {
        if (mVideoPlayer == null) {
            return true;
        }
        return false;
    }

    //显示PlayerLoading
    private void showPlayerLoadingView() {
        if (null != mPlayLoadingView) {
            // Visibility is changed only when it differs; the hide counterpart below uses GONE,
            // not INVISIBLE.
            if (mPlayLoadingView.getVisibility() != View.VISIBLE) {
                mPlayLoadingView.setVisibility(View.VISIBLE);
            }
        }
    }

    //隐藏Loading
    private void hidePlayerLoadingView() {
        if (null != mPlayLoadingView) {
            if (mPlayLoadingView.getVisibility() == View.VISIBLE) {
                mPlayLoadingView.setVisibility(View.GONE);
            }
        }
    }

    private void updatePlayerLoadingViewSize(float[] scale) {
        if (mPlayLoadingView != null) {
            mPlayLoadingView.updateViewSize(scale);
        }
    }

    private void updatePlayerLoadingTitle() {
        if (mPlayLoadingView == null) {
            MGLog.e(TAG, "mPlayLoadingView is null !");
            return;
        }
        // The title comes from PlayerContext, so it follows the current full or small mode.
        String title = mPlayerContext.getLoadingTip(getActivity());
        mPlayLoadingView.updateTitle(title);
    }

    private void setLayoutParams(Rect rect) {
        // The container passed to initRootView is resized. Non-margin params are wrapped in
        // MarginLayoutParams built from them, so width and height are kept before they are
        // overwritten.
        ViewGroup.LayoutParams lp = mContainer.getLayoutParams();
        ViewGroup.MarginLayoutParams mlp;
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            mlp = (ViewGroup.MarginLayoutParams) lp;
        } else {
            mlp = new ViewGroup.MarginLayoutParams(lp);
        }

        if (mVideoPlayer != null) {
            // The player is told the new rect before the container's params change.
            mVideoPlayer.adjust(new AdjustType(4, rect));
        }
        // The rect maps directly onto size and margins, e.g. Rect(100, 50, 740, 410) gives width
        // 640, height 360, leftMargin 100 and topMargin 50.
        mlp.width = rect.width();
        mlp.height = rect.height();
        mlp.leftMargin = rect.left;
        mlp.topMargin = rect.top;
        mContainer.setLayoutParams(mlp);
    }

    public void changePlayerState() {
        if (mPlayerContext != null) {
            // The toggle is delegated to PlayerContext, which was built with mStateHandleAdapter.
            mPlayerContext.changePlayerState();
        }
    }

    /**
     * A non-static inner class, so its callbacks read and update the fragment's rect, views and
     * controllers directly.
     */
    public class StateHandleAdapter {
        /**
         * Null until setPlayer is called; each callback below checks it before use.
         */
        private BaseAbsLivePlayer mPlayer;

        public void setPlayer(BaseAbsLivePlayer baseAbsLivePlayer) {
            mPlayer = baseAbsLivePlayer;
        }

        public void onChangeToLittleWindow() {
            // 视频大小重设
            mCurVideoRect = mPlayerContext.getWindowRect();
            setLayoutParams(mCurVideoRect);

            // loading的尺寸和title切换
            updatePlayerLoadingViewSize(getScale());
            updatePlayerLoadingTitle();

            // The small window drops the station logo and all popups before the player is
            // notified, and an exit-full-player event is posted last.
            stopStationView();

            if (mPopupViewController != null) {
                mPopupViewController.clearPopupView();
                mPopupViewController.cancelTask();
            }
            if (mPlayer != null) {
                mPlayer.onChangeToLittleWindow();
            }
            LiveEventBusHelper.postExitFullPlayerEvent();
        }

        public void onChangeToFullWindow() {
            // 视频大小重设
            mCurVideoRect = mPlayerContext.getWindowRect();
            setLayoutParams(mCurVideoRect);

            // loading的尺寸和title切换
            updatePlayerLoadingViewSize(getScale());
            updatePlayerLoadingTitle();

            // The tip task starts only while a program is playing, and the player is notified only
            // when both it and the popup controller exist.
            if (mPlayer != null && mPopupViewController != null) {
                if (mPlayer.isPlayingProgram()) {
                    mPopupViewController.startTipTask();
                }
                if (mPlayer != null) {
                    mPlayer.onChangeToFullWindow();
                }
            }
        }

        public void onFirstFrame(boolean isFullWindow) {
            // A first frame in the small window does nothing. In full window, popups are refreshed
            // if their task is already running; otherwise the player is asked to start its
            // full-window tasks.
            if (isFullWindow) {
                if (mPopupViewController != null && mPopupViewController.isTaskStarted()) {
                    mPopupViewController.refreshPopupView();
                } else if (mPopupViewController != null) {
                    startTaskWhenFullWindow();
                }
            }
        }

        private void startTaskWhenFullWindow() {
            if (mPlayer != null) {
                mPlayer.startTaskWhenFullWindow();
            }
        }
    }

    /**
     * Implemented by the host and set through setBackPressedListener; it is called for handled
     * BACK key downs and for direct onBackPressed calls.
     */
    public interface BackPressedListener {
        void onBackPressed();
    }

    public void setBackPressedListener(BackPressedListener backPressedListener) {
        mBackPressedListener = backPressedListener;
    }

    private float[] getScale() {
        // The scale is derived from mCurVideoRect, which each window change updates before it
        // calls this.
        return PlayerUtil.getScaleByRect(mCurVideoRect);
    }
}
