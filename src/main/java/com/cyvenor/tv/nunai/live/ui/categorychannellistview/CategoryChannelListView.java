/*
 * Shows a popup with two linked lists, categories in the main list and channels in the sub list,
 * that hides itself after a timeout. init hands both adapters to the LinkageView base and
 * registers this view for sub-item clicks and sub-list data requests. It also creates a
 * CCLVController, and data updates, channel clicks and channel-list refreshes are forwarded to it.
 * A timer starts in show, restarts on each navigation key, is suspended in hide and is cleared on
 * detach, when the controller is also released.
 */
package com.cyvenor.tv.nunai.live.ui.categorychannellistview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.lib.baseview.PxScaleCalculator;
import com.cyvenor.tv.lib.utils.ElementUtil;
import com.cyvenor.tv.nunai.live.R;
import com.cyvenor.tv.nunai.live.data.model.CategoryChannelListModel;
import com.cyvenor.tv.nunai.live.report.LiveReportController;
import com.cyvenor.tv.nunai.live.ui.LinkageView;
import com.cyvenor.tv.nunai.live.ui.overlay.ILivePopupView;
import com.cyvenor.tv.nunai.live.utils.TimerHandler;
import com.cyvenor.tv.sdk.recyclerview.TvRecyclerAdapter;
import com.cyvenor.tv.sdk.recyclerview.TvRecyclerView;
import com.cyvenor.tv.sdk.reporter.data.ActionEventModelProvider;

public class CategoryChannelListView extends LinkageView implements ILivePopupView, LinkageView.SubItemClickedListener,
        LinkageView.SubRVDataUpDateListener, LinkageView.MainItemSelectedChangeListener {
    private static final String TAG = "CategoryChannelView";

    /**
     * Returned from the timer's getTime, in milliseconds; this is the idle time after which the
     * list hides.
     */
    private static final int DEFAULT_TIME_HIDE = 5000;
    /**
     * A height of 260 scaled to the screen, used as the selected-item offset for both the main and
     * the sub list in init.
     */
    private final int DEFAULT_DIFF = PxScaleCalculator.getInstance().scaleHeight(260);
    private CategoryListAdapter mCategoryListAdapter;
    private ChannelListAdapter mChannelListAdapter;

    /**
     * Auto-hide countdown: show starts it, dispatchKeyEvent restarts it, hide suspends it and
     * onDetachedFromWindow clears its pending messages.
     */
    private TimerHandler mTimerHandler = new TimerHandler() {

        @Override
        protected int getTime() {
            return DEFAULT_TIME_HIDE;
        }

        @Override
        protected void onTimeArrived() {
            // hide acts only while the view is visible, but the timeout report below is sent
            // either way.
            hide(false);
            LiveReportController.getInstance()
                    .reportActionEvent(ActionEventModelProvider.ActionType.CHANNEL_LIST_HIDE_TIMEOUT);
        }
    };
    private CCLVController mController;

    public CategoryChannelListView(Context context) {
        super(context);
        init();
    }

    public CategoryChannelListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CategoryChannelListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Each constructor runs this once, after the base view is built; the adapters start with null
     * lists and get their data later through the controller.
     */
    private void init() {
        mCategoryListAdapter = new CategoryListAdapter(mContext, null);
        mChannelListAdapter = new ChannelListAdapter(mContext, null);
        setAdapter(mCategoryListAdapter, mChannelListAdapter);
        setSubItemClickedListener(this);
        setSubRVDataUpDateListener(this);
        setMainItemSelectedChangeListener(this);
        setMainRVBackgroundResource(R.color.ottlive_category_list_bg);
        setSubRVBackgroundResource(R.drawable.ottlive_channel_list_bg);
        setScrollBarEnabled(false);
        setSelectedItemOffset(DEFAULT_DIFF, DEFAULT_DIFF);

        // The controller receives this view and the same two adapter instances set on the base
        // view, so its updates reach the lists shown here.
        mController =
                new CCLVController(this, mCategoryListAdapter, mChannelListAdapter, null);
        // 重设item的pandding
        setPadding(
                ElementUtil.getScaledHeightByRes(mContext, R.dimen.ottlive_channel_padding_v),
                getMainRV());
        setPadding(
                ElementUtil.getScaledHeightByRes(mContext, R.dimen.ottlive_channel_padding_v),
                getSubRV());

    }

    /**
     * Sets only top and bottom padding; left and right are forced to 0, so any horizontal padding
     * from the layout is replaced; a null list is skipped.
     */
    private void setPadding(int paddingV, RecyclerView recyclerView) {
        if (recyclerView != null) {
            recyclerView.setPadding(0, paddingV, 0, paddingV);
        }
    }

    /**
     * Both overloads forward to the controller; the three-argument form passes the category and
     * channel indices through unchanged.
     */
    public void updateData(CategoryChannelListModel data) {
        if (mController != null) {
            mController.updateData(data);
        }
    }

    public void updateData(CategoryChannelListModel data, int categoryIndex, int channelIndex) {
        if (mController != null) {
            mController.updateData(data, categoryIndex, channelIndex);
        }
    }

    public void refreshChannelList(int categoryIndex) {
        if (mController != null) {
            mController.refreshChannelList(categoryIndex);
        }
    }

    /**
     * Uses the category adapter's nearest focus position rather than a caller-given index, then
     * rebuilds the channel list for that category.
     */
    public void refreshCurrentChannelList() {
        if (mCategoryListAdapter != null && mController != null) {
            int currentSelectedPosition = mCategoryListAdapter.getNearestFocusPosition();
            MGLog.i(TAG, "currentPosition :" + currentSelectedPosition);
            mController.refreshChannelList(currentSelectedPosition);
        }
    }

    @Override
    public void show() {
        super.show();
        startTimedHandler();
    }

    private void startTimedHandler() {
        if (mTimerHandler != null) {
            mTimerHandler.start();
        }
    }

    /**
     * Runs on every navigation key, so the hide delay is measured from the last such key press and
     * not from show.
     */
    private void resetTimedHandler() {
        mTimerHandler.suspend();
        mTimerHandler.start();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only D-pad and Enter keys restart the timer; every event, whatever its key, is still
        // passed on to the base view.
        if (isInterceptKeyEvent(event)) {
            resetTimedHandler();
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean isTopView() {
        return getVisibility() == VISIBLE;
    }

    @Override
    public boolean isInterceptKeyEvent(KeyEvent event) {
        // A null event or any other key yields false; for example KEYCODE_BACK does not count as a
        // navigation key here.
        boolean flag = false;
        if (event != null)
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                case KeyEvent.KEYCODE_DPAD_DOWN:
                case KeyEvent.KEYCODE_DPAD_UP:
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                    flag = true;
                    break;
                default:
                    break;
            }
        return flag;
    }

    @Override
    public boolean isAffectedBySpecialKeyEvent() {
        return false;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void hide(boolean showAnim) {
        // The visibility check makes repeated calls harmless: the view goes GONE and the timer is
        // suspended only on the change from visible.
        if (getVisibility() == VISIBLE) {
            setVisibility(GONE);
            if (mTimerHandler != null) {
                mTimerHandler.suspend();
            }
        }
    }

    @Override
    public void refresh() {
        // do nothing
    }

    @Override
    public void onSubItemClicked(int mainItemPosition, int subItemPosition) {
        // Forwards both positions to the controller, with true as the third argument.
        if (mController != null) {
            mController.dealChannelItemClicked(mainItemPosition, subItemPosition, true);
        }
    }

    // 子列表数据更新
    @Override
    public void upDataSubRVData(TvRecyclerAdapter adapter, int position) {
        if (mController != null) {
            mController.upDataSubRVData(adapter, position);
        }
    }

    @Override
    public void onMainItemSelectedChanged(TvRecyclerView parent, int position, boolean isSelected) {
        // do nothing
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // removeCallbacksAndMessages(null) drops every pending message of the handler, so the
        // timeout cannot call hide after the view has left the window.
        if (mTimerHandler != null) {
            mTimerHandler.removeCallbacksAndMessages(null);
        }
        if (mController != null) {
            mController.release();
        }
    }
}
