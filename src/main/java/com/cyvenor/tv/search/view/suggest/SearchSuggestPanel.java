/*
 * Builds the TV search suggestion grid from three sources: saved search history, recommended
 * keywords and live suggestions for the typed key. setRecommendData and setSuggestData turn plain
 * strings into SuggestItemBean rows. The show methods then rebuild mTotalDataList, putting a title
 * row ahead of each non-empty group, and hand that list to the adapter. The span lookup reads the
 * same list, so title rows fill a whole grid row. Clicks come back through onItemClick, which
 * updates history and passes the chosen keyword to the OnSearchSuggestListener. onFinishInflate
 * must run before any data arrives, because it builds the views and the title beans.
 */
package com.cyvenor.tv.search.view.suggest;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.lib.baseview.ScaleRelativeLayout;
import com.cyvenor.tv.lib.baseview.ScaleTextView;
import com.cyvenor.tv.search.R;
import com.cyvenor.tv.search.SearchConstants;
import com.cyvenor.tv.search.data.SuggestItemBean;
import com.cyvenor.tv.search.view.suggest.adapter.SuggestionAdapter;

import java.util.ArrayList;
import java.util.List;

public class SearchSuggestPanel extends ScaleRelativeLayout implements
        SuggestionAdapter.OnItemClickListener {

    /**
     * Upper bound on kept history entries; updateHistory and saveSearchHistoryList both trim to
     * it.
     */
    private static final int DEFAULT_HISTORY_SIZE = 4;
    /**
     * Cap on recommend rows, applied only in the empty-suggestion state; showDefault shows every
     * recommendation.
     */
    private static final int DEFAULT_RECOMMEND_SIZE = 8;

    /**
     * Column count of the grid; title rows take all of these columns.
     */
    private static final int SUGGEST_SPAN = 2;

    private List<SuggestItemBean> mHistoryList = new ArrayList<SuggestItemBean>();
    private List<SuggestItemBean> mRecommendList = new ArrayList<SuggestItemBean>();
    private List<SuggestItemBean> mSuggestList = new ArrayList<SuggestItemBean>();
    /**
     * The list actually shown: cleared and rebuilt from the three lists above by each show method,
     * and read by the span lookup by position.
     */
    private List<SuggestItemBean> mTotalDataList = new ArrayList<SuggestItemBean>();

    private SuggestionAdapter mAdapter;
    private SuggestLayoutManager mLayoutManager;
    private SuggestRecyclerView mRecycleView;
    private SuggestItemBean mHistoryTitleBean;
    private SuggestItemBean mRecommendTitleBean;
    private SuggestItemBean mSuggestTitleBean;

    private String mSearchKey;

    /**
     * Appended to a truncated search key in the result row, and part of the default result label.
     */
    private static final String DEFAULT_ALL_RESULT_KEY_SUFFIX = "..";
    private static final String DEFAULT_ALL_RESULT = "全部结果" + DEFAULT_ALL_RESULT_KEY_SUFFIX;

    public SearchSuggestPanel(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
        initData();
    }

    /**
     * 保留搜索结果监听器的引用
     */
    public void setOnSearchResultListener(OnSearchSuggestListener lis) {
        mSuggestListener = lis;
    }

    /**
     * Read when the result row is built and when that row is clicked, so it should be set before
     * setSuggestData for the row to show the current key.
     */
    public void setSearchKey(String key) {
        mSearchKey = key;
    }

    private void initView() {
        mRecycleView = (SuggestRecyclerView) findViewById(R.id.search_recommend_view);
        mLayoutManager = new SuggestLayoutManager(this.getContext(), SUGGEST_SPAN);
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // A title row returns SUGGEST_SPAN and takes the full row; any other row, an
                // out-of-range position or a null entry takes one column.
                return position < mTotalDataList.size()
                        && mTotalDataList.get(position) != null
                        && mTotalDataList.get(position).isTitle()
                                ? SUGGEST_SPAN : 1;
            }
        });
        mRecycleView.setLayoutManager(mLayoutManager);
        mRecycleView.setChildDrawingOrderCallback(new RecyclerView.ChildDrawingOrderCallback() {

            @Override
            public int onGetChildDrawingOrder(int childCount, int i) {
               // Draws the focused child last so its scaled view is painted over its neighbours.
               // For example, with childCount 5 and the focused child at index 2, draw slots 0..4
               // map to children 0, 1, 3, 4, 2.
               View focus = mRecycleView.getFocusedChild();
                if (null != focus) {
                    int focusIdx = mRecycleView.indexOfChild(focus);
                    if (i == childCount - 1)
                        return focusIdx;
                    return i >= focusIdx ? (i + 1) : i;
                }
                return i;
            }
        });

        mAdapter = new SuggestionAdapter(this.getContext());
        mAdapter.setOnItemClickListener(this);
        mRecycleView.setAdapter(mAdapter);
    }

    private void initData() {
        initTitleBean();
    }

    /**
     * The title rows are built once and reused on every rebuild. The history title's button text
     * is what onItemClick compares against STR_CLEAR_SEARCH_HISTORY.
     */
    private void initTitleBean() {
        mHistoryTitleBean = new SuggestItemBean(this.getResources().getString(
                R.string.search_suggestion_history_title));
        mHistoryTitleBean.setTitle(true);
        mHistoryTitleBean.setButtonText(this.getResources().getString(
                R.string.search_suggestion_clear_history));
        mSuggestTitleBean = new SuggestItemBean(this.getResources().getString(
                R.string.search_suggestion_title));
        mSuggestTitleBean.setTitle(true);
        mRecommendTitleBean = new SuggestItemBean(this.getResources().getString(
                R.string.search_recommend_title));
        mRecommendTitleBean.setTitle(true);
    }

    /**
     * Recommend rows get item type 2. On null or empty input, mRecommendList keeps its previous
     * contents and the default view is simply redrawn.
     */
    public void setRecommendData(List<String> data) {
        if (data != null && data.size() > 0) {
            transformDataList(data, mRecommendList, 2);
            showDefault();
        } else {
            showDefault();
        }
    }

    /**
     * Suggestion rows get item type 0. On null or empty input, mSuggestList is left unchanged and
     * the empty state is shown instead.
     */
    public void setSuggestData(List<String> data) {
        if (data != null && data.size() > 0) {
            transformDataList(data, mSuggestList, 0);
            showNormalSuggestUI();
        } else {
            showEmptySuggestUI();
        }
    }

    /**
     * Default layout: the history group first, then the recommend group, each added only when
     * non-empty, with the no-result layout hidden.
     */
    public void showDefault() {
        mTotalDataList.clear();
        // 添加历史记录数据
        if (mHistoryList.size() > 0) {
            mTotalDataList.add(mHistoryTitleBean);
            mTotalDataList.addAll(mHistoryList);
        }
        // 添加推荐数据
        if (mRecommendList.size() > 0) {
            mTotalDataList.add(mRecommendTitleBean);
            mTotalDataList.addAll(mRecommendList);
        }
        findViewById(R.id.search_suggest_empty_layout).setVisibility(View.GONE);
        notifyDataChanged();
    }

    /**
     * 展示无结果状态
     */
    private void showEmptySuggestUI() {
        // Shows the no-result layout together with at most DEFAULT_RECOMMEND_SIZE recommendations.
        // For example, 11 recommendations give a title plus the first 8.
        mTotalDataList.clear();
        findViewById(R.id.search_suggest_empty_layout).setVisibility(View.VISIBLE);
        if (mRecommendList.size() > 0) {
            mTotalDataList.add(mRecommendTitleBean);
            if (mRecommendList.size() <= DEFAULT_RECOMMEND_SIZE) {
                mTotalDataList.addAll(mRecommendList);
            } else {
                mTotalDataList.addAll(mRecommendList.subList(0, DEFAULT_RECOMMEND_SIZE));
            }
        }
        notifyDataChanged();
    }

    /**
     * Adds the suggestion group, then always appends the all-results row at the end.
     */
    private void showNormalSuggestUI() {
        mTotalDataList.clear();
        if (mSuggestList.size() > 0) {
            mTotalDataList.add(mSuggestTitleBean);
            mTotalDataList.addAll(mSuggestList);
        }
        addResultItemBean();
        findViewById(R.id.search_suggest_empty_layout).setVisibility(View.GONE);
        notifyDataChanged();
    }

    /**
     * 给小黄条增加一个指定搜索关键字的条目
     */
    private void addResultItemBean() {
        // Picks the label: with no key it is the default label. A key longer than 10 characters
        // keeps its first 10 plus "..", so a 14-character key becomes 10 characters plus "..",
        // wrapped in the prefix and suffix.
        String itemKey = DEFAULT_ALL_RESULT;
        if (!StringUtils.equalsNull(mSearchKey)) {
            String key = mSearchKey;
            if (key.length() > 10) {
                key = mSearchKey.substring(0, 10) + DEFAULT_ALL_RESULT_KEY_SUFFIX;
            }
            itemKey = SearchConstants.SUGGEST_RESULT_PREFIX + key
                    + SearchConstants.SUGGEST_RESULT_SUFFIX;
        }
        SuggestItemBean bean = new SuggestItemBean(itemKey);
        // Type 3 marks the all-results row; onItemClick uses it to search with mSearchKey instead
        // of the shortened label.
        bean.setItemType(3);
        if (mTotalDataList != null) {
            mTotalDataList.add(bean);
        }
    }

    /**
     * Replaces the contents of to instead of appending, and skips any key rejected by
     * StringUtils.equalsNull, so the output can be shorter than from.
     */
    private void transformDataList(List<String> from, List<SuggestItemBean> to, int type) {
        if (to != null) {
            to.clear();
        }
        if (from != null && from.size() > 0) {
            for (String key : from) {
                if (!StringUtils.equalsNull(key) && to != null) {
                    SuggestItemBean bean = new SuggestItemBean(key);
                    bean.setItemType(type);
                    to.add(bean);
                }
            }
        }
    }

    private void notifyDataChanged() {
        if(mRecycleView != null) {
            // Scrolls back to the first row so each rebuilt list is shown from the top.
            mRecycleView.scrollToPosition(0);
        }
        if (mAdapter != null) {
            mAdapter.setData(mTotalDataList);
        }
    }

    /**
     * Moves or inserts a history entry at the front with type 1. Any equal entry is removed first,
     * then the list is trimmed to 4. For example, [a,b,c,d] with c gives [c,a,b,d], and adding e
     * then gives [e,a,b,c].
     */
    private void updateHistory(String his) {
        if (!StringUtils.equalsNull(his)) {
            SuggestItemBean bean = new SuggestItemBean(his);
            bean.setItemType(1);
            filterElement(mHistoryList, bean);
            mHistoryList.add(0, bean);
            if (mHistoryList.size() > DEFAULT_HISTORY_SIZE) {
                mHistoryList.retainAll(mHistoryList.subList(0, DEFAULT_HISTORY_SIZE));
            }
        }
    }

    /**
     * 过滤掉已存在的元素
     */
    private void filterElement(List<SuggestItemBean> datalist, SuggestItemBean bean) {
        // Equality is SuggestItemBean.equals. The loop walks backward, so removing an entry does
        // not shift entries that are still to be visited.
        if (datalist != null && bean != null && !StringUtils.equalsNull(bean.getName())) {
            // 逆序遍历，移除所有相同的bean
            for (int i = datalist.size() - 1; i >= 0; i--) {
                SuggestItemBean tmp = datalist.get(i);
                if (bean.equals(tmp)) {
                    datalist.remove(tmp);
                }
            }
        }
    }

    /**
     * 截取历史记录并整理名称列表
     */
    public void saveSearchHistoryList() {
        // Trims the history to its first DEFAULT_HISTORY_SIZE entries before collecting the
        // non-empty names.
        if (mHistoryList != null) {
            if (mHistoryList.size() > DEFAULT_HISTORY_SIZE) {
                mHistoryList.retainAll(mHistoryList.subList(0, DEFAULT_HISTORY_SIZE));
            }
            List<String> histroyList = new ArrayList<String>();
            for (SuggestItemBean bean : mHistoryList) {
                if (bean != null && !StringUtils.isStringEmpty(bean.getName())) {
                    histroyList.add(bean.getName());
                }
            }
        }
    }

    /**
     * 小黄条、历史记录、推荐点击事件
     */
    @Override
    public void onItemClick(View view, SuggestItemBean bean) {
        // Only ScaleTextView clicks are handled. The clear action needs both the title button id
        // and the matching text; it empties the history and redraws the default view.
        if (view instanceof ScaleTextView) {
            if (view.getId() == SuggestionAdapter.ITEM_TITLE_BUTTON_ID
                    && SearchConstants.STR_CLEAR_SEARCH_HISTORY
                            .equals(((ScaleTextView) view).getText().toString())) {
                // 清除历史按钮点击事件
                mHistoryList.clear();
                showDefault();
            } else {
                String content = bean.getName();
                // The all-results row searches with the full typed key rather than its shortened
                // label and is not stored in history. Every other row is moved to the front of
                // history before the search.
                if(bean.getItemType() == 3 && mSearchKey != null){
                    // "全部结果"，按搜索词搜索
                   content = mSearchKey;
                } else {
                    updateHistory(content);
                }
                if (!StringUtils.isStringEmpty(content) && mSuggestListener != null) {
                    // pos is the index of an equal bean in mSuggestList, or -1 when there is none,
                    // as for history or recommend rows. totalCount is the current suggestion
                    // count.
                    mSuggestListener.searchResult(content, bean.getItemType(),
                            mSuggestList.indexOf(bean), mSuggestList.size());
                }
            }
        }
    }


    /**
     * Callback to the hosting screen: searchResult for a chosen keyword, onSuggestBack for the
     * Back key.
     */
    public interface OnSearchSuggestListener {
        void searchResult(String key, int type, int pos, int totalCount);

        void onSuggestBack();
    }

    private OnSearchSuggestListener mSuggestListener;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // With a listener set, Back key-down goes to onSuggestBack and is consumed. Without one,
        // it falls through to normal dispatch. Back key-up is always consumed here.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (mSuggestListener != null) {
                    mSuggestListener.onSuggestBack();
                    return true;
                }
            } else if (event.getAction() == KeyEvent.ACTION_UP) {
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

}
