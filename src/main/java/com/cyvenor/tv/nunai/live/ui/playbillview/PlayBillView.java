/*
 * Shows a bottom popup with a horizontal list of playbill items for three kinds of data: carousel,
 * TV live and activity live. setData picks an adapter by the model's type, fills the title and
 * moves focus to the playing item. show makes the view visible and starts a 5000 ms timer that
 * hides it, and each intercepted key press restarts that timer. Keys go to the setup text view
 * while it has focus and to the recycler view otherwise; the list's border callbacks shake it,
 * move focus up to setup, or hide it. hide detaches the adapter, so setData has to run again
 * before the next show for the list to have items.
 */
package com.cyvenor.tv.nunai.live.ui.playbillview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.lib.baseview.PxScaleCalculator;
import com.cyvenor.tv.lib.baseview.ScaleLinearLayout;
import com.cyvenor.tv.lib.baseview.ScaleTextView;
import com.cyvenor.tv.nunai.live.R;
import com.cyvenor.tv.nunai.live.data.LiveDataProvider;
import com.cyvenor.tv.nunai.live.data.model.PlayBillModel;
import com.cyvenor.tv.nunai.live.data.model.PlayBillModel.PlayBillItemModel;
import com.cyvenor.tv.nunai.live.player.LivePlayerData;
import com.cyvenor.tv.nunai.live.player.PlayCompatLogic;
import com.cyvenor.tv.nunai.live.report.LiveReportController;
import com.cyvenor.tv.nunai.live.ui.overlay.ILivePopupView;
import com.cyvenor.tv.nunai.live.ui.playbillview.LivePlayBillItem.LiveShowMode;
import com.cyvenor.tv.nunai.live.utils.AnimHelper;
import com.cyvenor.tv.nunai.live.utils.DataUtils;
import com.cyvenor.tv.nunai.live.utils.JumpUtils;
import com.cyvenor.tv.nunai.live.utils.LiveEventBusHelper;
import com.cyvenor.tv.nunai.live.utils.TimerHandler;
import com.cyvenor.tv.nunai.live.utils.ToastHelper;
import com.cyvenor.tv.sdk.recyclerview.IBorderListener;
import com.cyvenor.tv.sdk.recyclerview.SpacesItemDecoration;
import com.cyvenor.tv.sdk.recyclerview.TvLinearLayoutManager;
import com.cyvenor.tv.sdk.recyclerview.TvRecyclerAdapter;
import com.cyvenor.tv.sdk.recyclerview.TvRecyclerView;
import com.cyvenor.tv.sdk.reporter.data.ActionEventModelProvider;

import java.util.List;

/**
 * 视频列表页面，普通直播与轮播的底部页
 */
public class PlayBillView extends ScaleLinearLayout implements ILivePopupView, IBorderListener, TvRecyclerAdapter.ItemClickedListener, Animation.AnimationListener {

    private static final String TAG = "PlayBillView";
    /**
     * Offset passed with the target position to scrollToPositionWithOffset in setDefaultPosition,
     * so the playing item is not placed flush against the list's start edge.
     */
    private static final int DEFAULT_DIFF_LEFT = 400;

    private Context mContext;
    private TvRecyclerView mRecyclerView;
    private TvLinearLayoutManager mLayoutManager;
    private BasePlayBillAdapter mAdapter;
    private ScaleTextView mSetUpSTV;
    private ScaleTextView mTitleSTV;
    /**
     * Set by setData; onItemClicked branches on it, and any value other than activity live or TV
     * live, null included, is handled as carousel.
     */
    private PlayBillModel.PlayBillType mType;
    private PlayBillModel mData;
    /**
     * Second playbill of an activity live, assigned only in the activity branch of setData;
     * changeActivityLivePlayBillMode swaps the list to it in other-live mode.
     */
    private PlayBillModel mAttachData;
    private Animation mShakeAnim;

    private final int VIEW_EXIST_TIME = 5000;
    /**
     * False while the shake animation runs, so repeated border hits do not restart it mid-shake.
     */
    private boolean mHasShakeAnimEnd = true;


    /**
     * view退出定时器
     */
    private TimerHandler mHandler = new TimerHandler() {
        @Override
        protected int getTime() {
            return VIEW_EXIST_TIME;
        }

        @Override
        protected void onTimeArrived() {
            // Hides without animation, then reports the timeout as the reason for hiding.
            hide(false);
            LiveReportController.getInstance().reportActionEvent(ActionEventModelProvider.ActionType.PLAYBILL_HIDE_TIMEOUT);
        }
    };

    public PlayBillView(Context context) {
        super(context);
        init();
    }

    public PlayBillView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PlayBillView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Shared by all three constructors; the layout is inflated directly into this view, which is
     * left GONE until show is called.
     */
    private void init() {
        mContext = getContext();
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.BOTTOM);
        setClipChildren(false);
        mShakeAnim = AnimationUtils.loadAnimation(getContext(), R.anim.ottlive_anim_shake_x);
        mShakeAnim.setAnimationListener(this);
        setBackgroundColor(mContext.getResources().getColor(R.color.ottlive_playbill_bg));
        setClipChildren(false);
        LayoutInflater.from(mContext).inflate(R.layout.ottlive_playbill_view, this, true);

        mTitleSTV = findViewById(R.id.ottlive_playbill_title_stv);
        mSetUpSTV = findViewById(R.id.ottlive_set_up_stv);
        mRecyclerView = findViewById(R.id.ottlive_playbill_recycler_view);

        // Horizontal list that keeps the selected item centred and recycles its children when
        // detached.
        mLayoutManager = new TvLinearLayoutManager(mContext, LinearLayout.HORIZONTAL, false);
        mLayoutManager.setSelectedItemAtCentered(true);
        mLayoutManager.setRecycleChildrenOnDetach(true);
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(mContext.getResources().getDimensionPixelOffset(R.dimen.ottlive_playbill_item_half_padding), false));
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setBorderListener(this);

        mSetUpSTV.setFocusable(true);
        mSetUpSTV.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    AnimHelper.startScaleAnim(mSetUpSTV, true, 100);
                } else {
                    AnimHelper.startScaleAnim(mSetUpSTV, false, 100);
                }
            }
        });
        setVisibility(GONE);
    }


    /**
     * 设置carousel/普通直播/活动直播创建view
     *
     * @param model 直播数据
     */
    public void setData(PlayBillModel model) {
        // Without a model or the inflated views there is nothing to bind, so the previous adapter
        // and state are kept.
        if (model == null || mRecyclerView == null || mSetUpSTV == null) {
            return;
        }
        this.mData = model;
        List<PlayBillItemModel> recyclerViewData = model.getItemList();
        mType = mData.getType();
        // Carousel rows are taller, so the list height is set from a dimension scaled to the
        // screen by PxScaleCalculator.
        if (mType == PlayBillModel.PlayBillType.TYPE_CAROUSEL) {
            mAdapter = new CarouselPlayBillAdapter(mContext, recyclerViewData);
            ViewGroup.LayoutParams layoutParams = mRecyclerView.getLayoutParams();
            int carouselPlayBillHeight = mContext.getResources().getDimensionPixelSize(R.dimen.ottlive_playbill_carousel_item_height);
            layoutParams.height = PxScaleCalculator.getInstance().scaleHeight(carouselPlayBillHeight);
            mRecyclerView.setLayoutParams(layoutParams);
        } else if (mType == PlayBillModel.PlayBillType.TYPE_TV_LIVE) {
            // The playing id is set after construction, and the adapter works out its playing
            // position from it.
            mAdapter = new TvLivePlayBillAdapter(mContext, recyclerViewData);
            ((TvLivePlayBillAdapter) mAdapter).setPlayingId(mData.getPlayingId());
        } else if (mType == PlayBillModel.PlayBillType.TYPE_ACTIVITY_LIVE) {
            // Activity live keeps the attached playbill so the toggle entry can switch to it
            // later.
            mAttachData = mData.getAttachPlayBillModel();
            mAdapter = new ActivityLivePlayBillAdapter(mContext, recyclerViewData);
            ActivityLivePlayBillAdapter activityLivePlayBillAdapter = (ActivityLivePlayBillAdapter) mAdapter;
            if (null != mAttachData) {
                List<PlayBillItemModel> itemModel = mAttachData.getItemList();
                if (itemModel != null && itemModel.size() >= 0) {
                    activityLivePlayBillAdapter.setOtherLiveSize(mAttachData.getItemList().size());
                }
            }
            // An activity live starts in live-room mode showing mData;
            // changeActivityLivePlayBillMode toggles the mode.
            activityLivePlayBillAdapter.setMode(LiveShowMode.MODE_LIVE_ROOM);
            activityLivePlayBillAdapter.setPlayingId(mData.getPlayingId());
        }
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setLongPressHandler(mRecyclerView.getLongPressHandler());
        mAdapter.setItemClickedListener(this);

        mTitleSTV.setText(DataUtils.nullToEmptyStr(model.getTitle()));

        // A negative playing position falls back to the first item, e.g. -1 becomes 0, and the
        // list scrolls there before focus is requested.
        int playingPosition = mAdapter.getPlayingPosition();
        if (playingPosition < 0) {
            playingPosition = 0;
        }
        setDefaultPosition(playingPosition, true);
    }

    /**
     * 展示界面
     */
    public void show() {
        // The list is made visible as well, and the timer starts counting from now.
        setVisibility(VISIBLE);
        mRecyclerView.setVisibility(VISIBLE);
        AnimHelper.startAlphaInAnim(this);
        if (mHandler != null) {
            mHandler.start();
        }
    }

    /**
     * 切换活动直播与直播间模式
     */
    private void changeActivityLivePlayBillMode() {
        // Toggles an activity live between live-room mode (mData items) and other-live mode
        // (mAttachData items), updates the title to match, then focuses position 0 without
        // scrolling. Both the activity adapter and the attached data are required; otherwise it
        // logs and returns.
        if (mAdapter == null || !(mAdapter instanceof ActivityLivePlayBillAdapter)) {
            MGLog.e(TAG, "data error ,can't changeActivityLivePlayBillMode");
            return;
        }
        if (mAttachData == null || mData == null) {
            MGLog.e(TAG, "data error ,can't changeActivityLivePlayBillMode");
            return;
        }
        ActivityLivePlayBillAdapter activityLivePlayBillAdapter = (ActivityLivePlayBillAdapter) mAdapter;
        LiveShowMode mode = activityLivePlayBillAdapter.getMode();
        if (mode == LiveShowMode.MODE_LIVE_ROOM) {
            mode = LiveShowMode.MODE_OTHER_LIVE;
            refreshActivityLiveData(mode, mAttachData, activityLivePlayBillAdapter);
            mTitleSTV.setText(mAttachData.getTitle());
        } else {
            mode = LiveShowMode.MODE_LIVE_ROOM;
            refreshActivityLiveData(mode, mData, activityLivePlayBillAdapter);
            mTitleSTV.setText(mData.getTitle());
        }
        setVisibility(VISIBLE);
        // Focus goes back to position 0, which dealActivityLivePlayBillClicked treats as the
        // toggle entry.
        setDefaultPosition(0, false);
        MGLog.d(TAG, "changeActivityLivePlayBillMode");
    }

    /**
     * 刷新活动直播数据
     *
     * @param mode      直播间模式
     * @param data      刷新数据
     * @param adapter   适配器
     */
    private void refreshActivityLiveData(LiveShowMode mode, PlayBillModel data, ActivityLivePlayBillAdapter adapter) {
        // The mode is applied before the list check; an empty or null list leaves the current
        // items on screen.
        if (data == null || adapter == null) {
            MGLog.e(TAG, "data error ,can't refreshActivityLiveData");
            return;
        }
        adapter.setMode(mode);
        List<PlayBillItemModel> playBillItemModelList = data.getItemList();
        if (playBillItemModelList == null || playBillItemModelList.size() <= 0) {
            MGLog.e(TAG, "data error ,can't refreshActivityLiveData");
            return;
        }
        // mAdapter is the same object as adapter when called from changeActivityLivePlayBillMode.
        mAdapter.updateData(playBillItemModelList);
    }

    /**
     * 设置播放位置
     *
     * @param position  数据列表位置
     */
    private void setDefaultPosition(final int position, boolean needScroll) {
        // Scrolls only when asked; the focus request is posted so it runs on a later message-queue
        // pass, after the scroll has taken effect and the item view can be found.
        if (mLayoutManager != null && needScroll) {
            mLayoutManager.scrollToPositionWithOffset(position, DEFAULT_DIFF_LEFT);
        }
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                mRecyclerView.requestChildFocusAt(position);
            }
        });
    }

    /**
     * {@link ScaleLinearLayout#dispatchKeyEvent(KeyEvent)} 重写，设置焦点
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Defaults to true, so while the setup view has focus every key is consumed, including
        // ones with no action and key-ups.
        boolean ret = true;
        if (event.getAction() == KeyEvent.ACTION_DOWN && isInterceptKeyEvent(event)) {
            // Suspending and then starting the timer restarts the full countdown on each key-down
            // of an intercepted key.
            if (mHandler != null) {
                mHandler.suspend();
                mHandler.start();
            }
        }

        if (mRecyclerView != null && mSetUpSTV != null) {
            if (mSetUpSTV.isFocused() && event.getAction() == KeyEvent.ACTION_DOWN) {
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        // Down from the setup view returns focus to the item the adapter reports
                        // as nearest.
                        mRecyclerView.requestChildFocusAt(mAdapter.getNearestFocusPosition());
                        break;
                    case KeyEvent.KEYCODE_ENTER:
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                        onSetUpSTVClicked();
                        break;
                    default:
                        break;
                }
            } else {
                // All other cases, including key-ups on the setup view's path being skipped, are
                // forwarded to the list, and its result becomes ours.
                ret = mRecyclerView.dispatchKeyEvent(event);
            }
        } else {
            // Without the inflated views the key is not handled.
            ret = false;
        }
        return ret;
    }

    /**
     * 调出系统设置项
     */
    private void onSetUpSTVClicked() {
        if (mRecyclerView == null || mSetUpSTV == null) {
            return;
        }
        // Posts the menu event first, then hides without animation and reports a cancel.
        LiveEventBusHelper.postMenuEvent(true);
        hide(false);
        LiveReportController.getInstance().reportActionEvent(ActionEventModelProvider.ActionType.PLAYBILL_HIDE_CANCEL);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mHandler != null) {
            // Drops pending timer messages so the timeout cannot fire after the view leaves the
            // window.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * {@link ILivePopupView#isTopView()}
     */
    @Override
    public boolean isTopView() {
        // Counts as the top view whenever it is visible.
        return getVisibility() == VISIBLE;
    }

    /**
     * {@link ILivePopupView#isInterceptKeyEvent(KeyEvent)}
     */
    @Override
    public boolean isInterceptKeyEvent(KeyEvent event) {
        // Intercepts only the four d-pad directions, d-pad centre and enter; a null event is not
        // intercepted.
        boolean ret = false;
        if (event != null) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_UP:
                case KeyEvent.KEYCODE_DPAD_DOWN:
                case KeyEvent.KEYCODE_DPAD_LEFT:
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                    ret = true;
                    break;
                default:
                    break;
            }
        }
        return ret;
    }

    /**
     * {@link ILivePopupView#isAffectedBySpecialKeyEvent()}
     */
    @Override
    public boolean isAffectedBySpecialKeyEvent() {
        return false;
    }

    /**
     * {@link ILivePopupView#getView()}
     */
    @Override
    public View getView() {
        return this;
    }

    /**
     * 隐藏view
     *
     * @param useAnim   是否使用消失动画
     */
    @Override
    public void hide(boolean useAnim) {
        // With animation, the fade-out plays and GONE plus adapter removal are delayed 200 ms;
        // without it they happen at once. The timer is suspended immediately in both cases.
        if (useAnim) {
            AnimHelper.startAlphaOutAnim(this);
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    setVisibility(GONE);
                    mRecyclerView.setAdapter(null);
                }
            }, 200);
        } else {
            setVisibility(GONE);
            mRecyclerView.setAdapter(null);
        }
        if (mHandler != null) {
            mHandler.suspend();
        }
    }

    /**
     * {@link ILivePopupView#refresh()}
     */
    @Override
    public void refresh() {
        // Registers for the carousel playbill preload; on success the current adapter's items are
        // replaced with the carousel playbill's list, and on failure nothing changes.
        LiveDataProvider.getInstance().registerCarouselPlayBillPLRL(new LiveDataProvider.PreLoadResultListener() {
            @Override
            public void onPreLoadSuccess() {
                PlayBillModel playBillModel = LiveDataProvider.getInstance().getCarouselPlayBillModel();
                if (playBillModel != null && mAdapter != null) {
                    mAdapter.updateData(playBillModel.getItemList());
                }
            }

            @Override
            public void onPreLoadFailure() {
                // Nothing
            }
        });
    }

    /**
     * 活动直播按键响应
     *
     * @param index                  当前焦点位置
     * @param recyclerViewData       适配器数据
     */
    private void dealActivityLivePlayBillClicked(int index, List<PlayBillModel.PlayBillItemModel> recyclerViewData) {
        // The activity list has one leading toggle entry, so item positions are shifted by one:
        // index 0 toggles the mode and index 3 selects data item 2. The check lets index equal
        // size, which maps to the last data item.
        if (recyclerViewData == null || index > (recyclerViewData.size())) {
            return;
        }

        if (index == 0) {
            changeActivityLivePlayBillMode();
        } else {
            PlayBillItemModel model = recyclerViewData.get(index - 1);
            if (!(mAdapter instanceof ActivityLivePlayBillAdapter)) {
                MGLog.e(TAG, "mAdapter isn't instanceof ActivityLivePlayBillAdapter");
                return;
            }

            // The view is hidden before switching, and the current mode decides whether the item
            // is a channel or a camera.
            hide(false);
            LiveShowMode mode = ((ActivityLivePlayBillAdapter) mAdapter).getMode();
            if (mode == LiveShowMode.MODE_OTHER_LIVE) {
                switchChannel(model);
            } else {
                switchCamera(model);
            }
            LiveReportController.getInstance().reportActionEvent(ActionEventModelProvider.ActionType.PLAYBILL_HIDE_SWITCH);
        }
    }

    /**
     * 普通直播按键响应
     *
     * @param index                  当前焦点位置
     * @param recyclerViewData       适配器数据
     */
    private void dealTvLivePlayBillClicked(int index, List<PlayBillModel.PlayBillItemModel> recyclerViewData) {
        // TV live positions map one to one onto data items; an index past the end is ignored.
        if (recyclerViewData == null || index >= recyclerViewData.size()) {
            return;
        }

        PlayBillItemModel model = recyclerViewData.get(index);
        hide(false);
        switchChannel(model);
        LiveReportController.getInstance().reportActionEvent(ActionEventModelProvider.ActionType.PLAYBILL_HIDE_SWITCH);
    }

    /**
     * 轮播直播按键响应
     *
     * @param index                  当前焦点位置
     * @param recyclerViewData       适配器数据
     */
    private void dealCarouselPlayBillClicked(int index, List<PlayBillModel.PlayBillItemModel> recyclerViewData) {
        if (recyclerViewData == null || index >= recyclerViewData.size()) {
            return;
        }
        // Hides, then jumps to VOD playback for the chosen item.
        hide(false);
        PlayBillModel.PlayBillItemModel model = recyclerViewData.get(index);
        JumpToVodPlay(model);
        LiveReportController.getInstance().reportActionEvent(ActionEventModelProvider.ActionType.PLAYBILL_HIDE_SWITCH);
    }

    /**
     * 跳转回看
     *
     * @param model 跳转数据
     */
    private void JumpToVodPlay(PlayBillModel.PlayBillItemModel model) {
        if (model == null || mData == null) {
            MGLog.e(TAG, "PlayBillItemModel is null ,can't jump to vodPlayer");
            return;
        }
        MGLog.d(TAG, "JumpToVodPlay");
        // A toast is shown before the jump, which uses the item's part id.
        String jumpToVodPlay = mContext.getResources().getString(R.string.ottlive_tip_goto_vod_play);
        ToastHelper.showToast(mContext, jumpToVodPlay);
        JumpUtils.jumpToVodPlayer(model.getPartId(), mContext);
    }

    /**
     * 切换多机位
     *
     * @param model 切换数据
     */
    private void switchCamera(PlayBillModel.PlayBillItemModel model) {
        if (model == null | mData == null) {
            MGLog.e(TAG, "PlayBillItemModel is null ,can't change camera");
            return;
        }
        // Posts a camera switch only when no id is playing or the item differs; picking the
        // playing item just hides and reports a cancel.
        String playingId = mData.getPlayingId();
        if (StringUtils.equalsNull(playingId) || !playingId.equals(model.getId())) {
            MGLog.d(TAG, "switchCamera");
            LiveEventBusHelper.postSwitchCameraEvent(model);
        } else {
            MGLog.d(TAG, "current program is playing ! !");
            hide(false);
            LiveReportController.getInstance().reportActionEvent(ActionEventModelProvider.ActionType.PLAYBILL_HIDE_CANCEL);
        }
    }

    /**
     * 切换channel
     *
     * @param model 切换数据
     */
    private void switchChannel(PlayBillModel.PlayBillItemModel model) {
        if (model == null) {
            MGLog.e(TAG, "PlayBillItemModel is null ,can't change channel");
            return;
        }
        // Same rule as switchCamera: reselecting the playing item only hides the view.
        String playingId = mData.getPlayingId();
        if (StringUtils.equalsNull(playingId) || !playingId.equals(model.getId())) {
            MGLog.d(TAG, "switchChannel");
            LivePlayerData livePlayerData = new LivePlayerData();
            // Activity-type channels carry the item id as an activity id; any other type carries
            // it as a channel id.
            if (LivePlayerData.isActivityLiveByChannelType(model.getChannelType())) {
                livePlayerData.setActivityId(model.getId());
            } else {
                livePlayerData.setChannelId(model.getId());
            }
            livePlayerData.setChannelType(model.getChannelType());
            // When runPlayStatusLogic returns true, no switch event is posted.
            boolean isCurrentBitStreamLocked = PlayCompatLogic.getInstance().runPlayStatusLogic(livePlayerData, true);
            if (!isCurrentBitStreamLocked) {
                LiveEventBusHelper.postSwitchVideoEvent(livePlayerData);
            }
        } else {
            MGLog.d(TAG, "current program is playing ! !");
            hide(false);
            LiveReportController.getInstance().reportActionEvent(ActionEventModelProvider.ActionType.PLAYBILL_HIDE_CANCEL);
        }
    }


    @Override
    public boolean onLeftBorder() {
        // Left and right borders shake the list unless a shake is already running; returning true
        // consumes the move.
        if (mRecyclerView != null && mHasShakeAnimEnd) {
            mRecyclerView.startAnimation(mShakeAnim);
        }
        return true;
    }

    @Override
    public boolean onTopBorder() {
        // Moving up past the list focuses the setup view.
        if (mSetUpSTV != null) {
            mSetUpSTV.requestFocus();
        }
        return true;
    }

    @Override
    public boolean onRightBorder() {
        if (mRecyclerView != null && mHasShakeAnimEnd) {
            mRecyclerView.startAnimation(mShakeAnim);
        }
        return true;
    }

    @Override
    public boolean onBottomBorder() {
        // Moving down past the list hides the view with a fade and reports a cancel.
        hide(true);
        LiveReportController.getInstance().reportActionEvent(ActionEventModelProvider.ActionType.PLAYBILL_HIDE_CANCEL);
        return true;
    }

    @Override
    public void onItemClicked(int index) {
        // The index is resolved against the adapter's current list, which in activity live depends
        // on the mode.
        if (mAdapter != null) {
            List<PlayBillItemModel> recyclerViewData = mAdapter.getDataList();
            if (mType == PlayBillModel.PlayBillType.TYPE_ACTIVITY_LIVE) {
                dealActivityLivePlayBillClicked(index, recyclerViewData);
            } else if (mType == PlayBillModel.PlayBillType.TYPE_TV_LIVE) {
                dealTvLivePlayBillClicked(index, recyclerViewData);
            } else {
                dealCarouselPlayBillClicked(index, recyclerViewData);
            }
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Cleared at start and set at end, so onLeftBorder and onRightBorder skip new shakes in
        // between.
        mHasShakeAnimEnd = false;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        mHasShakeAnimEnd = true;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // Nothing
    }
}
