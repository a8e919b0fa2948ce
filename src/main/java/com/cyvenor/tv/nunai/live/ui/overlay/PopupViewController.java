/*
 * Manages the overlay views laid over a full-window live player: each show method gets a view from
 * PopupViewCreateHelper, adds it once to the root ViewGroup and the tracked list, fills it and
 * shows it, and does nothing unless the player is in full-window mode. Key presses go through
 * PopupViewKeyEventHelper, which hides or forwards to the first view reporting isTopView, or, with
 * no such view, posts event-bus requests for channel info, playbill or the category list.
 * StartTaskHandler runs a timed chain of tips after start: an optional image tip, channel info, a
 * station request and an animated tip request. A special key or back press suspends that chain and
 * hands over to the repeat task. release() removes every view and drops all references, after
 * which show and key methods do nothing.
 */
package com.cyvenor.tv.nunai.live.ui.overlay;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cyvenor.tv.base.core.SharedPreferenceUtils;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.nunai.live.R;
import com.cyvenor.tv.nunai.live.data.model.CategoryChannelListModel;
import com.cyvenor.tv.nunai.live.data.model.PlayBillModel;
import com.cyvenor.tv.nunai.live.data.model.VideoInfoModel;
import com.cyvenor.tv.nunai.live.data.model.eventModel.PopupViewToShowEvent;
import com.cyvenor.tv.nunai.live.player.LivePlayerData;
import com.cyvenor.tv.nunai.live.player.state.PlayerContext;
import com.cyvenor.tv.nunai.live.report.LiveReportController;
import com.cyvenor.tv.nunai.live.ui.ChannelInfoView;
import com.cyvenor.tv.nunai.live.ui.ChannelTipView;
import com.cyvenor.tv.nunai.live.ui.LiveImageTipView;
import com.cyvenor.tv.nunai.live.ui.categorychannellistview.CategoryChannelListView;
import com.cyvenor.tv.nunai.live.ui.playbillview.PlayBillView;
import com.cyvenor.tv.nunai.live.utils.DataUtils;
import com.cyvenor.tv.nunai.live.utils.LiveEventBusHelper;
import com.cyvenor.tv.nunai.live.utils.ToastHelper;
import com.cyvenor.tv.sdk.reporter.data.ActionEventModelProvider;

import java.util.ArrayList;
import java.util.List;

public class PopupViewController {

    private static final String TAG = "PopupViewController";

    /**
     * Views added to mRootView, in the order they were first shown; null until the first
     * addPopupView. Order matters because getTopPopupView and hasPopupViewTop return on the first
     * isTopView match.
     */
    private List<ILivePopupView> mPopupViewList;
    private ViewGroup mRootView;
    /**
     * Show methods call createPopupView, while hide methods call getPopupView and null-check its
     * result, so hiding never adds a view to the screen.
     */
    private PopupViewCreateHelper mPopupViewCreateHelper;
    private PopupViewKeyEventHelper mPopupViewKeyEventHelper;
    /**
     * Created in init and again by startTipTask if release set it to null.
     */
    private StartTaskHandler mStartTaskHandler;
    /**
     * Created lazily, either by the MSG_SHOW_ANIM_TIP step or by startRepeatTask.
     */
    private RepeatHandler mRepeatHandler;
    private Context mContext;
    /**
     * Read only through canShow; null after release, which blocks every show method.
     */
    private PlayerContext mPlayerContext;

    /**
     * 当前是否已知道如何操作分类频道列表弹窗
     */
    private boolean mHasKnownHowToShowCategoryList;

    /**
     * MSG_START to MSG_FINISH are the steps of StartTaskHandler, each step queueing the next;
     * MSG_REPEAT_ANIM_TIP is handled only by RepeatHandler.
     */
    private final int MSG_START = 0;
    private final int MSG_SHOW_IMAGE_TIP = 1;
    private final int MSG_HIDE_IMAGE_TIP = 2;
    private final int MSG_SHOW_CHANNEL_INFO = 3;
    private final int MSG_HIDE_CHANNEL_INFO = 4;
    private final int MSG_SHOW_STATION_VIEW = 5;
    private final int MSG_SHOW_ANIM_TIP = 6;
    private final int MSG_REPEAT_ANIM_TIP = 7;
    private final int MSG_FINISH = 8;

    /**
     * 显示图片提示持续时长
     */
    private final int TIME_IMAGE_TIP_STAY = 5000;
    /**
     * 显示频道信息持续时长
     */
    private final int TIME_CHANNEL_INFO_STAY = 8000;
    /**
     * Delay after the station step before the animated tip step.
     */
    private final int TIME_STATION_SHOWN_AFTER = 5000;
    /**
     * 显示动态提示持续时长
     */
    private final int TIME_ANIM_TIP_STAY = 30000;
    /**
     * 显示动态提示重复时长
     */
    private final int TIME_ANIM_TIP_REPEAT = 180000;

    /**
     * Builds the helpers and the start handler at once but no views; each view is created and
     * attached the first time its show method passes canShow.
     */
    public PopupViewController(Context context, ViewGroup rootView, PlayerContext playerContext) {
        mContext = context;
        mRootView = rootView;
        mPlayerContext = playerContext;
        init();
    }

    private void init() {
        mPopupViewCreateHelper = new PopupViewCreateHelper(mContext);
        mPopupViewKeyEventHelper = new PopupViewKeyEventHelper();
        mStartTaskHandler = new StartTaskHandler();
    }

    /**
     * Does no duplicate check itself; every caller guards with isPopupViewAdded so a view appears
     * once in the list and once in the root.
     */
    private void addPopupView(ILivePopupView livePopupView) {
        if (mPopupViewList == null) {
            mPopupViewList = new ArrayList<>();
        }
        mPopupViewList.add(livePopupView);
        mRootView.addView(livePopupView.getView());
    }

    /**
     * 清除已有视图
     */
    public void clearPopupView() {
        // Removes only the views this controller added, then empties the list and clears the
        // create helper, so the next show call goes through createPopupView and addPopupView
        // again.
        if (mRootView != null && mPopupViewList != null && mPopupViewList.size() > 0) {
            for (ILivePopupView livePopupView : mPopupViewList) {
                mRootView.removeView(livePopupView.getView());
            }
            if (mPopupViewList != null) {
                mPopupViewList.clear();
            }
            if(mPopupViewCreateHelper != null){
                mPopupViewCreateHelper.clearView();
            }
        }
    }

    /**
     * Views are removed first, while mRootView is still set, then both handlers are stopped before
     * their references are dropped; afterwards canShow is false and dispatchKeyEvent returns
     * false.
     */
    public void release() {
        clearPopupView();
        cancelTask();
        mPopupViewCreateHelper = null;
        mPopupViewKeyEventHelper = null;
        mRepeatHandler = null;
        mStartTaskHandler = null;
        mRootView = null;
        mContext = null;
        mPlayerContext = null;
    }

    /**
     * Stops both chains without hiding any view; unlike suspend, stopping the start chain does not
     * start the repeat task.
     */
    public void cancelTask() {
        if (mStartTaskHandler != null) {
            mStartTaskHandler.stop();
        }
        if (mRepeatHandler != null) {
            mRepeatHandler.cancel();
        }
    }

    public boolean isTaskStarted() {
        return (mStartTaskHandler != null && mStartTaskHandler.isRunning)
                || (mRepeatHandler != null && mRepeatHandler.isStarted());
    }
    //*********************************************视图隐藏与刷新*****************************************************

    public void hidePopupView() {
        // Each view is reported before hiding, because dealActionEventReport checks isTopView and
        // hiding may change it; views are hidden without animation.
        if (mPopupViewList != null && mPopupViewList.size() >= 0) {
            for (ILivePopupView livePopupView : mPopupViewList) {
                if (livePopupView != null) {
                    dealActionEventReport(livePopupView);
                    livePopupView.hide(false);
                }
            }
        }
    }

    /**
     * Only views that report isTopView are refreshed; hidden ones keep their current content.
     */
    public void refreshPopupView() {
        if (mPopupViewList != null && mPopupViewList.size() > 0) {
            for (ILivePopupView livePopupView : mPopupViewList) {
                if (livePopupView != null && livePopupView.isTopView()) {
                    livePopupView.refresh();
                }
            }
        }
    }

    /**
     * Same test as hasPopupViewTop: true as soon as one tracked view reports isTopView.
     */
    public boolean isPopupViewShow() {
        if (mPopupViewList != null && mPopupViewList.size() > 0) {
            for (ILivePopupView livePopupView : mPopupViewList) {
                if (livePopupView != null && livePopupView.isTopView()) {
                    return true;
                }
            }
        }
        return false;
    }

    //*********************************************各种任务开启执行结束等*****************************************************

    /**
     * 无弹窗时从头执行提示任务，否则直接开启重复任务
     */
    public void startTipTask() {
        // Read before the handler is touched, so the choice below reflects what was on screen when
        // the task was asked to start.
        final boolean hasTopPopupView = hasPopupViewTop();
        if(mStartTaskHandler == null){
            mStartTaskHandler = new StartTaskHandler();
        }
        // Clears any pending step so a restart never leaves two chains queued on the same handler.
        mStartTaskHandler.removeCallbacksAndMessages(null);
        // With nothing on top the full chain runs from MSG_START; with a popup already on top the
        // chain is skipped and, as in suspend, the repeat task and station request start directly.
        if (!hasTopPopupView) {
            mStartTaskHandler.start();
        } else {
            mStartTaskHandler.startRepeatTask();
            startShowStationTask();
        }
    }

    /**
     * 中断正在执行的提示任务链
     */
    private void suspendTipTask() {
        if (mStartTaskHandler != null && mStartTaskHandler.isRunning) {
            mStartTaskHandler.suspend();
        }
    }

    private void startShowStationTask() {
        LiveEventBusHelper.postStationDataGetEvent();
    }

    //*********************************************各种弹窗show及task关联*****************************************************

    /**
     * 显示分类频道列表弹窗
     */
    public void showCategoryListView(CategoryChannelListModel model, LivePlayerData livePlayerData, boolean needRefresh, boolean isFirstShow) {
        // Returns early outside full-window mode or when the model has no categories, so no view
        // is created.
        if (model == null || livePlayerData == null || !canShow()) {
            return;
        }
        List<CategoryChannelListModel.CategoryBean> categoryBeanList = model.getCategory();
        if (categoryBeanList == null || categoryBeanList.size() <= 0) {
            return;
        }
        String categoryId = livePlayerData.getCategoryId();
        // Activity-live channels appear in the list under their activity id, so that id is used
        // for the lookup instead of the channel id.
        String channelId = LivePlayerData.isActivityLiveByChannelType(livePlayerData.getChannelType()) ? livePlayerData.getActivityId() : livePlayerData.getChannelId();
        // Position holds category index then channel index; a negative value means the current
        // channel was not found.
        int[] position = DataUtils.getCategoryAndChannelPosition(model, categoryId, channelId);
        int categoryIndex = position[0];
        int channelIndex = position[1];
        // 当前播放频道不在频道列表中时，展示列表时做容错处理
        if (categoryIndex < 0 || channelIndex < 0) {
            // Example: a channel missing from the list gives a negative index, so the list opens
            // on category 0, channel 0 instead of failing.
            categoryIndex = 0;
            channelIndex = 0;
        }
        CategoryChannelListView categoryChannelListView = (CategoryChannelListView) mPopupViewCreateHelper.createPopupView(PopupViewCreateHelper.PopupViewType.TAG_CATEGORY_CHANNEL_LIST_VIEW);
        // A view added just now is forced down the first-show path so it receives data before its
        // first display, even if the caller passed false.
        if (!isPopupViewAdded(categoryChannelListView)) {
            isFirstShow = true;
            addPopupView(categoryChannelListView);
        }
        if (isFirstShow) {//首次出现
            MGLog.d(TAG, "first show CategoryListView");
            categoryChannelListView.updateData(model, categoryIndex, channelIndex);
            categoryChannelListView.setPosition(categoryIndex, channelIndex, true);
            categoryChannelListView.show();
        } else {
            // Without new data the existing list is only switched to the current category and
            // focused on the current channel.
            if (!needRefresh) {//无需刷新数据，直接定位并显示
                MGLog.d(TAG, "show CategoryListView categoryIndex:" + categoryIndex + ",channelIndex:" + channelIndex);
                categoryChannelListView.refreshChannelList(categoryIndex);
                categoryChannelListView.setPosition(categoryIndex, channelIndex, true);
                categoryChannelListView.show();
            } else {//刷新数据，只在视图显示时刷新
                // New data is applied only while the list is on top, so a background data update
                // never pops the list open.
                if (categoryChannelListView.isTopView()) {
                    MGLog.d(TAG, "refresh CategoryListView");
                    categoryChannelListView.updateData(model, categoryIndex, channelIndex);
                    categoryChannelListView.refreshCurrentChannelList();
                    categoryChannelListView.show();
                }
            }
        }
    }

    public void showPlayBillView(PlayBillModel model) {
        if (!canShow()) {
            return;
        }
        PlayBillView playBillView = (PlayBillView) mPopupViewCreateHelper.createPopupView(PopupViewCreateHelper.PopupViewType.TAG_PLAY_BILL_VIEW);
        // Layout params are set only when the view is first added: full width, docked to the
        // bottom.
        if (!isPopupViewAdded(playBillView)) {
            addPopupView(playBillView);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.BOTTOM;
            playBillView.setLayoutParams(layoutParams);
        }
        playBillView.setData(model);
        playBillView.show();
    }

    public void showChannelInfoView(VideoInfoModel model) {
        // Suppressed while any popup is on top, so the chain's channel-info step never covers a
        // list or playbill.
        if (model == null || !canShow() || isPopupViewShow()) {
            return;
        }
        ChannelInfoView channelInfoView = (ChannelInfoView) mPopupViewCreateHelper.createPopupView(PopupViewCreateHelper.PopupViewType.TAG_CHANNEL_INFO_VIEW);
        if (!isPopupViewAdded(channelInfoView)) {
            addPopupView(channelInfoView);
        }
        channelInfoView.setData(model);
        // The flag passed to show is true only while the start chain is running, and false for
        // info opened by the Up key after the chain has ended.
        if (mStartTaskHandler != null && mStartTaskHandler.isRunning) {
            channelInfoView.show(true);
        } else {
            channelInfoView.show(false);
        }
    }

    private void hideChannelInfoView() {
        // Hidden with animation; does nothing if the channel info view was never created.
        ChannelInfoView channelInfoView = (ChannelInfoView) mPopupViewCreateHelper.getPopupView(PopupViewCreateHelper.PopupViewType.TAG_CHANNEL_INFO_VIEW);
        if (channelInfoView != null) {
            channelInfoView.hide(true);
        }
    }

    private void startChannelTipShowTask() {
        // Only posts a data request on the event bus; no view is shown here.
        LiveEventBusHelper.postChannelTipDataGetEvent();
    }

    public void showChannelTipView(String playTitle) {
        if (!canShow()) {
            return;
        }
        ChannelTipView channelTipView = (ChannelTipView) mPopupViewCreateHelper.createPopupView(PopupViewCreateHelper.PopupViewType.TAG_CHANNEL_TIP_VIEW);
        // Params are set before the view is added, so it is attached bottom-left at its own size.
        if (!isPopupViewAdded(channelTipView)) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
            channelTipView.setLayoutParams(layoutParams);
            addPopupView(channelTipView);
        }
        // The view is still added when another popup is on top, but stays hidden; the title is
        // applied only when it is shown.
        if (!hasPopupViewTop()) {
            channelTipView.show();
            channelTipView.setPlayTitle(playTitle);
        }
    }

    public void hideChannelTipView() {
        ChannelTipView channelTipView = (ChannelTipView) mPopupViewCreateHelper.getPopupView(PopupViewCreateHelper.PopupViewType.TAG_CHANNEL_TIP_VIEW);
        if (channelTipView != null) {
            channelTipView.hide(true);
        }
    }

    public void showLiveImageTipView() {
        if (!canShow()) {
            return;
        }
        // Shown whenever canShow passes; the chain's MSG_HIDE_IMAGE_TIP step hides it after
        // TIME_IMAGE_TIP_STAY.
        LiveImageTipView liveImageTipView = (LiveImageTipView) mPopupViewCreateHelper.createPopupView(PopupViewCreateHelper.PopupViewType.TAG_IMAGE_TIP);
        if (!isPopupViewAdded(liveImageTipView)) {
            addPopupView(liveImageTipView);
        }
        liveImageTipView.show();
    }

    private void hideLiveImageTipView() {
        // Hidden without animation, since the chain shows channel info right after this.
        LiveImageTipView liveImageTipView = (LiveImageTipView) mPopupViewCreateHelper.getPopupView(PopupViewCreateHelper.PopupViewType.TAG_IMAGE_TIP);
        if (liveImageTipView != null) {
            liveImageTipView.hide(false);
        }
    }

    //*********************************************通用*****************************************************

    /**
     * @param livePopupView 视图
     * @return true:已经添加到界面上，false:未添加到界面上
     */
    private boolean isPopupViewAdded(ILivePopupView livePopupView) {
        // Membership is checked against the tracked list, not against mRootView's children.
        return mPopupViewList != null && mPopupViewList.contains(livePopupView);
    }

    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // Returns false once release has dropped the key helper, so keys fall through to the
        // caller.
        return mPopupViewKeyEventHelper != null && mPopupViewKeyEventHelper.dispatchKeyEvent(keyEvent);
    }

    private boolean hasPopupViewTop() {
        if (mPopupViewList != null && mPopupViewList.size() > 0) {
            for (ILivePopupView livePopupView : mPopupViewList) {
                if (livePopupView != null && livePopupView.isTopView()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the first tracked view reporting isTopView, or null when none does; key handling
     * targets only this view.
     */
    private ILivePopupView getTopPopupView() {
        if (mPopupViewList != null && mPopupViewList.size() > 0) {
            for (ILivePopupView livePopupView : mPopupViewList) {
                if (livePopupView != null && livePopupView.isTopView()) {
                    return livePopupView;
                }
            }
        }
        return null;
    }

    private boolean canShow() {
        // Every show method depends on this: overlays appear only in full-window mode, and never
        // after release.
        return mPlayerContext != null && mPlayerContext.isFullWindowMode();
    }

    private void dealActionEventReport(ILivePopupView livePopupView) {
        // Only a category list or playbill that is on top is reported as a hide-cancel; other
        // views are hidden without a report.
        if (livePopupView instanceof CategoryChannelListView && livePopupView.isTopView()) {
            LiveReportController.getInstance().reportActionEvent(ActionEventModelProvider.ActionType.CHANNEL_LIST_HIDE_CANCEL);
        } else if (livePopupView instanceof PlayBillView && livePopupView.isTopView()) {
            LiveReportController.getInstance().reportActionEvent(ActionEventModelProvider.ActionType.PLAYBILL_HIDE_CANCEL);
        }
    }

    private final class PopupViewKeyEventHelper {

        /**
         * Only ACTION_DOWN is handled; key-up events and a null event return false and are passed
         * on.
         */
        public boolean dispatchKeyEvent(KeyEvent event) {
            boolean isConsumed = false;
            if (event != null) {
                ILivePopupView livePopupView = getTopPopupView();
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (livePopupView == null) {
                        // With no popup, Up, Down, Center or Enter first ends the tip chain, then
                        // the key is mapped to a request; other keys do not suspend it.
                        if (isSpecialKeyEvent(event)) {
                            suspendTipTask();
                        }
                        isConsumed = dealTopmostKeyEvent(event);
                    } else if (isBackKeyCode(event)) {//有弹窗，处理返回键逻辑，拦截掉返回键
                        suspendTipTask();
                        dealActionEventReport(livePopupView);
                        livePopupView.hide(false);
                        isConsumed = true;
                    } else if(livePopupView.isAffectedBySpecialKeyEvent()){
                        boolean isSpec = isSpecialKeyEvent(event);
                        if (isSpec) {
                            suspendTipTask();
                            livePopupView.hide(false);
                        }
                        isConsumed = dealTopmostKeyEvent(event);
                    } else {
                        // Other views get the key only if they choose to intercept it; otherwise
                        // it is reported as not consumed.
                        if(livePopupView.isInterceptKeyEvent(event)){
                            isConsumed = livePopupView.getView().dispatchKeyEvent(event);
                        }
                    }
                }
            }
            return isConsumed;
        }

        private boolean isBackKeyCode(KeyEvent event) {
            return event.getKeyCode() == KeyEvent.KEYCODE_BACK;
        }

        /**
         * 处理最顶端的视图，即无视图时键值下触发的动作或显示
         * !!!非消费：除下面处理以外的键值，返回false
         *
         * @param event 按键事件
         * @return 是否消费键值
         */
        private boolean dealTopmostKeyEvent(KeyEvent event) {
            // Starts as consumed; only keys not listed below set it back to false.
            boolean isConsumed = true;
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    dealKeyUpWhenNothing();
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    dealKeyDownWhenNothing();
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    dealKeyLeftOrRightWhenNothing();
                    break;
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                    dealKeyCenterWhenNothing();
                    break;
                default:
                    isConsumed = false;
                    break;
            }
            return isConsumed;
        }

        private boolean isSpecialKeyEvent(final KeyEvent event) {
            boolean isSpecKeyEvent = false;
            // Key-up events are never special; the caller passes only ACTION_DOWN events here.
            if (event != null && KeyEvent.ACTION_UP != event.getAction()) {
                // Left and Right are not special: they show a toast without suspending the tip
                // chain or hiding a popup.
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_DPAD_UP:
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                    case KeyEvent.KEYCODE_ENTER:
                        isSpecKeyEvent = true;
                        break;
                }
            }
            return isSpecKeyEvent;
        }

        private void dealKeyCenterWhenNothing() {
            // Written once, on the first Center or Enter press with no popup;
            // StartTaskHandler.start reads it so later chains skip the image tip.
            if (!mHasKnownHowToShowCategoryList) {//按确认键即代表已掌握该操作，以后不再提醒
                SharedPreferenceUtils.put("mgtv_live_module", "hasKnownHowToShowCategoryList", true);
                mHasKnownHowToShowCategoryList = true;
            }
            LiveEventBusHelper.postPopupViewToShowEvent(PopupViewToShowEvent.EventType.TYPE_FETCH_SHOW_CATEGORY_LIST);
        }

        private void dealKeyDownWhenNothing() {
            LiveEventBusHelper.postPopupViewToShowEvent(PopupViewToShowEvent.EventType.TYPE_FETCH_SHOW_PLAYBILL);
        }

        private void dealKeyUpWhenNothing() {
            LiveEventBusHelper.postPopupViewToShowEvent(PopupViewToShowEvent.EventType.TYPE_FETCH_SHOW_CHANNEL_INFO);
        }

        private void dealKeyLeftOrRightWhenNothing() {
            // Left and Right only show a toast that forward and rewind are not supported; the key
            // is still consumed.
            String tip = mContext.getString(R.string.ottlive_tip_not_support_forward_or_rewind);
            ToastHelper.showToast(mContext, tip);
        }
    }

    /**
     * 动画提示重复执行任务
     */
    private final class RepeatHandler extends Handler {

        /**
         * Gates every message below; cancel sets it to false.
         */
        private boolean isStarted = false;

        public boolean isStarted() {
            return isStarted;
        }

        public void start() {
        }

        /**
         * Clears the flag and every pending repeat message.
         */
        public void cancel() {
            isStarted = false;
            removeCallbacksAndMessages(null);
        }

        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            // super.dispatchMessage runs first, then messages arriving while not started are
            // ignored.
            if (!isStarted) {
                return;
            }
            switch (msg.what) {
                case MSG_REPEAT_ANIM_TIP:
                    ChannelTipView channelTipView = (ChannelTipView) mPopupViewCreateHelper.getPopupView(PopupViewCreateHelper.PopupViewType.TAG_CHANNEL_TIP_VIEW);
                    // With no tip view created yet, tip data is requested and the check runs again
                    // after 180000 + 30000 = 210000 ms.
                    if (channelTipView == null) {
                        startChannelTipShowTask();
                        sendEmptyMessageDelayed(MSG_REPEAT_ANIM_TIP, TIME_ANIM_TIP_REPEAT + TIME_ANIM_TIP_STAY);
                    } else {
                        final boolean hasTopPopupView = hasPopupViewTop();
                        // When nothing covers it the tip is shown again and the next check comes
                        // after 210000 ms; while a popup is on top, no tip is shown and the check
                        // retries after 180000 ms.
                        if (!hasTopPopupView) {
                            channelTipView.show();
                            channelTipView.refresh();
                            sendEmptyMessageDelayed(MSG_REPEAT_ANIM_TIP, TIME_ANIM_TIP_REPEAT + TIME_ANIM_TIP_STAY);
                        } else {
                            sendEmptyMessageDelayed(MSG_REPEAT_ANIM_TIP, TIME_ANIM_TIP_REPEAT);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * 弹窗提示任务链管理
     */
    private final class StartTaskHandler extends Handler {

        /**
         * True from start until MSG_FINISH, stop or suspend; read by isTaskStarted,
         * showChannelInfoView and the key helper.
         */
        private boolean isRunning = false;

        public void start() {
            // Restarting a running chain drops its pending steps instead of queueing a second
            // MSG_START.
            if (isRunning) {
                removeCallbacksAndMessages(null);
            } else {
                isRunning = true;
            }
            // Reloaded on every start, so a Center or Enter press during an earlier chain skips
            // the image tip in this one.
            mHasKnownHowToShowCategoryList = SharedPreferenceUtils.getBoolean("mgtv_live_module", "hasKnownHowToShowCategoryList", false);
            sendEmptyMessage(MSG_START);
        }

        public void suspend() {
            removeCallbacksAndMessages(null);
            // Only an interrupted running chain switches to the repeat task and requests station
            // data; if not running, the queue is just cleared.
            if (isRunning) {//任务执行中被中断，开启重复任务
                isRunning = false;
                startRepeatTask();
                startShowStationTask();
            }
        }

        public void stop() {
            // Unlike suspend, stopping never starts the repeat task or posts a station request.
            removeCallbacksAndMessages(null);
            isRunning = false;
        }

        /**
         * Resets an existing repeat handler by cancelling it before starting it again, so pending
         * repeat messages never pile up.
         */
        private void startRepeatTask() {//重新开启重复任务
            if (mRepeatHandler == null) {
                mRepeatHandler = new RepeatHandler();
                mRepeatHandler.start();
            } else {
                mRepeatHandler.cancel();
                mRepeatHandler.start();
            }
        }

        @Override
        public void dispatchMessage(Message msg) {
            // A step delivered after the chain stopped is dropped, and anything it left queued is
            // cleared.
            super.dispatchMessage(msg);
            if (!isRunning) {
                removeCallbacksAndMessages(null);
                return;
            }
            switch (msg.what) {
                // Example timing from start: a first-time viewer gets the image tip at 0, channel
                // info at 5000 ms, station at 13000 ms, animated tip at 18000 ms and finish at
                // 48000 ms; a viewer who knows the key skips the image tip, so info at 0, station
                // at 8000 ms, animated tip at 13000 ms, finish at 43000 ms.
                case MSG_START:
                    if (!mHasKnownHowToShowCategoryList) {//未掌握操作，先显示提示view
                        sendEmptyMessage(MSG_SHOW_IMAGE_TIP);
                    } else {//已掌握操作，直接显示信息弹窗
                        sendEmptyMessage(MSG_SHOW_CHANNEL_INFO);
                    }
                    break;
                case MSG_SHOW_IMAGE_TIP:
                    showLiveImageTipView();
                    sendEmptyMessageDelayed(MSG_HIDE_IMAGE_TIP, TIME_IMAGE_TIP_STAY);
                    break;
                case MSG_HIDE_IMAGE_TIP:
                    hideLiveImageTipView();
                    sendEmptyMessage(MSG_SHOW_CHANNEL_INFO);
                    break;
                case MSG_SHOW_CHANNEL_INFO:
                    // Channel info is requested over the event bus rather than shown directly; the
                    // hide step follows 8000 ms later whether or not it appeared.
                    LiveEventBusHelper.postPopupViewToShowEvent(PopupViewToShowEvent.EventType.TYPE_FETCH_SHOW_CHANNEL_INFO);
                    sendEmptyMessageDelayed(MSG_HIDE_CHANNEL_INFO, TIME_CHANNEL_INFO_STAY);
                    break;
                case MSG_HIDE_CHANNEL_INFO:
                    // hideChannelInfoView does nothing if the view was never created, and the
                    // chain moves on either way.
                    hideChannelInfoView();
                    sendEmptyMessage(MSG_SHOW_STATION_VIEW);
                    break;
                case MSG_SHOW_STATION_VIEW:
                    startShowStationTask();
                    // After the station delay, 5000 ms, the chain moves on to the animated tip
                    // step.
                    sendEmptyMessageDelayed(MSG_SHOW_ANIM_TIP, TIME_STATION_SHOWN_AFTER);
                    break;
                case MSG_SHOW_ANIM_TIP:
                    // The animated tip is only requested; the chain then waits TIME_ANIM_TIP_STAY,
                    // 30000 ms, before finishing.
                    startChannelTipShowTask();
                    if (mRepeatHandler == null) {
                        mRepeatHandler = new RepeatHandler();
                    }
                    sendEmptyMessageDelayed(MSG_FINISH, TIME_ANIM_TIP_STAY);
                    break;
                case MSG_FINISH:
                    // A normal finish clears the queue and ends the chain without starting the
                    // repeat task, unlike suspend.
                    removeCallbacksAndMessages(null);
                    isRunning = false;
                    break;
            }
        }
    }
}
