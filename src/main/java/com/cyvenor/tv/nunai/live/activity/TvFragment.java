/*
 * Shows a live-TV page: a loading or retry view while the category and channel list is preloaded,
 * then a small channel list beside a small player window held by a child LiveFragment. Once data
 * arrives, realLoad restores the last played channel from stored player data, positions the list,
 * sets the titles and adds the LiveFragment; between onResume and onPause, EventBus events keep
 * the list and titles in step with what plays. Each key press is routed by where focus is: the top
 * tab, the cover layer, the full-screen player, the player area or the list. In small-window mode
 * a TimerHandler fades in a dark cover layer after idle time and gives it focus; the next key
 * removes it and restores the last focused view.
 */
package com.cyvenor.tv.nunai.live.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewCompat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;

import com.cyvenor.tv.base.core.EventBusUtils;
import com.cyvenor.tv.base.core.ReportCacheManager;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.TimeUtils;
import com.cyvenor.tv.base.core.fragment.DesktopFragment;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.lib.baseview.ScaleFrameLayout;
import com.cyvenor.tv.lib.baseview.ScaleLinearLayout;
import com.cyvenor.tv.lib.baseview.ScaleTextView;
import com.cyvenor.tv.lib.jumper.common.OSJumper;
import com.cyvenor.tv.lib.utils.MarqueeHelper;
import com.cyvenor.tv.nunai.live.R;
import com.cyvenor.tv.nunai.live.data.LiveDataProvider;
import com.cyvenor.tv.nunai.live.data.model.CategoryChannelListModel;
import com.cyvenor.tv.nunai.live.data.model.PlayBillModel;
import com.cyvenor.tv.nunai.live.data.model.eventModel.AssetsUpdateEvent;
import com.cyvenor.tv.nunai.live.data.model.eventModel.ChangeWindowModeEvent;
import com.cyvenor.tv.nunai.live.data.model.eventModel.PlayNextProgramEvent;
import com.cyvenor.tv.nunai.live.data.model.eventModel.RefreshMgtvTitleEvent;
import com.cyvenor.tv.nunai.live.data.model.eventModel.ResumeVideoEvent;
import com.cyvenor.tv.nunai.live.data.model.eventModel.ShowErrorDialogEvent;
import com.cyvenor.tv.nunai.live.data.model.eventModel.SwitchVideoEvent;
import com.cyvenor.tv.nunai.live.player.LivePlayerData;
import com.cyvenor.tv.nunai.live.player.PlayCompatLogic;
import com.cyvenor.tv.nunai.live.player.state.PlayerContext;
import com.cyvenor.tv.nunai.live.ui.LiveIconTipView;
import com.cyvenor.tv.nunai.live.ui.categorychannellistview.LittleCategoryChannelListView;
import com.cyvenor.tv.nunai.live.utils.DataUtils;
import com.cyvenor.tv.nunai.live.utils.DialogHelper;
import com.cyvenor.tv.nunai.live.utils.TimerHandler;
import com.cyvenor.tv.nunai.live.utils.ToastHelper;
import com.cyvenor.tv.sdk.desktop.view.LoadingAndRetryView;
import com.cyvenor.tv.sdk.recyclerview.IBorderListener;

import org.greenrobot.eventbus.Subscribe;

/**
 * 自有直播
 */
public class TvFragment extends DesktopFragment implements ViewTreeObserver.OnGlobalFocusChangeListener, LoadingAndRetryView.OnRetryClickListener {
    private static final String TAG = "TvFragment";
    private Context mContext;
    private ILiveContainer mLiveContainerListener; // 容器监听，控制头部区域显示/隐藏
    private IBorderListener mBorderListener; // 边界监听
    private View mHistoryView;  // 之前获得焦点的view
    private LoadingAndRetryView mLoadingAndRetryView;
    private ScaleFrameLayout mContentSFL;
    private ScaleFrameLayout mPlayerContentSFL;

    private LittleCategoryChannelListView mCategoryChannelListView;  // 小频道列表
    private LiveIconTipView mLiveIconTipView;
    private ScaleLinearLayout mPlayerAreaLL;
    private ScaleTextView mMainTitleSTV; //左上方标题
    private ScaleTextView mSubTitleSTV;

    private LiveFragment mLiveFragment;
    private FragmentManager mChildFM;
    /**
     * Shortest time in ms from the entry time recorded in onPageEnter to the start of the player;
     * onPreLoadSuccess waits out whatever is left of it.
     */
    private final int MAX_DELAY_TIME = 2000;
    /**
     * Idle time in ms that mHandler reports; with no key press for this long in small-window mode,
     * intoCoverMode runs.
     */
    private final int DEFAULT_TIME_INTO_COVER_MODE = 10000;
    private final float COVER_MODE_START_ALPHA = 0;
    /**
     * The cover layer fades from alpha 0 to 0.7 over COVER_MODE_ANIM_TIME. The same 400 ms also
     * delays its focus request after fade-in and its removal after fade-out, so each happens once
     * the animation has ended.
     */
    private final float COVER_MODE_END_ALPHA = 0.7f;
    private final int COVER_MODE_ANIM_TIME = 400;
    /**
     * Created on the first intoCoverMode and reused afterwards. Its only child is a focusable
     * View, and dispatchKeyEvent tests that child's focus to tell that cover mode is active.
     */
    private ScaleFrameLayout mCoverLayer;
    /**
     * True when the latest global focus lies outside this fragment's view, for example in the
     * container's tab bar. It starts true, onGlobalFocusChanged updates it, and release sets it
     * back.
     */
    private boolean mIsFocusInTopTab = true;
    /**封面层动画结束后获取焦点*/
    private Runnable mCoverLayerRunnable = new Runnable() {
        @Override
        public void run() {
            // The layer is null until the first intoCoverMode, so the runnable may run before one
            // exists.
            if (mCoverLayer != null) {
                MGLog.d(TAG, "mCoverLayer requestFocus ");
                // Moving focus into the layer makes the next key take the cover branch of
                // dispatchKeyEvent, which only fires while the layer's child holds focus.
                mCoverLayer.requestFocus();
            }
        }
    };

    /**
     * Idle countdown for cover mode. startTimedHandler and suspendTimedHandler drive it, and
     * resetTimedHandler restarts it on key presses, so the cover appears only after
     * DEFAULT_TIME_INTO_COVER_MODE ms without one.
     */
    private TimerHandler mHandler = new TimerHandler() {
        @Override
        protected void onTimeArrived() {
            intoCoverMode();
        }

        @Override
        protected int getTime() {
            return DEFAULT_TIME_INTO_COVER_MODE;
        }
    };


    /**封装Border事件*/
    private IBorderListener mLinkViewBorderListener = new IBorderListener() {
        @Override
        public boolean onLeftBorder() {
            return TvFragment.this.onLeftBorder();
        }

        @Override
        public boolean onRightBorder() {
            return false; // 不响应右边界事件
        }

        @Override
        public boolean onTopBorder() {
            return TvFragment.this.onTopBorder();
        }

        @Override
        public boolean onBottomBorder() {
            return TvFragment.this.onBottomBorder();
        }
    };

    private View.OnFocusChangeListener mPlayerAreaFocusChangeLis;  // 控制播放区域获焦时展开和未获焦时收起图标+缩略介绍

    public TvFragment() {
        // The listener reads mContext, which initRootView assigns just after initView attaches it.
        // Focus changes only arrive once the view is on screen, so mContext is set by then.
        mPlayerAreaFocusChangeLis = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Views are bound in initView; until then there is nothing to restyle.
                if (mLiveIconTipView == null || mMainTitleSTV == null || mSubTitleSTV == null) {
                    return;
                }

                // Focus expands the icon tip, starts the subtitle marquee and turns both titles
                // white. Losing focus shrinks the tip, resets the marquee and dims the titles to
                // shallow white.
                if (hasFocus) {
                    mLiveIconTipView.expandView();
                    MarqueeHelper.startMarquee(mSubTitleSTV);
                    mMainTitleSTV.setTextColor(mContext.getResources().getColor(R.color.ottlive_white));
                    mSubTitleSTV.setTextColor(mContext.getResources().getColor(R.color.ottlive_white));
                } else {
                    mLiveIconTipView.shrinkView();
                    MarqueeHelper.resetMarquee(mSubTitleSTV);
                    mSubTitleSTV.setTextColor(mContext.getResources().getColor(R.color.ottlive_shallow_white));
                    mMainTitleSTV.setTextColor(mContext.getResources().getColor(R.color.ottlive_shallow_white));
                }
            }
        };
    }

    @Override
    public View initRootView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        MGLog.d(TAG, "onCreateView");
        // Inflated with attachToRoot false, so the returned root is the layout itself.
        View view = inflater.inflate(R.layout.ottlive_fragment_mgtv, container, false);
        initView(view);
        // The host activity. It is used for colours, the offline toast and the error dialog, which
        // is only shown when this is an Activity.
        mContext = getActivity();
        return view;
    }

    @Override
    public void onResume() {
        MGLog.d(TAG, "onResume");
        super.onResume();
        // Subscribers only receive events while resumed; onPause unregisters, so events posted
        // while paused are not handled here.
        EventBusUtils.register(this);

        View view = getView();
        if (view != null) {
            // The global focus listener feeds onGlobalFocusChanged, which keeps mHistoryView and
            // mIsFocusInTopTab current.
            view.getViewTreeObserver().addOnGlobalFocusChangeListener(this);
        }
    }

    @Override
    public void onPause() {
        MGLog.d(TAG, "onPause");
        EventBusUtils.unregister(this);

        // The countdown stops so cover mode cannot start while paused.
        suspendTimedHandler();

        View view = getView();
        MGLog.d(TAG, "view :" + view);
        if (view != null) {
            // Pairs with the registration made in onResume.
            view.getViewTreeObserver().removeOnGlobalFocusChangeListener(this);
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        MGLog.d(TAG, "onStop");
        super.onStop();
    }

    @Override
    public void enterDesktop() {

    }

    @Override
    public void exitDesktop() {

    }

    @Override
    public void onPageLeave() {
        super.onPageLeave();
        // Records the current page info as the from-page before leaving, read from
        // LiveDataProvider through getCurPageInfo.
        setFromPageInfo(getCurPageInfo());
        // Must run before release: changeToLittleWindow only acts while mLiveFragment is set, and
        // release clears it. Running it first shows the head area again and switches the player
        // back.
        if (isFullWindowMode()) {
            changeToLittleWindow();
        }
        if (null != getView()) {
            // Cancels a delayed player start still waiting from onPreLoadSuccess, so no load
            // happens after the page is left.
            getView().removeCallbacks(mPlayerStartTask);
        }
        // Removes the LiveFragment and resets focus state and the timer; the next onPageEnter
        // rebuilds everything through lazyLoad.
        release();
    }

    @Override
    public void onPageEnter() {
        if (!isPageEnter()) { //会出现重复调用onPageEnter情况
            super.onPageEnter();
            // This timestamp is the start point that onPreLoadSuccess subtracts to work out how
            // long the loading view stays up.
            LiveDataProvider.getInstance().updateMgtvFragmentResumeTime();
            lazyLoad();
        }
    }

    //真正销毁的方法
    @Override
    public void onDetach() {
        MGLog.d(TAG, "onDetach");
        super.onDetach();
        // Drops the container reference; release is safe after onPageLeave has already run because
        // it checks mLiveFragment for null.
        mLiveContainerListener = null;
        release();
    }

    private void lazyLoad() {
        MGLog.i(TAG, "onLazyLoad");
        checkCategoryChannelModel();
    }

    private void initView(View view) {
        // showLoading, hideLoading and showRetry use these fields without null checks, so initView
        // must run before any of them.
        mLoadingAndRetryView = (LoadingAndRetryView) view.findViewById(R.id.ottlive_fragment_loading_view);
        mContentSFL = (ScaleFrameLayout) view.findViewById(R.id.ottlive_first_content_sfl);
        mPlayerContentSFL = (ScaleFrameLayout) view.findViewById(R.id.ottlive_player_content);

        mCategoryChannelListView = (LittleCategoryChannelListView) view.findViewById(R.id.ottlive_little_category_channel_list_view);
        mPlayerAreaLL = (ScaleLinearLayout) view.findViewById(R.id.ottlive_player_area_ll);
        mMainTitleSTV = (ScaleTextView) view.findViewById(R.id.ottlive_main_title_stv);
        mSubTitleSTV = (ScaleTextView) view.findViewById(R.id.ottlive_sub_title_stv);
        mLiveIconTipView = (LiveIconTipView) view.findViewById(R.id.ottlive_icon_tip_view);

        mPlayerAreaLL.setOnFocusChangeListener(mPlayerAreaFocusChangeLis);
        // Retry clicks arrive at onPositiveClick and onNegativeClick below.
        mLoadingAndRetryView.setOnRetryClickListener(this);
    }

    private void checkCategoryChannelModel() {
        // Content stays hidden until the preload result arrives.
        showLoading();
        LiveDataProvider.getInstance().registerCategoryChannelPLRL(new LiveDataProvider.PreLoadResultListener() {
            @Override
            public void onPreLoadSuccess() {
                // Time in ms since onPageEnter stored the entry time.
                long loadingTime = TimeUtils.getCurrentTime() - LiveDataProvider.getInstance().getMgtvFragmentResumeTime();
                // Example: data ready 500 ms after entry gives 2000 - 500 = 1500 ms of delay; data
                // ready after 2500 ms gives -500, so the task runs at once.
                long delayTime = MAX_DELAY_TIME - loadingTime;
                MGLog.i(TAG, "start player task need delay : " + delayTime);

                // Without a view there is nothing to post on, so the task runs now and its own
                // page-state check decides whether to load.
                if (delayTime > 0 && getView() != null) {
                    getView().postDelayed(mPlayerStartTask, delayTime);
                } else {
                    mPlayerStartTask.run();
                }
            }

            @Override
            public void onPreLoadFailure() {
                MGLog.e(TAG, "rePreLoad CategoryChannelModel fail");
                // On failure the content stays hidden and the retry view appears in place of the
                // loader.
                hideLoading();
                showRetry();
            }
        });
    }

    /**
     * Loads only while the page is entered and the fragment is added and not detached; otherwise
     * it just hides the loader. The channel model is read from LiveDataProvider when the task
     * runs, not when it is posted.
     */
    private Runnable mPlayerStartTask = new Runnable() {
        @Override
        public void run() {
            MGLog.i(TAG, "rePreLoad CategoryChannelModel success");
            if (isPageEnter() && !isDetached() && isAdded()) {
                CategoryChannelListModel categoryChannelListModel = LiveDataProvider.getInstance().getCategoryChannelListModel();
                realLoad(categoryChannelListModel);
                // Called after realLoad, so hideLoading's full-window check already sees the new
                // LiveFragment.
                hideLoading();
            } else {
                MGLog.i(TAG, "TvFragment isDetached ，return !");
                hideLoading();
            }
        }
    };

    private void showLoading() {
        // INVISIBLE keeps the layout space of the content while the loading view covers it.
        mContentSFL.setVisibility(View.INVISIBLE);
        mPlayerContentSFL.setVisibility(View.INVISIBLE);
        mLiveIconTipView.setVisibility(View.INVISIBLE);
        mLoadingAndRetryView.setVisibility(View.VISIBLE);
        mLoadingAndRetryView.showLoading();
    }

    private void hideLoading() {
        mContentSFL.setVisibility(View.VISIBLE);
        mPlayerContentSFL.setVisibility(View.VISIBLE);
        // In full-window mode the tip stays hidden, matching the GONE set by changeToFullWindow.
        if (!isFullWindowMode()) {
            mLiveIconTipView.setVisibility(View.VISIBLE);
        }
        mLoadingAndRetryView.setVisibility(View.GONE);
        mLoadingAndRetryView.dismiss();
    }

    private void showRetry() {
        mContentSFL.setVisibility(View.INVISIBLE);
        mPlayerContentSFL.setVisibility(View.INVISIBLE);
        mLiveIconTipView.setVisibility(View.INVISIBLE);
        mLoadingAndRetryView.setVisibility(View.VISIBLE);
        mLoadingAndRetryView.showRetry();
    }

    private void realLoad(CategoryChannelListModel model) {
        // With no stored player data nothing loads, and the error logic runs with null instead.
        LivePlayerData livePlayerData = DataUtils.getLivePlayerDataFromSP();
        if (null != livePlayerData) {
            String livePlayerCategoryId = livePlayerData.getCategoryId();
            String cameraId = livePlayerData.getCameraId();
            String channelId;
            // Activity-live channels are identified by their activity id and all other channels by
            // their channel id; refreshCategoryListView and getLivePlayerData apply the same rule.
            if (LivePlayerData.isActivityLiveByChannelType(livePlayerData.getChannelType())) {
                //获取activityID
                channelId = livePlayerData.getActivityId();
            } else {
                channelId = livePlayerData.getChannelId();
            }
            // An empty stored id falls back to the model's default channel.
            if (StringUtils.equalsNull(channelId)) {
                channelId = DataUtils.getDefaultChannelId(model);
            }
            // Returns the category position and the channel position; a negative value means the
            // stored channel was not found in the model.
            int positionArray[] = DataUtils.getCategoryAndChannelPosition(model, livePlayerCategoryId, channelId);
            int categoryPosition = positionArray[0];//categoryPosition
            int channelPosition = positionArray[1];//channelPosition

            boolean isProgramError = false;
            // Example: a stored channel that is no longer listed gives negative positions.
            // Playback falls back to category 0 and channel 0 with isProgramError set, and the
            // offline toast appears on every entry except the first.
            if (categoryPosition < 0 || channelPosition < 0) {
                if (!LiveDataProvider.getInstance().isFirstEnterFragment()) {
                    ToastHelper.showOfflineToast(mContext);
                }
                categoryPosition = 0;
                channelPosition = 0;
                isProgramError = true;
            }
            //清除首次进入Fragment标识
            LiveDataProvider.getInstance().setNotFirstEnterFragment();
            // The list and titles are set before the player, and the positions are already clamped
            // to valid values.
            showCategoryChannelListView(model, categoryPosition, channelPosition);
            setCurrentProgramTitle(categoryPosition, channelPosition);
            MGLog.d(TAG, "realLoad and mLiveFragment is :" + mLiveFragment);
            // The LiveFragment is created once per load cycle. release sets mLiveFragment back to
            // null; until then, later calls only update the list and the titles.
            if (null == mLiveFragment) {
                loadLiveFragment(model, categoryPosition, channelPosition, livePlayerCategoryId, channelId, cameraId, isProgramError);
            }
        } else {
            PlayCompatLogic.getInstance().runErrorLogic(null);
        }
    }

    private void showCategoryChannelListView(CategoryChannelListModel model, int categoryPosition, int channelPosition) {
        if (mCategoryChannelListView != null) {
            // The border listener is set before show so that edge keys reach this fragment from
            // the start.
            mCategoryChannelListView.setBorderListener(mLinkViewBorderListener);
            mCategoryChannelListView.show();
            mCategoryChannelListView.updateData(model, categoryPosition, channelPosition);
            // Passes false where refreshCategoryListView passes its isNeedChangeFocus flag.
            mCategoryChannelListView.setPosition(categoryPosition, channelPosition, false);
        }
    }

    private void loadLiveFragment(CategoryChannelListModel channelList, int categoryPosition, int channelPosition,
                                  String livePlayerCategoryId, String channelId, String cameraId, boolean isProgramError) {
        Bundle bundle = new Bundle();
        // With no bean at these positions no LiveFragment is created, and mLiveFragment stays
        // null.
        CategoryChannelListModel.CategoryBean.ChannelsBean channelsBean =
                DataUtils.getChannelBean(channelList, categoryPosition, channelPosition);
        if (channelsBean != null) {
            mLiveFragment = new LiveFragment();
            // The type comes from the bean at the chosen position. In the error case that is the
            // default channel's type, not the stored one.
            boolean isActivityLive = LivePlayerData.isActivityLiveByChannelType(
                    LivePlayerData.parseChannelType(channelsBean.getType()));
            // 节目异常时，清空分类和cameraId，改用默认位置的频道
            if (isProgramError) {
                livePlayerCategoryId = null;
                cameraId = null;
                channelId = channelsBean.getId();
            }

            // An empty category id is replaced by the id of the category at categoryPosition.
            LivePlayerData livePlayerData = getLivePlayerData(StringUtils.equalsNull(livePlayerCategoryId) ?
                    DataUtils.getCategoryIdByIndex(categoryPosition) : livePlayerCategoryId, channelId, cameraId, isActivityLive);
            // The LiveFragment receives its start data under this argument key.
            bundle.putSerializable("LiveFragment_Data", livePlayerData);
            mLiveFragment.setArguments(bundle);
            // Back pressed inside the LiveFragment returns to the small window through
            // mBackPressedListener.
            mLiveFragment.setBackPressedListener(mBackPressedListener);
            mChildFM = getChildFragmentManager();

            if (mChildFM == null) {
                MGLog.e(TAG, "TvFragment getFragmentManager is null");
            } else {
                // The LiveFragment replaces whatever occupies the player container.
                // commitAllowingStateLoss avoids the exception a plain commit throws after state
                // is saved, and executePendingTransactions attaches the fragment at once, before
                // the caller hides the loader.
                FragmentTransaction fragmentTransaction = mChildFM.beginTransaction();
                fragmentTransaction.replace(R.id.ottlive_player_content, mLiveFragment);
                fragmentTransaction.commitAllowingStateLoss();
                try {
                    mChildFM.executePendingTransactions();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Builds new player data. Activity live gets the activity id, the camera id and the activity
     * type; carousel live gets only the channel id and the carousel type.
     */
    private LivePlayerData getLivePlayerData(String livePlayerCategoryId, String channelId, String cameraId, boolean isActivityLive) {
        LivePlayerData livePlayerData = new LivePlayerData();
        livePlayerData.setCategoryId(livePlayerCategoryId);
        if (isActivityLive) {
            livePlayerData.setActivityId(channelId);
            livePlayerData.setCameraId(cameraId);
            livePlayerData.setChannelType("channeltype_activity_live");
        } else {
            livePlayerData.setChannelId(channelId);
            livePlayerData.setChannelType("channeltype_carousel_live");
        }
        return livePlayerData;
    }

    /**
     * Walks up the child's parents recursively and returns true only when parent is a strict
     * ancestor. A null argument gives false, so a cover layer that was never created never
     * contains focus, and the root view itself is not its own descendant.
     */
    private boolean isDescendant(ViewGroup parent, View child) {
        if (null == parent || null == child) {
            return false;
        }
        boolean isDescendant = false;
        ViewParent parentView = child.getParent();
        if (parentView instanceof ViewGroup) {
            ViewGroup parentViewGroup = (ViewGroup) parentView;
            isDescendant = (parentViewGroup == parent);
            if (!isDescendant) {
                isDescendant = isDescendant(parent, parentViewGroup);
            }
        }
        return isDescendant;
    }
    
    private void startTimedHandler() {
        if(mHandler != null){
            mHandler.start();
        }
    }
    
    private void suspendTimedHandler() {
        if(mHandler != null){
            mHandler.suspend();
        }
    }
    
    /**
     * Suspending first makes the countdown restart from the full DEFAULT_TIME_INTO_COVER_MODE.
     */
    private void resetTimedHandler() {
        suspendTimedHandler();
        startTimedHandler();
    }

    /**
     * Without a listener, the border methods return their defaults: left, right and bottom give
     * true, top gives false.
     */
    public void setBorderListener(IBorderListener borderListener) {
        mBorderListener = borderListener;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Where focus last was decides the routing: outside this view counts as coming from the
        // tab.
        return dispatchKeyEvent(event, mIsFocusInTopTab);
    }

    private boolean dispatchKeyEvent(KeyEvent event, boolean isFromTab) {
        boolean isSuccess = false;
        MGLog.d(TAG, "event:" + event + "isFromTab:" + isFromTab);
        // Only key-down events are routed; ACTION_UP returns false.
        if (null == event || event.getAction() == KeyEvent.ACTION_UP) {
            return isSuccess;
        }

        // Focus outside the fragment in small-window mode: only DOWN is taken, and it brings focus
        // back inside through onKeyArrived. Other keys return false for the container to handle.
        if (isFromTab && !isFullWindowMode()) {
            if (KeyEvent.KEYCODE_DPAD_DOWN == event.getKeyCode()) {
                //大小窗口切换，不响应Tab事件，直接记入History
                onKeyArrived(event);
                isSuccess = true;
            }
        } else if (null != mCoverLayer && null != mCoverLayer.getChildAt(0)
                && mCoverLayer.getChildAt(0).hasFocus()) {
            //退出封面播放态，请求HistoryView
            exitCoverMode();
            // While the cover layer holds focus, any key is used only to leave cover mode: fade
            // out, restore the last focus and restart the countdown.
            historyViewRequestFocus();
            resetTimedHandler();
            isSuccess = true;
        } else if (isFullWindowMode()) {
            // In full-window mode every key goes to the LiveFragment; with no fragment the key is
            // consumed.
            if (mLiveFragment != null) {
                isSuccess = mLiveFragment.dispatchKeyEvent(event);
            } else {
                isSuccess = true;
            }
        } else {
            // Any key-down in the small window restarts the idle countdown, and BACK then suspends
            // it again.
            resetTimedHandler();
            if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
                //退出时，取消倒时响应
                suspendTimedHandler();
            }
            // The player area handles its own keys; everything else is handed to the channel list.
            if (mPlayerAreaLL != null && mCategoryChannelListView != null) {
                if (mPlayerAreaLL.hasFocus()) {
                    isSuccess = dealKeyEventForPlayerArea(event);
                } else {
                    isSuccess = mCategoryChannelListView.dispatchKeyEvent(event);
                }
            }
        }
        return isSuccess;
    }

    public ReportCacheManager.FromPageInfo getCurPageInfo() {
        return LiveDataProvider.getInstance().getCurPageInfo();
    }

    /**
     * Returns true by default. LEFT moves focus back into the list, UP and RIGHT return the border
     * result, CENTER or ENTER opens full window, and DOWN calls onBottomBorder but still returns
     * true. Any other key gives false.
     */
    private boolean dealKeyEventForPlayerArea(KeyEvent event) {
        boolean value = true;
        if (null == event || event.getAction() == KeyEvent.ACTION_UP) {
            return false;
        }
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                mCategoryChannelListView.historyViewRequestFocus();
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                value = onTopBorder();
                break;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                changeToFullWindow();
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                value = onRightBorder();
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                onBottomBorder();
                break;
            default:
                value = false;
                break;
        }
        return value;
    }

    @Subscribe
    public void switchChannel(SwitchVideoEvent switchVideoEvent) {
        if (switchVideoEvent != null) {
            LivePlayerData livePlayerData = switchVideoEvent.getData();
            refreshView(livePlayerData, true);
            setCurrentProgramTitle(livePlayerData);
        }
    }

    @Subscribe
    public void resumePlayer(ResumeVideoEvent resumeVideoEvent) {
        if (resumeVideoEvent != null) {
            // On resume the list is refreshed with the event's own focus flag; the titles are left
            // as they are.
            if (mCategoryChannelListView != null) {
                mCategoryChannelListView.clearMainRVItem();
            }
            LivePlayerData livePlayerData = resumeVideoEvent.getData();
            boolean isNeedChangeFocus = resumeVideoEvent.isNeedChangeFocus();
            refreshView(livePlayerData, isNeedChangeFocus);
        }
    }

    @Subscribe
    public void playNextProgram(PlayNextProgramEvent playNextProgramEvent) {
        if (playNextProgramEvent != null) {
            // The list's stored focus is restored before the refresh, which then moves focus to
            // the new program.
            if (mCategoryChannelListView != null) {
                mCategoryChannelListView.clearMainRVItem();
                mCategoryChannelListView.requestStoreFocus();
            }
            LivePlayerData livePlayerData = playNextProgramEvent.getData();
            refreshView(livePlayerData, true);
            setCurrentProgramTitle(livePlayerData);
        }
    }

    @Subscribe
    public void onRefreshMgtvTitleEvent(RefreshMgtvTitleEvent refreshMgtvTitleEvent) {
        if (refreshMgtvTitleEvent != null) {
            // The channel is looked up in the current model, then the titles refresh
            // asynchronously once the play bill is loaded.
            LivePlayerData livePlayerData = refreshMgtvTitleEvent.getData();
            CategoryChannelListModel categoryChannelListModel = LiveDataProvider.getInstance().getCategoryChannelListModel();
            CategoryChannelListModel.CategoryBean.ChannelsBean currentChannelBean = DataUtils.getCurrentChannelBean(categoryChannelListModel, livePlayerData);
            refreshCurrentProgramTitle(currentChannelBean);
        }
    }

    @Subscribe
    public void onAssetsUpdateEvent(AssetsUpdateEvent assetsUpdateEvent) {
        if (assetsUpdateEvent != null && mCategoryChannelListView != null) {
            MGLog.d(TAG, "onAssetsUpdateEvent --- refreshChannelList");
            // The new model is handed over without positions, then only the currently shown
            // channel list is redrawn.
            mCategoryChannelListView.updateData(assetsUpdateEvent.getCurrentModel());
            mCategoryChannelListView.refreshCurrentChannelList();
        }
    }

    @Subscribe
    public void dealChangeWindowModeEvent(ChangeWindowModeEvent changeWindowModeEvent) {
        if (changeWindowModeEvent != null) {
            if (changeWindowModeEvent.isChangeToFullWindow()) {
                changeToFullWindow();
            } else {
                changeToLittleWindow();
            }
        }
    }

    @Subscribe
    public void showErrorDialogEvent(ShowErrorDialogEvent showErrorDialogEvent) {
        // The dialog needs an Activity; with any other context the event is ignored.
        if (showErrorDialogEvent != null && mContext instanceof Activity) {
            DialogHelper.showErrorDialog((Activity) mContext, showErrorDialogEvent.getErrorCode());
        }
    }

    private void changeToLittleWindow() {
        // Nothing changes but a log line unless a LiveFragment exists. The countdown restarts
        // because cover mode only applies in the small window.
        if (mPlayerAreaLL != null && mLiveFragment != null && mLiveIconTipView != null) {
            //重启计时器
            startTimedHandler();
            mContentSFL.setVisibility(View.VISIBLE);
            // Focus goes back to the last view focused in the small window, or to the playing item
            // in the list when none was recorded; before the head area shows, whose first tab would
            // otherwise take the focus from the pager and switch to it.
            historyViewRequestFocus();
            if (mLiveContainerListener != null) {
                mLiveContainerListener.showHeadArea();
            }
            mLiveIconTipView.setVisibility(View.VISIBLE);
            if (mLiveFragment != null) {
                mLiveFragment.changePlayerState(); // 操作播放器实例，切换窗口模式  --- 小窗 或 全屏
            }
        } else {
            MGLog.e(TAG, "can't changeToLittleWindow !!!mPlayerAreaLL:" + mPlayerAreaLL + ",mLiveFragment" + mLiveFragment + ",mLiveIconTipView:" + mLiveIconTipView);
        }
    }

    private void changeToFullWindow() {
        // The countdown stops, so cover mode never starts over the full-screen player.
        if (mLiveFragment != null && mLiveIconTipView != null) {
            //释放计时器
            suspendTimedHandler();

            // The head area (the child tab bar) goes first: hiding the content, which holds the
            // focus, while the tab bar shows would hand the focus to its first tab and switch to it.
            if (mLiveContainerListener != null) {
                mLiveContainerListener.hideHeadArea();
            }
            // Only the list and title content is hidden; the player container stays visible and
            // shows full screen.
            mContentSFL.setVisibility(View.INVISIBLE);
            mLiveIconTipView.setVisibility(View.GONE);
            if (mLiveFragment != null) {
                mLiveFragment.changePlayerState(); // 操作播放器实例，切换窗口模式  --- 小窗 或 全屏
            }
        } else {
            MGLog.e(TAG, "can't changeToFullWindow !!!mLiveFragment:" + mLiveFragment + ",mLiveIconTipView:" + mLiveIconTipView);
        }
    }

    private void refreshView(LivePlayerData livePlayerData, boolean isNeedChangeFocus) {
        // In full-window mode the list's main item is cleared before the list is repositioned.
        if (isFullWindowMode()) {
            if (mCategoryChannelListView != null) {
                mCategoryChannelListView.clearMainRVItem();
            }
        }
        refreshCategoryListView(livePlayerData, isNeedChangeFocus);
    }

    private void refreshCategoryListView(LivePlayerData livePlayerData, boolean isNeedChangeFocus) {
        // Positions are worked out again from the provider's current model. Unlike realLoad,
        // negative positions are passed to the list unchanged.
        CategoryChannelListModel categoryChannelListModel = LiveDataProvider.getInstance().getCategoryChannelListModel();
        if (null != livePlayerData) {
            String channelId;
            if (LivePlayerData.isActivityLiveByChannelType(livePlayerData.getChannelType())) {
                channelId = livePlayerData.getActivityId();
            } else {
                channelId = livePlayerData.getChannelId();
            }
            int positionArray[] = DataUtils.getCategoryAndChannelPosition(categoryChannelListModel, livePlayerData.getCategoryId(), channelId);
            int categoryPosition = positionArray[0];//categoryPosition
            int channelPosition = positionArray[1];//channelPosition
            mCategoryChannelListView.updateData(categoryChannelListModel, categoryPosition, channelPosition);
            mCategoryChannelListView.setPosition(categoryPosition, channelPosition, isNeedChangeFocus);
        }
    }

    /**
     * The subtitle is always set, empty when no title is found. The main title changes only when
     * the channel is found, so a lookup that fails keeps the old name.
     */
    private void setCurrentProgramTitle(LivePlayerData livePlayerData) {
        CategoryChannelListModel categoryChannelListModel = LiveDataProvider.getInstance().getCategoryChannelListModel();
        CategoryChannelListModel.CategoryBean.ChannelsBean currentChannelBean = DataUtils.getCurrentChannelBean(categoryChannelListModel, livePlayerData);
        String subTitle = DataUtils.getCurrentRealProgramTitle(currentChannelBean);
        mSubTitleSTV.setText(DataUtils.nullToEmptyStr(subTitle));
        if (null != currentChannelBean) {
            mMainTitleSTV.setText(DataUtils.nullToEmptyStr(currentChannelBean.getName()));
        }
    }

    /**
     * Same title rules as the overload above, but the channel is found by list position instead of
     * by player data.
     */
    private void setCurrentProgramTitle(int categoryPosition, int channelPosition) {
        CategoryChannelListModel categoryChannelListModel = LiveDataProvider.getInstance().getCategoryChannelListModel();
        CategoryChannelListModel.CategoryBean.ChannelsBean currentChannelBean = DataUtils.getChannelBean(categoryChannelListModel, categoryPosition,channelPosition);
        String subTitle = DataUtils.getCurrentRealProgramTitle(currentChannelBean);
        mSubTitleSTV.setText(DataUtils.nullToEmptyStr(subTitle));
        if(null != currentChannelBean){
            mMainTitleSTV.setText(DataUtils.nullToEmptyStr(currentChannelBean.getName()));
        }
    }

    /**
     * Waits for the carousel play bill, then sets the subtitle to the currently playing program,
     * or to the bean's own title when none is playing. Failure sets both titles from the bean
     * without any check.
     */
    private void refreshCurrentProgramTitle(final CategoryChannelListModel.CategoryBean.ChannelsBean currentChannelBean) {
        if (currentChannelBean != null) {
            LiveDataProvider.getInstance().registerCarouselPlayBillPLRL(new LiveDataProvider.PreLoadResultListener() {
                @Override
                public void onPreLoadSuccess() {
                    PlayBillModel.PlayBillItemModel playBillItemModel = DataUtils.getCurrentPlayingProgram();
                    String mainTitle = currentChannelBean.getName();
                    // The callback is asynchronous, so it compares the channel name with the
                    // displayed main title to skip channels the user has already left.
                    if (mainTitle != null && mainTitle.equals(mMainTitleSTV.getText())) {
                        //异步回调，频道已切换时不再刷新标题
                        String subTitle;
                        if (null == playBillItemModel) {
                            subTitle = DataUtils.getCurrentRealProgramTitle(currentChannelBean);
                        } else {
                            subTitle = playBillItemModel.getProgramText();
                        }
                        MGLog.i(TAG, ">>>>>>>> 当前节目名称:" + subTitle);
                        mSubTitleSTV.setText(DataUtils.nullToEmptyStr(subTitle));
                        mMainTitleSTV.setText(DataUtils.nullToEmptyStr(currentChannelBean.getName()));
                    }
                }

                @Override
                public void onPreLoadFailure() {
                    String subTitle = DataUtils.getCurrentRealProgramTitle(currentChannelBean);
                    mSubTitleSTV.setText(DataUtils.nullToEmptyStr(subTitle));
                    mMainTitleSTV.setText(DataUtils.nullToEmptyStr(currentChannelBean.getName()));
                }
            });
        }
    }

    /**
     * With no LiveFragment or player context this returns false, so before loading everything acts
     * as small-window mode.
     */
    private boolean isFullWindowMode() {
        if (mLiveFragment != null) {
            PlayerContext playerContext = mLiveFragment.getPlayerContext();
            if (playerContext != null) {
                return playerContext.isFullWindowMode();
            }
        }
        return false;
    }

    @Nullable
    @Override
    public ViewGroup getView() {
        // Narrows the root to a ViewGroup, or null when it is not one; isDescendant, intoCoverMode
        // and exitCoverMode then treat it as absent.
        View view = super.getView();
        return view instanceof ViewGroup ? (ViewGroup) view : null;
    }

    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
        // Only focus inside this fragment, outside the cover layer and in the small window is
        // remembered. Focus moving to the tab bar leaves mHistoryView as it was, so DOWN from the
        // tab returns to that view.
        if (!isDescendant(mCoverLayer, newFocus) && !isFullWindowMode() && isDescendant(getView(), newFocus)) {
            mHistoryView = newFocus;
        }
        mIsFocusInTopTab = !isDescendant(getView(), newFocus);
    }

    private void release() {
        // Removes the child fragment at once; any exception from running the transaction is caught
        // and printed.
        if (null != mChildFM && null != mLiveFragment) {
            FragmentTransaction fragmentTransaction = mChildFM.beginTransaction();
            fragmentTransaction.remove(mLiveFragment);
            fragmentTransaction.commitAllowingStateLoss();
            try {
                mChildFM.executePendingTransactions();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mLiveFragment = null;
        }
        // With the history cleared, the next focus restore falls back to the playing item in the
        // list.
        mHistoryView = null;
        mIsFocusInTopTab = true;
        suspendTimedHandler();
    }

    private boolean isPlayerDestroyed()
    {
        // With no LiveFragment this counts as destroyed.
        return mLiveFragment == null ? true : mLiveFragment.isPlayerDestroyed();
    }

    private void intoCoverMode() {
        MGLog.d(TAG, "intoCoverMode");
        ViewGroup parentContainer = getView();
        if (null != parentContainer) {
            // The layer is first detached from any current parent, because addView would otherwise
            // throw for a child that already has one.
            if (null != mCoverLayer && mCoverLayer.getParent() instanceof ViewGroup) {
                ((ViewGroup) mCoverLayer.getParent()).removeView(mCoverLayer);
            }
            View view = parentContainer.findViewById(R.id.ottlive_player_content);
            // Inserting at the player container's index places the layer just before it in drawing
            // order: over the earlier children such as the list, but under the player.
            int index = parentContainer.indexOfChild(view);
            if (index >= 0) {
                if (null == mCoverLayer) {
                    // Built once: one focusable child, a black background, and a size that fills
                    // the parent.
                    mCoverLayer = new ScaleFrameLayout(getActivity());
                    View focusableView = new View(getActivity());
                    focusableView.setFocusable(true);
                    mCoverLayer.addView(focusableView);
                    mCoverLayer.setBackgroundResource(R.color.ottlive_black);
                    ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    mCoverLayer.setLayoutParams(lp);
                }
                parentContainer.addView(mCoverLayer, index);
                mCoverLayer.setAlpha(COVER_MODE_START_ALPHA);
                ViewCompat.animate(mCoverLayer).alpha(
                        COVER_MODE_END_ALPHA).setDuration(
                        COVER_MODE_ANIM_TIME).start();

                mCoverLayer.postDelayed(mCoverLayerRunnable, COVER_MODE_ANIM_TIME); // 封面出现的动画结束才处理mCoverLayer.requestFocus()
            }
        }
    }

    private void exitCoverMode() {
        MGLog.d(TAG, "exitCoverMode");
        final ViewGroup viewGroup = getView();
        if (null != viewGroup && null != mCoverLayer) {
            // Acts only while the layer is attached. Cancelling the pending focus runnable stops
            // an exit during fade-in from having focus pulled back to the layer.
            int indexOfCoverLayer = viewGroup.indexOfChild(mCoverLayer);
            if (indexOfCoverLayer >= 0) {
                mCoverLayer.removeCallbacks(mCoverLayerRunnable);
                ViewCompat.animate(mCoverLayer).alpha(
                        COVER_MODE_START_ALPHA).setDuration(
                        COVER_MODE_ANIM_TIME).start();
                // The layer is removed only after the 400 ms fade-out has finished.
                viewGroup.postDelayed(new Runnable() {
                    public void run() {
                        viewGroup.removeView(mCoverLayer); // 封面消失的动画结束才remove指定View
                    }
                }, COVER_MODE_ANIM_TIME);
            }
        }
    }

    /**
     * The left, top and right edges hand focus to the container, so they stop the countdown first.
     * Top defaults to false; left and right default to true.
     */
    private boolean onLeftBorder() {
        boolean result = true;
        if (mBorderListener != null) {
            suspendTimedHandler();
            result = mBorderListener.onLeftBorder();
        }
        return result;
    }

    private boolean onTopBorder() {
        boolean result = false;
        if (mBorderListener != null) {
            suspendTimedHandler();
            result = mBorderListener.onTopBorder();
        }
        return result;
    }

    private boolean onRightBorder() {
        boolean result = true;
        if (mBorderListener != null) {
            suspendTimedHandler();
            result = mBorderListener.onRightBorder();
        }
        return result;
    }

    /**
     * Unlike the other edges, the bottom edge leaves the countdown running.
     */
    private boolean onBottomBorder() {
        boolean result = true;
        if (mBorderListener != null) {
            //局部执行，不释放计时器
            result = mBorderListener.onBottomBorder();

        }
        return result;
    }

    /**
     * Reached only from the tab branch of dispatchKeyEvent. In the small window, DOWN restarts the
     * countdown and restores focus, and any other key restores focus only.
     */
    private void onKeyArrived(KeyEvent event) {
        MGLog.d(TAG, "onKeyArrived，KeyEvent：" + event);
        if (event == null || event.getAction() == KeyEvent.ACTION_UP) {
            return;
        }

        if (!isFullWindowMode()) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    resetTimedHandler();
                    historyViewRequestFocus();
                    break;
                default:
                    historyViewRequestFocus();
                    break;
            }
        }
    }

    /**
     * Falls back to the list item that is currently playing when no focus has been recorded.
     */
    private void historyViewRequestFocus() {
        MGLog.i(TAG, "mHistoryView : " + mHistoryView);
        if (null != mHistoryView) {
            mHistoryView.requestFocus();
        } else {
            if (mCategoryChannelListView != null) {
                mCategoryChannelListView.playPositionRequestFocus();
            }
        }
    }

    /**
     * Back from the full-screen player returns to the small window.
     */
    private LiveFragment.BackPressedListener mBackPressedListener = new LiveFragment.BackPressedListener() {
        @Override
        public void onBackPressed() {
            changeToLittleWindow();
        }
    };

    public void setLiveContainerListener(ILiveContainer liveContainerListener) {
        mLiveContainerListener = liveContainerListener;
    }

    @Override
    public void onPositiveClick(View view) {
        // The loader is shown again, the provider is asked to preload once more, and a new result
        // listener is registered.
        showLoading();
        LiveDataProvider.getInstance().preLoadCategoryChannelListMode();
        checkCategoryChannelModel();
    }

    @Override
    public void onNegativeClick(View view) {
        // The negative button opens the system network settings instead of retrying.
        OSJumper.gotoSystemNetworkSettingPage(view.getContext());
    }

}
