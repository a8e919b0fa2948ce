/*
 * Two-pane channel picker built on LinkageView: the main list shows categories through
 * LittleCategoryListAdapter and the sub list shows channels through LittleChannelListAdapter. The
 * view registers itself as the sub-item click, sub-list data, main selection and switch listener.
 * It passes data updates, clicks and sub-list refreshes to a CCLVController created at the end of
 * init and released on detach. When focus moves between the lists, onSwitched recolours the text
 * of attached rows, using IAdapterState to skip repeats and IColorChange to find the text.
 */
package com.cyvenor.tv.nunai.live.ui.categorychannellistview;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.lib.baseview.PxScaleCalculator;
import com.cyvenor.tv.nunai.live.R;
import com.cyvenor.tv.nunai.live.data.model.CategoryChannelListModel;
import com.cyvenor.tv.nunai.live.ui.LinkageView;
import com.cyvenor.tv.nunai.live.ui.base.SimpleItemDecoration;
import com.cyvenor.tv.nunai.live.utils.DataUtils;
import com.cyvenor.tv.sdk.recyclerview.TvRecyclerAdapter;
import com.cyvenor.tv.sdk.recyclerview.TvRecyclerView;

/**
 * 分类频道列表
 */
public class LittleCategoryChannelListView extends LinkageView
    implements LinkageView.SubItemClickedListener,
    LinkageView.SubRVDataUpDateListener,
    LinkageView.MainItemSelectedChangeListener,
    LinkageView.SwitchListener {

    private static final String TAG = "LittleCategoryChannelListView";

    /**
     * Scaled vertical offset that init passes to setSelectedItemOffset for both lists.
     */
    private final int DEFAULT_DIFF = PxScaleCalculator.getInstance().scaleHeight(221);

    private CCLVController mController;

    private LittleCategoryListAdapter mCategoryListAdapter;
    private LittleChannelListAdapter mChannelListAdapter;

    /**
     * Last model given to updateData; playPositionRequestFocus uses it to find the playing channel
     * and does nothing while it is null.
     */
    private CategoryChannelListModel mData;

    public LittleCategoryChannelListView(Context context) {
        super(context);
        init();
    }

    public LittleCategoryChannelListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LittleCategoryChannelListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Both adapters start with no data; rows appear once updateData reaches the controller.
        mCategoryListAdapter = new LittleCategoryListAdapter(mContext, null);
        mChannelListAdapter = new LittleChannelListAdapter(mContext, null);

        // With a view cache size of 0, rows scrolled off screen are not kept ready to reattach, so
        // a row that comes back is bound again by its adapter.
        if (getMainRV() != null) {
            getMainRV().setItemViewCacheSize(0);
        }
        if (getSubRV() != null) {
            getSubRV().setItemViewCacheSize(0);
        }

        setAdapter(mCategoryListAdapter, mChannelListAdapter);

        SimpleItemDecoration itemDecoration = new SimpleItemDecoration(mContext.getResources().getDimensionPixelOffset(R.dimen.ottlive_little_channel_item_padding));
        addItemDecoration(itemDecoration, itemDecoration);
        setSubItemClickedListener(this);
        setSubRVDataUpDateListener(this);
        setMainItemSelectedChangeListener(this);
        setSwitchListener(this);
        setMainRVBackgroundResource(R.drawable.ottlive_little_categoty_list_bg);
        setSubRVBackgroundResource(R.color.ottlive_channel_area_bg_color);
        setScrollBarEnabled(true);

        setSelectedItemOffset(DEFAULT_DIFF, DEFAULT_DIFF);

        // The controller is created last, after adapters, decoration and listeners are in place;
        // every method below that uses it skips the call while it is null.
        mController = new CCLVController(this, mCategoryListAdapter, mChannelListAdapter, null);
    }

    public void updateData(CategoryChannelListModel data) {
        mData = data;
        if (mController != null) {
            mController.updateData(data);
        }
    }

    public void updateData(CategoryChannelListModel data, int categoryIndex, int channelIndex) {
        mData = data;
        if (mController != null) {
            mController.updateData(data, categoryIndex, channelIndex);
        }
    }

    public void refreshChannelList(int position) {
        if (mController != null) {
            mController.refreshChannelList(position);
        }
    }

    public void refreshCurrentChannelList() {
        if (mCategoryListAdapter == null || mController == null) {
            return;
        }
        // The category nearest focus is taken as current, and its channel list is refreshed.
        int currentPosition = mCategoryListAdapter.getNearestFocusPosition();
        MGLog.i(TAG, "currentPosition :" + currentPosition);
        mController.refreshChannelList(currentPosition);
    }

    @Override
    public View focusSearch(View focused, int direction) {
        return super.focusSearch(focused, direction);
    }

    @Override
    public void onSubItemClicked(int mainItemPosition, int subItemPosition) {
        if (mController != null) {
            mController.dealChannelItemClicked(mainItemPosition, subItemPosition, false);
        }
    }

    @Override
    public void upDataSubRVData(TvRecyclerAdapter subRVAdapter, int mainPosition) {
        if (mController != null) {
            mController.upDataSubRVData(subRVAdapter, mainPosition);
        }
    }

    @Override
    public void onMainItemSelectedChanged(TvRecyclerView mainRV, int mainPosition, boolean isSelected) {
    }

    public int getMainRVItemPosition() {
        // Returns -1 when there is no category adapter.
        return mCategoryListAdapter == null ? -1 : mCategoryListAdapter.getNearestFocusPosition();
    }

    public void clearMainRVItem() {
        TvRecyclerView mainRV = getMainRV();
        if (mainRV != null) {
            mainRV.removeAllViews();
        }
    }

    public void playPositionRequestFocus() {
        if (mData == null || mChannelListAdapter == null) {
            return;
        }
        // The playing channel is looked up through DataUtils with the id of the category nearest
        // focus, then that category and channel are focused.
        int currentCategoryIndex = mCategoryListAdapter.getNearestFocusPosition();

        String categoryId = DataUtils.getCategoryIdByIndex(mData, currentCategoryIndex);

        String playingId = mChannelListAdapter.getPlayingId();
        int categoryIndex;
        int channelIndex;
        // 获取播放中的频道的位置
        int[] position = DataUtils.getCategoryAndChannelPosition(mData, categoryId, playingId);
        categoryIndex = position[0];
        channelIndex = position[1];
        // Negative indices from the lookup are clamped to 0: {-1, 3} becomes category 0, channel
        // 3, and {-1, -1} focuses the first channel of the first category.
        if (categoryIndex < 0) {
            categoryIndex = 0;
        }
        if (channelIndex < 0) {
            channelIndex = 0;
        }

        setPosition(categoryIndex, channelIndex, true);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mController != null) {
            mController.release();
        }
    }

    @Override
    public void onSwitched(RecyclerView focusInRV, RecyclerView focusOutRV) {
        // The list gaining focus gets white text and the one losing it gets shallow white; both
        // colours are read from resources on each switch.
        dealViewInRV(focusInRV, mContext.getResources().getColor(R.color.ottlive_white), true);
        dealViewInRV(focusOutRV, mContext.getResources().getColor(R.color.ottlive_shallow_white), false);
    }

    private void dealViewInRV(RecyclerView recyclerView, @ColorInt int color, boolean isfocusIn) {
        if (recyclerView != null) {
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            // An adapter implementing IAdapterState remembers the last state, so a repeat call
            // with the same state returns early; for example, switching focus into a list already
            // marked checked does nothing. Adapters without it are recoloured every time.
            if (adapter instanceof IAdapterState) {
                if (isfocusIn == ((IAdapterState) adapter).isRecyclerViewChecked()) {
                    MGLog.d(TAG, "state not change ,return");
                    return;
                } else {
                    ((IAdapterState) adapter).setRecyclerViewChecked(isfocusIn);
                }
            }

            RecyclerView.ViewHolder viewHolder;
            // Only attached children are recoloured here; rows bound later are not touched by this
            // loop.
            for (int i = 0, n = recyclerView.getChildCount(); i < n; i++) {
                viewHolder = recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
                setTextColorInViewHolder(viewHolder, color);
            }
        }
    }

    private void setTextColorInViewHolder(RecyclerView.ViewHolder viewHolder, @ColorInt int color) {
        // Holders that do not implement IColorChange, or that return a null view, keep their
        // colours.
        if (viewHolder instanceof IColorChange) {
            TextView textView = ((IColorChange) viewHolder).getColorChangeTextView();
            if (textView != null) {
                textView.setTextColor(color);
            }
        }
    }
}
