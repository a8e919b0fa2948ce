/*
 * Shows a tabbed, paged list of video episodes from a PagerCardData source. It keeps a full-length
 * list, padded with empty ItemData placeholders up to the total video count, and fills that list
 * in as remote pages arrive. buildUI creates a fresh PageCardView, and setData derives the playing
 * position, tabs, current tab and adapter; it may ask the OnLoadMoreListener for the pages holding
 * the playing item. Listener results come back through LoadDataCallback as PageCardMessageEvent
 * bus posts, and onLoadMoreData receives them on the main thread, splices them into mPageDataList
 * and calls updateUI. Failed loads are retried a limited number of times per page number. Two
 * sizes stay separate: mPageSize items per tab and mRequestPageSize items per remote request.
 */
package com.cyvenor.tv.sdk.templateview.component.card;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.ViewGroup;

import com.cyvenor.tv.base.core.EventBusUtils;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.sdk.templateview.R;
import com.cyvenor.tv.sdk.templateview.View.PageCardView;
import com.cyvenor.tv.sdk.templateview.View.adapter.VideoSeriesAdapter;
import com.cyvenor.tv.sdk.templateview.component.Card;
import com.cyvenor.tv.sdk.templateview.data.ItemData;
import com.cyvenor.tv.sdk.templateview.data.OnItemClick;
import com.cyvenor.tv.sdk.templateview.data.PagerCardData;
import com.cyvenor.tv.sdk.templateview.data.message.PageCardMessageEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PagerCard extends Card {

    private static final String TAG = "pagerCard";
    private static final String TAG_LOAD_PAGE = "load-page";
    private static final String TAG_LOAD_TO_PAGE = "load-to-page";
    private PageCardView mView;
    private VideoSeriesAdapter mCardAdapter;
    /**
     * After setData this is as long as the total video count; entries beyond the loaded ones are
     * empty ItemData.
     */
    private List<ItemData> mPageDataList = new ArrayList<>();
    /**
     * Zero-based index of the playing item; -1 until setData runs.
     */
    private int mPlayingPosition = -1;
    private int mPageSize = DEFAULT_PAGESIZE;
    private int mRequestPageSize = DEFAULT_REQUEST_SIZE;
    private OnLoadMoreListener loadMoreListener;
    /**
     * Retry counts keyed by page number only, so load-page and load-to-page failures for the same
     * number share one counter; nothing here resets it.
     */
    private SparseIntArray mPageRequestRetryCountArray = new SparseIntArray();
    private OnItemClick mItemClick;
    private Context mContext;
    private boolean mForceFocusEnable = true;

    public static final int DEFAULT_REQUEST_SIZE = 100;
    public static final int DEFAULT_PAGESIZE = 20;


    public interface OnLoadMoreListener {
        void loadPage(int pageToRequest, LoadMoreCallback callback);

        void loadToPage(int targetPage, LoadMoreCallback callback);
    }


    public interface LoadMoreCallback {
        void onSuccess(List<ItemData> itemList);

        void onFailture(String message);
    }


    public PagerCard(int cardtype) {
        super(cardtype);
        // The matching unregister is in onDestroy; until then this card receives
        // PageCardMessageEvent posts through onLoadMoreData.
        EventBusUtils.register(this);
    }

    @Override
    protected ViewGroup getFirstView() {
        return mView;
    }

    @Override
    public Object buildUI(final Context context) {
        // A null context returns the current view untouched, possibly null. Otherwise each call
        // replaces both the view and the adapter.
        if (context == null) {
            return mView;
        }
        mContext = context;
        initView(context);
        setData(context);
        return mView;
    }

    @Override
    public Object updateUI() {
        // Reuses the adapter when one exists and pushes the current mPageDataList; the tab-aware
        // setData overload is only used in setData.
        if (mView != null && getDataSource() != null) {
            mView.setTitle(getDataSource().getTitle());
            if (mCardAdapter == null) {
                mCardAdapter = new VideoSeriesAdapter();
                mCardAdapter.setData(mPageDataList);
                mView.setPagerAdapter(mCardAdapter);
            } else {
                mCardAdapter.setData(mPageDataList);
                mCardAdapter.notifyDataSetChanged();
            }
        }
        return mView;
    }

    /**
     * 设置页面容量
     *
     * @param pageSize
     */
    public void setPageSize(int pageSize) {
        mPageSize = pageSize;
    }

    /**
     * 设置请求页面容量
     *
     * @param requestPageSize
     */
    public void setRequestPageSize(int requestPageSize) {
        mRequestPageSize = requestPageSize;
    }

    /**
     * 加载更多监听
     *
     * @param loadMoreListener
     */
    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setForceFocusEnable(boolean forceFocusEnable) {
        mForceFocusEnable = forceFocusEnable;
    }

    @Override
    public boolean forceFocus() {
        // Only an adapter playing position above 0 rebuilds the card; position 0 falls through to
        // the base class. The old list reference is kept because setData replaces mPageDataList,
        // and pages already fetched are copied back afterwards.
        if (mForceFocusEnable && mCardAdapter != null) {
            int position = mCardAdapter.getPlayingPosition();
            if (position > 0) {
                MGLog.d(TAG, "foceFocus position = " + position);
                List<ItemData> loadedList = mPageDataList;
                setData(mContext);
                restoreLoadedItems(loadedList);
                return true;
            } else {
                return super.forceFocus();
            }
        } else {
            return super.forceFocus();
        }
    }

    private void restoreLoadedItems(List<ItemData> loadedList) {
        if (getDataSource() == null || mCardAdapter == null) {
            return;
        }
        // Indices below the source list size already hold source items in the new list. Example: a
        // source of 20 items and an old list loaded up to 100 means indices 20 to 99 are copied
        // back, bounded by both list sizes.
        int start = ((PagerCardData) getDataSource()).getItemModelList().size();
        for (int i = start; i < loadedList.size() && i < mPageDataList.size(); i++) {
            mPageDataList.set(i, loadedList.get(i));
        }
        mCardAdapter.notifyDataSetChanged();
    }

    public void setItemClickListener(OnItemClick itemClickListener) {
        mItemClick = itemClickListener;
        if (mCardAdapter != null) {
            mCardAdapter.setItemClickListener(itemClickListener);
        }
    }

    private void setData(Context context) {
        if (getDataSource() != null) {
            PagerCardData pagerCardData = ((PagerCardData) getDataSource());
            // Turns the source's 1-based position into a 0-based index. For example, position 45
            // gives index 44; if fewer than 45 items are loaded, request page 44/100 = 0 is
            // fetched.
            mPlayingPosition = pagerCardData.getPlayingPosition() - 1;

            if ((pagerCardData.getItemModelList().size() - 1) < mPlayingPosition) {
                loadToPage(mPlayingPosition / mRequestPageSize);
            }
            // With a page size of 20, index 44 lands on tab 2, and the focused slot in that tab is
            // 44 % 20 = 4.
            int playingTab = mPlayingPosition / mPageSize;
            mView.setTitle(pagerCardData.getTitle());
            mView.setPageRequestSize(mRequestPageSize);
            mView.setPageSize(mPageSize);
            initTab(pagerCardData, context);
            mPageDataList = createFullList(pagerCardData.getItemModelList());
            mCardAdapter = new VideoSeriesAdapter();
            mCardAdapter.setData(mPageDataList, playingTab);
            mCardAdapter.setPlayingPosition(mPlayingPosition);
            mCardAdapter.setItemClickListener(mItemClick);
            mCardAdapter.setForceFocusEnable(mForceFocusEnable);
            mView.setPagerAdapter(mCardAdapter);
            mView.setLoadMorePage(getPageNo(playingTab));
            mView.setCurrentPage(playingTab);
            MGLog.d(TAG, " VideoSeriesAdapter setData mPlayingPosition = " + mPlayingPosition + ", mPageSize = " + mPageSize);
            mView.setFocusItem(mPlayingPosition % mPageSize);
        }
    }


    /**
     * Turns a tab index into a 1-based tab count and prefetches the next request page when those
     * tabs end on a request boundary. For example, tab 4 with sizes 20 and 100 gives 5, 20*5 = 100
     * divides evenly, and loadPage(1) is called. A non-positive request size is reset first so the
     * modulo cannot divide by zero.
     */
    private int getPageNo(int playingTab) {
        int pageNo = playingTab + 1;
        if (mRequestPageSize <= 0) {
            mRequestPageSize = DEFAULT_REQUEST_SIZE;
        }
        if (mPageSize * pageNo % mRequestPageSize == 0) {
            loadPage(mPageSize * pageNo / mRequestPageSize);
        }
        return pageNo;
    }

    private void initTab(PagerCardData pagerCardData, Context context) {
        // The range text uses mContext, so buildUI must have set it before this runs, as it does.
        String tabSuffix = context.getResources().getString(R.string.sdk_templateview_page_card_tab_suffix);
        int playingTab = (((PagerCardData) getDataSource()).getPlayingPosition() - 1) / mPageSize;
        int videoTotalNo = pagerCardData.getTotalVideoNo();
        List<ItemData> pagerItemModels = pagerCardData.getItemModelList();
        if (mView != null) {
            List<String> tabList = new ArrayList<String>();
            // Tabs exist only when the total exceeds one tab; otherwise an empty list is passed.
            // Example: 45 videos with a page size of 20 give (44/20)+1 = 3 tabs. The first two
            // tabs span 1..20 and 21..40, using loaded video numbers where the list reaches them.
            if (videoTotalNo > mPageSize) {
                int totalTab = (videoTotalNo - 1) / mPageSize + 1;
                for (int i = 0; i < totalTab - 1; i++) {
                    String from = String.valueOf(mPageSize * i + 1);
                    if (pagerItemModels.size() > (mPageSize * i + 1)) {
                        from = pagerItemModels.get(mPageSize * i).getVideoNo();
                    }
                    String end = String.valueOf((i + 1) * mPageSize);
                    if (pagerItemModels.size() > (i + 1) * mPageSize) {
                        end = pagerItemModels.get((i + 1) * mPageSize - 1).getVideoNo();
                    }
                    String tabName = from + mContext.getResources().getString(R.string.sdk_templateview_tab_text) + end + tabSuffix;
                    tabList.add(tabName);
                }

                String lastTabName;
                // The last tab starts at (3-1)*20+1 = 41. With exactly 41 videos it names just
                // that one number; with 45 it spans 41 to 45.
                if ((totalTab - 1) * mPageSize + 1 == videoTotalNo) {
                    lastTabName = videoTotalNo + tabSuffix;
                } else {
                    lastTabName = (totalTab - 1) * mPageSize + 1 +
                            mContext.getResources().getString(R.string.sdk_templateview_tab_text) + videoTotalNo + tabSuffix;
                }
                tabList.add(lastTabName);
            }
            mView.setTabs(tabList, pagerCardData.getRecommend(), playingTab, mItemClick);
        }
    }


    /**
     * Copies the list, then appends empty placeholders until it reaches the total video count. A
     * list already at or above the total, or a missing data source, is returned as a plain copy.
     */
    private List<ItemData> createFullList(List<ItemData> list) {
        List<ItemData> resultList = new ArrayList<>();
        resultList.addAll(list);
        if (getDataSource() != null) {
            int totalSize = ((PagerCardData) getDataSource()).getTotalVideoNo();
            while (resultList.size() < totalSize) {
                ItemData pagerItemModel = new ItemData();
                resultList.add(pagerItemModel);
            }
        }
        return resultList;
    }


    private void initView(Context context) {
        mView = new PageCardView(context);

        // Requests from the view for another page go through loadPage and its range check.
        mView.setLoadMoreListener(new PageCardView.onLoadMoreListener() {
            @Override
            public void loadMore(int pageToRequest) {
                loadPage(pageToRequest);
            }
        });

    }

    private void loadPage(int pageToRequest) {
        PagerCardData cardData = (PagerCardData) getDataSource();
        // Ignores out-of-range pages; the last valid page is (total-1)/requestSize, e.g. 250
        // videos with a size of 100 give pages 0 to 2. Without a data source or a listener,
        // nothing is requested.
        if (cardData != null && pageToRequest <= (cardData.getTotalVideoNo() - 1) / mRequestPageSize && loadMoreListener != null) {
            LoadDataCallback loadPageCallback = new LoadDataCallback(TAG_LOAD_PAGE, pageToRequest);
            loadMoreListener.loadPage(pageToRequest, loadPageCallback);
        }
    }

    private void loadToPage(int targetPage) {
        // Unlike loadPage, there is no range check here; only a listener is needed.
        if (loadMoreListener != null) {
            LoadDataCallback loadToPageCallback = new LoadDataCallback(TAG_LOAD_TO_PAGE, targetPage);
            loadMoreListener.loadToPage(targetPage, loadToPageCallback);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadMoreData(final PageCardMessageEvent messageEvent) {
        // Events for other cards, or arriving with no data source, are dropped. Null data with a
        // tag means a failed load and goes to retry.
        if (messageEvent != null && messageEvent.getCard() == this && getDataSource() != null) {
            final int page = messageEvent.getLoadPageNo();
            if (messageEvent.getData() == null && messageEvent.getTag() != null) {
                retryLoadData(messageEvent);
            } else {
                PagerCardData pagerCardData = (PagerCardData) getDataSource();
                int totalVideoNo = pagerCardData.getTotalVideoNo();
                List<ItemData> modelList = (List<ItemData>) messageEvent.getData();

                if (TAG_LOAD_TO_PAGE.equals(messageEvent.getTag())) {
                    // A load-to-page result replaces the source's own item list, and the padded
                    // list is rebuilt from it.
                    pagerCardData.getItemModelList().clear();
                    pagerCardData.getItemModelList().addAll(modelList);
                    mPageDataList = createFullList(pagerCardData.getItemModelList());
                    updateUI();
                } else if (TAG_LOAD_PAGE.equals(messageEvent.getTag())) {
                    List<ItemData> newList = new ArrayList<ItemData>();
                    // A load-page result is spliced in. For example, with size 100, page 1 and 250
                    // videos, entries 0 to 99 are kept, the result is added, then entries 200 to
                    // 249. When page 0 covers every video, the result alone becomes the list.
                    if (page == 0 && totalVideoNo <= mRequestPageSize) {
                        newList.addAll(modelList);
                    } else {
                        newList.addAll(mPageDataList.subList(0, mRequestPageSize * page));
                        newList.addAll(modelList);
                        if ((page + 1) * mRequestPageSize < totalVideoNo) {
                            newList.addAll(mPageDataList.subList((page + 1) * mRequestPageSize, mPageDataList.size()));
                        }
                    }
                    // newList is filled from subList views before the clear, because those views
                    // read from mPageDataList and would lose their data once it is cleared.
                    mPageDataList.clear();
                    mPageDataList.addAll(newList);
                    updateUI();
                }
            }
        }
    }

    /**
     * Turns listener results into bus events so they are applied on the main thread by this
     * card's onLoadMoreData, whichever thread calls back.
     */
    private class LoadDataCallback implements LoadMoreCallback {
        private String loadTag;
        private int requestPage;

        LoadDataCallback(String tag, int page) {
            loadTag = tag;
            requestPage = page;
        }

        @Override
        public void onSuccess(List<ItemData> resultList) {
            PageCardMessageEvent messageEvent = new PageCardMessageEvent();
            messageEvent.setData(resultList);
            messageEvent.setTag(loadTag);
            messageEvent.setLoadPageNo(requestPage);
            messageEvent.setCard(PagerCard.this);
            EventBusUtils.post(messageEvent);

        }

        @Override
        public void onFailture(String msg) {
            PageCardMessageEvent messageEvent = new PageCardMessageEvent();
            // A failure posts null data with the tag and page, which onLoadMoreData routes to
            // retryLoadData.
            messageEvent.setData(null);
            messageEvent.setTag(loadTag);
            messageEvent.setLoadPageNo(requestPage);
            messageEvent.setCard(PagerCard.this);
            EventBusUtils.post(messageEvent);
        }
    }


    private void retryLoadData(PageCardMessageEvent messageEvent) {
        int page = messageEvent.getLoadPageNo();
        int retryCount = mPageRequestRetryCountArray.get(page);
        // The counter goes up after each reissue, so a page number is retried at most three times,
        // after which its slots keep their placeholders.
        if (retryCount < 3) {
            if (messageEvent.getTag().equals(TAG_LOAD_PAGE)) {
                loadPage(page);
            } else if (messageEvent.getTag().equals(TAG_LOAD_TO_PAGE)) {
                loadToPage(page);
            }
            retryCount++;
            mPageRequestRetryCountArray.put(page, retryCount);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }


}
