/*
 * Shows a titled card with a horizontal row of page tabs above a ten-column grid of episode
 * numbers, and keeps both on the same page. Page changes come from setCurrentPage, from a tab
 * selection through itemSelectListener, or from the grid adapter's switchPage callback. Each one
 * updates mCurPosition, may request more data through handleLoadMore, moves the tab underline and
 * syncs the tab adapter. mPagesLastFocusArray keeps the focused grid item for each page: it is
 * written when the adapter asks for a page's tab view and read back when the grid regains focus.
 * setPagerAdapter must run before setCurrentPage, because the page bounds come from the adapter's
 * total.
 */
package com.cyvenor.tv.sdk.templateview.View;

import android.animation.Animator;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.View;

import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.lib.baseview.ScaleLinearLayout;
import com.cyvenor.tv.lib.baseview.ScaleRecyclerView;
import com.cyvenor.tv.lib.baseview.ScaleTextView;
import com.cyvenor.tv.sdk.templateview.Interface.FocusParent;
import com.cyvenor.tv.sdk.templateview.R;
import com.cyvenor.tv.sdk.templateview.View.adapter.PageTabAdapter;
import com.cyvenor.tv.sdk.templateview.View.adapter.VideoSeriesAdapter;
import com.cyvenor.tv.sdk.templateview.data.ItemData;
import com.cyvenor.tv.sdk.templateview.data.OnItemClick;
import com.cyvenor.tv.sdk.templateview.data.PageTabModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements FocusParent so that focusSearchInDescendants can steer incoming focus to the tab row
 * or the grid.
 */
public class PageCardView extends ScaleLinearLayout implements FocusParent {
    private Context mContext;

    private PageTabAdapter mTabAdapter;
    private VideoSeriesAdapter mPageAdapter;

    private HistoryTabRecyclerView mTabRecyclerView;
    private ScaleRecyclerView mPageRecyclerView;
    private ScaleTextView mTitleText;

    private RecyclerView.LayoutManager seriesNumLayoutManager;

    private onLoadMoreListener mLoadMoreListener;

    /**
     * Page count taken from the grid adapter; it stays 0 until setPagerAdapter runs, so
     * setCurrentPage ignores every position before then.
     */
    private int mTotalPage = 0;
    /**
     * Both sizes feed handleLoadMore's page arithmetic, so set them before setLoadMorePage;
     * mPageRequestSize is a divisor there and must be nonzero.
     */
    private int mPageSize;
    private int mPageRequestSize;
    /**
     * Tab whose underline is currently shown; setTabs seeds it with the playing tab and
     * toggleUnderlineUI replaces it.
     */
    private int mOldTabPosition = -1;
    private int mCurPosition = -1; // 当前CurrentPage
    /**
     * Maps a page index to the grid item that was focused on it; SparseIntArray.get returns 0 for
     * pages never recorded.
     */
    private SparseIntArray mPagesLastFocusArray = new SparseIntArray();
    /**
     * Page whose arrival triggers the next load; -1 disables loading.
     */
    private int mPageToRequest = -1;


    private static final int DEFAULT_SPAN_COUNT = 10;
    private static final int DEFAULT_SCROLL_ANIM_DURATION = 100;
    private static final String TAG = "PageCardView";

    /**
     * Receives the request number computed in handleLoadMore.
     */
    public interface onLoadMoreListener {
        void loadMore(int page);
    }

    public PageCardView(Context context) {
        super(context);
        mContext = context;
        // Both constructors inflate the layout into this view before initViews, because initViews
        // looks the children up by id.
        inflate(mContext, R.layout.sdk_templateview_tab_view_pager, this);
        initViews();
    }

    public PageCardView(Context context,
                        AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        inflate(mContext, R.layout.sdk_templateview_tab_view_pager, this);
        initViews();
    }

    public void setTitle(String title) {
        // Titles that StringUtils.equalsNull rejects leave the current text, which starts as the
        // default string set in initViews.
        if (!StringUtils.equalsNull(title)) {
            mTitleText.setText(title);
        }
    }

    public void setPageSize(int pageSize) {
        this.mPageSize = pageSize;
    }

    public void setPageRequestSize(int pageRequestSize) {
        this.mPageRequestSize = pageRequestSize;
    }

    public void setLoadMoreListener(onLoadMoreListener listener) {
        this.mLoadMoreListener = listener;
    }

    public void setTabs(List<String> tabs, ItemData recommend, int playingTab, OnItemClick itemClick) {
        // Seeds the underline tracking so that the first page change fades the playing tab's
        // underline out.
        mOldTabPosition = playingTab;
        List<PageTabModel> list = createTabList(tabs, recommend);

        // With no titles and no recommend entry the row is hidden, and focusSearchInDescendants
        // then sends focus straight to the grid.
        if (list != null && list.size() > 0) {
            mTabRecyclerView.setVisibility(VISIBLE);
        } else {
            mTabRecyclerView.setVisibility(GONE);
        }

        // Every call builds a new adapter, so earlier tab state is not carried over.
        mTabAdapter = new PageTabAdapter(mContext, list, playingTab);
        mTabAdapter.setItemClickListener(itemClick);
        mTabAdapter.setOnItemSelectListener(itemSelectListener);
        mTabRecyclerView.setAdapter(mTabAdapter);

    }

    /**
     * 记录下一次加载数据的窗口
     */
    public void setLoadMorePage(int toLoad) {
        // The caller sets only the first trigger; after that, handleLoadMore moves it forward
        // after each load.
        this.mPageToRequest = toLoad;
    }

    public void setPagerAdapter(VideoSeriesAdapter adapter) {
        if (adapter != null) {
            mPageAdapter = adapter;
            // Read once here, so setCurrentPage checks bounds against the total as it was at this
            // call.
            mTotalPage = mPageAdapter.getTotalPage();
            // The listener lets the grid ask the tab adapter about neighbouring series and report
            // its own page changes back to this card.
            mPageAdapter.setSeriesListener(new VideoSeriesAdapter.VideoSeriesListener() {
                @Override
                public boolean hasNextSeries() {
                    // Without a tab adapter there is no neighbouring series, so both queries
                    // answer false.
                    if (mTabAdapter != null) {
                        return mTabAdapter.hasNextSeries();
                    }
                    return false;
                }

                @Override
                public boolean hasFrontSeries() {
                    if (mTabAdapter != null) {
                        return mTabAdapter.hasFrontSeries();
                    }
                    return false;
                }

                @Override
                public void switchPage(int pageIndx) {
                    // Runs when the grid changes page by itself; unlike setCurrentPage, it does
                    // not push the index back into mPageAdapter and it scrolls the tab row
                    // smoothly instead of jumping.
                    mCurPosition = pageIndx;

                    handleLoadMore(pageIndx);

                    toggleArrowIconUI(pageIndx);
                    toggleUnderlineUI(pageIndx);
                    if (mTabAdapter != null) {
                        mTabAdapter.setPageIndex(pageIndx);
                    }
                    if (mTabRecyclerView != null) {
                        mTabRecyclerView.smoothScrollToTab(pageIndx);
                    }
                }

                @Override
                public View getPageTab(int pageIndex) {
                    // Before returning the tab view for pageIndex, stores the grid's current index
                    // under that page so that dealKeyUp and the grid's focus listener can restore
                    // it; a tab scrolled out of view gives null from findViewByPosition.
                    int value = 0;
                    if (mPageAdapter != null) {
                        value = mPageAdapter.getCurrentIndex();
                    }
                    mPagesLastFocusArray.put(pageIndex, value);
                    return (mTabRecyclerView != null)
                            ? mTabRecyclerView.getLayoutManager().findViewByPosition(pageIndex) : null;
                }
            });
            mPageRecyclerView.setAdapter(mPageAdapter);
        }
    }

    public void setCurrentPage(int position) {
        // Out-of-range positions are ignored: with mTotalPage 5, only 0 through 4 pass.
        if (position >= mTotalPage) {
            return;
        }
        if (position < 0) {
            return;
        }

        mCurPosition = position;

        if (mPageAdapter != null) {
            // The grid changes first, then loading, the underline and the tab row follow the same
            // index.
            mPageAdapter.setPageIndex(position);
        }

        handleLoadMore(position);
        toggleArrowIconUI(position);
        toggleUnderlineUI(position);

        if (mTabAdapter != null) {
            mTabAdapter.setPageIndex(position);
        }

        if (mTabRecyclerView != null) {
            // Jumps without animation, in contrast to switchPage.
            mTabRecyclerView.getLayoutManager().scrollToPosition(position);
        }
    }

    public void setFocusItem(int focusitem) {
        if (mPageAdapter != null) {
            MGLog.d(TAG, " VideoSeriesAdapter setFocusItem focusItem = " + focusitem);
            mPageAdapter.setFocusIndex(focusitem);
        }
    }

    public void hideTitle() {
        mTitleText.setVisibility(GONE);
    }

    private void initViews() {
        mTitleText = (ScaleTextView) findViewById(R.id.sdk_templeteview_title_text);
        mTitleText.setText(mContext.getResources().getString(R.string.sdk_templateview_page_card_default_title));
        mPageRecyclerView = (ScaleRecyclerView) findViewById(R.id.sdk_templeteview_page_recyclerview);
        // Ten columns per row; the number of rows follows from the adapter's item count.
        seriesNumLayoutManager = new GridLayoutManager(mContext, DEFAULT_SPAN_COUNT, RecyclerView.VERTICAL, false);
        mPageRecyclerView.setLayoutManager(seriesNumLayoutManager);
        mPageRecyclerView.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On regaining focus the grid restores the item last focused on the current page;
                // when mCurPosition is still -1 or the page was never recorded, the lookup gives
                // 0. notifyDataSetChanged rebinds every item so the adapter can apply the new
                // index.
                if (hasFocus) {
                    if (mPageRecyclerView != null) {
                        mPageRecyclerView.setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
                    }
                    if (mPageAdapter != null) {
                        MGLog.d(TAG, " VideoSeriesAdapter initViews mFocusIndex = " + mPagesLastFocusArray.get(mCurPosition));
                        mPageAdapter.setFocusIndex(mPagesLastFocusArray.get(mCurPosition));
                        mPageAdapter.notifyDataSetChanged();
                    }
                }
            }
        });

        // FOCUS_AFTER_DESCENDANTS lets a grid cell take focus before the RecyclerView itself does.
        mPageRecyclerView.setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);

        mTabRecyclerView = (HistoryTabRecyclerView) findViewById(R.id.sdk_templeteview_recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mTabRecyclerView.setLayoutManager(linearLayoutManager);

        // Lets the tab row hand focus back to the grid through dealKeyUp.
        mTabRecyclerView.setKeyListener(mTabKeyListener);
    }

    private List<PageTabModel> createTabList(List<String> titles, ItemData recommend) {
        List<PageTabModel> mList = new ArrayList<>();
        // The recommend entry, if any, is appended after the titled tabs, so its index equals
        // titles.size().
        for (String string : titles) {
            PageTabModel model = new PageTabModel();
            model.setTabName(string);
            model.setShowType(PageTabModel.ShowType.NORMAL); // 非推荐项
            mList.add(model);
        }

        if (recommend != null) {
            PageTabModel recommedModel = new PageTabModel();
            recommedModel.setItemData(recommend);
            recommedModel.setTabName(recommend.getTitle());
            recommedModel.setShowType(PageTabModel.ShowType.RECOMMEND);
            mList.add(recommedModel);
        }
        return mList;
    }

    private void toggleArrowIconUI(final int position) {

    }

    /**
     * Fades a tab underline in or out over 100 ms; an underline being shown becomes VISIBLE only
     * when its fade to full alpha ends, while one being hidden turns INVISIBLE as soon as its fade
     * starts.
     */
    private void setUnderlineVisiblity(View view, boolean visible) {
        if (view == null) {
            return;
        }

        if (visible) {
            view.animate().alpha(1).setDuration(DEFAULT_SCROLL_ANIM_DURATION).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    view.setVisibility(VISIBLE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
        } else {
            view.animate().alpha(0).setDuration(DEFAULT_SCROLL_ANIM_DURATION).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    view.setVisibility(INVISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
        }
    }

    private void handleLoadMore(int position) {
        // Loads fire when the shown page reaches or passes the recorded trigger page. With the
        // default of -1, nothing loads until setLoadMorePage is called.
        if (mPageToRequest >= 0 && position >= mPageToRequest && mLoadMoreListener != null) {
            // Turns the trigger page into a request number: 10 items per page, 30 per request and
            // trigger page 3 give 10*3/30+1 = 2.
            int page = mPageSize * mPageToRequest / mPageRequestSize + 1;
            mLoadMoreListener.loadMore(page);
            // Moves the trigger to the first page that the new request covers: request 2 with 30
            // per request gives 30*2/10 = page 6. Only reaching or passing that page triggers the
            // next load, so each request fires once.
            mPageToRequest = (mPageRequestSize * page) / mPageSize;
        }
    }

    private void toggleUnderlineUI(final int position) {
        // Fades out the underline on the previously marked tab, then fades in the one at position;
        // tabs out of view give null from findViewByPosition and are skipped.
        if (mTabRecyclerView != null && mTabRecyclerView.getLayoutManager() != null) {
            View oldview = mTabRecyclerView.getLayoutManager().findViewByPosition(mOldTabPosition);
            if (oldview != null) {
                RecyclerView.ViewHolder holder = mTabRecyclerView.getChildViewHolder(oldview);
                if (holder instanceof PageTabAdapter.TabViewHolder) {
                    PageTabAdapter.TabViewHolder tabHolder = (PageTabAdapter.TabViewHolder) holder;
                    setUnderlineVisiblity(tabHolder.getTabUnderline(), false);
                }
            }

            View view = mTabRecyclerView.getLayoutManager().findViewByPosition(position);
            if (view != null) {
                RecyclerView.ViewHolder holder = mTabRecyclerView.getChildViewHolder(view);
                if (holder instanceof PageTabAdapter.TabViewHolder) {
                    PageTabAdapter.TabViewHolder tabHolder = (PageTabAdapter.TabViewHolder) holder;
                    setUnderlineVisiblity(tabHolder.getTabUnderline(), true);
                }
            }
        }
        // Recorded even when there is no layout manager, so the next call hides the tab at this
        // position.
        mOldTabPosition = position;
    }

    private PageTabAdapter.OnItemSelectListener itemSelectListener = new PageTabAdapter.OnItemSelectListener() {
        @Override
        public void onItemSelect(int position) {
            setCurrentPage(position);
            toggleUnderlineUI(position);
        }
    };

    private HistoryTabRecyclerView.KeyListener mTabKeyListener = new HistoryTabRecyclerView.KeyListener() {

        @Override
        public void dealKeyUp() {
            if (mPageRecyclerView != null) {
                // When the tab row reports an up key, the grid becomes focusable again and the
                // item last focused on the current page is restored, as in the grid's focus
                // listener.
                mPageRecyclerView.setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
                mPageRecyclerView.setFocusable(true);
            }
            if (mPageAdapter != null) {
                MGLog.d(TAG, " VideoSeriesAdapter mTabKeyListener focusItem = "
                        + mPagesLastFocusArray.get(mCurPosition));
                mPageAdapter.setFocusIndex(mPagesLastFocusArray.get(mCurPosition));
                mPageAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void dealKeyDown() {
        }
    };

    @Override
    public View focusSearchInDescendants(View focused, int direction) {
        // Focus entering the card goes to the tab row when it is visible and otherwise to the
        // grid; focused and direction are not consulted.
        if (mTabRecyclerView != null) {
            return (mTabRecyclerView.getVisibility() == VISIBLE) ? mTabRecyclerView :
                    (mPageRecyclerView != null) ? mPageRecyclerView : null;
        }

        return null;
    }
}
