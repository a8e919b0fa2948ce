package com.cyvenor.tv.detail.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvenor.lib.tv.imageloader.ImageLoader;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.detail.R;
import com.cyvenor.tv.detail.network.bean.detailAuth.DetailAuthBuyTips;
import com.cyvenor.tv.detail.network.bean.detailAuth.DetailAuthV2Data;
import com.cyvenor.tv.detail.network.bean.detailAuth.DetailCpTip;
import com.cyvenor.tv.detail.network.bean.playDetail.DetailInfo;
import com.cyvenor.tv.detail.network.bean.playDetail.PlayCpClipsBean;
import com.cyvenor.tv.detail.network.bean.relateClips.RelateClipDetailResponseModel;
import com.cyvenor.tv.detail.network.manager.DetailDataManager;
import com.cyvenor.tv.detail.network.param.DetailVipClickReportParameter;
import com.cyvenor.tv.detail.ui.adapter.DetailCPAdapter;
import com.cyvenor.tv.detail.ui.adapter.DetailPopCpAdapter;
import com.cyvenor.tv.detail.ui.adapter.DetailRowLayoutAdapter;
import com.cyvenor.tv.detail.ui.adapter.DetailUIItemAdapter;
import com.cyvenor.tv.detail.ui.adapter.TitleViewHolder;
import com.cyvenor.tv.detail.ui.listener.ClipPartsLoadMoreListener;
import com.cyvenor.tv.detail.ui.model.DetailPageUIModel;
import com.cyvenor.tv.detail.ui.model.DetailUIListModel;
import com.cyvenor.tv.detail.ui.model.DetailUIModel;
import com.cyvenor.tv.detail.ui.reporter.DetailExposureReportHelper;
import com.cyvenor.tv.detail.ui.reporter.DetailPageReporter;
import com.cyvenor.tv.detail.ui.widget.EpisodesTabView;
import com.cyvenor.tv.lib.baseview.ScaleRelativeLayout;
import com.cyvenor.tv.sdk.desktop.widget.DisplayOption;
import com.cyvenor.tv.sdk.desktop.widget.RowListView;
import com.cyvenor.tv.sdk.desktop.widget.VerticalRecyclerView;
import com.cyvenor.tv.sdk.recyclerview.IBorderListener;
import com.cyvenor.tv.sdk.recyclerview.TvLinearLayoutManager;
import com.cyvenor.tv.sdk.recyclerview.TvRecyclerAdapter;
import com.cyvenor.tv.sdk.recyclerview.TvRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 详情页主视图 <p>
 * Top: the video's info (title, info line, story, background image) and the CP buttons, with the
 * buy button of the selected CP. Below: the rows (episodes, related clips) of the selected CP.
 * A "more" CP button opens the layer listing every CP. Choosing a CP, an episode or a related clip
 * jumps through DetailJumper with the server's jump value.
 */
public class DetailPageLayout extends ScaleRelativeLayout {

    /**
     * Asks the page for the detail of a focused related clip (its detail parameter).
     */
    public interface OnLoadDetailListener {
        void loadDetail(String cidId);
    }

    private static final String BUY_TIPS_EXIST = "1";
    /**
     * Next page of a clip parts row is asked for when focus comes this close to its end.
     */
    private static final int LOAD_MORE_OFFSET = 5;

    private Activity mActivity;
    private String mPageId;
    private OnLoadDetailListener mLoadDetailListener;

    private View mContentView;
    private ImageView mBgImage;
    private TextView mTitle;
    private TextView mInfo;
    private TextView mStory;
    private TextView mBuyButton;
    private TextView mEmptyView;
    private TvRecyclerView mCpList;
    private VerticalRecyclerView<DetailUIListModel> mRowList;
    private View mPopLayout;
    private TvRecyclerView mPopCpList;

    private DetailCPAdapter mCpAdapter;
    private DetailPopCpAdapter mPopCpAdapter;
    private DetailExposureReportHelper mExposureHelper;

    private DetailInfo mDetailInfo;
    private List<PlayCpClipsBean> mPlayCpClips = new ArrayList<>();
    private PlayCpClipsBean mSelectedCp;
    private boolean mLoadingMore;

    public DetailPageLayout(Context context) {
        super(context);
    }

    public DetailPageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetailPageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mContentView = findViewById(R.id.detail_content_layout);
        mBgImage = (ImageView) findViewById(R.id.detail_bg_image);
        mTitle = (TextView) findViewById(R.id.detail_title);
        mInfo = (TextView) findViewById(R.id.detail_info);
        mStory = (TextView) findViewById(R.id.detail_story);
        mBuyButton = (TextView) findViewById(R.id.detail_buy_button);
        mEmptyView = (TextView) findViewById(R.id.detail_empty_view);
        mCpList = (TvRecyclerView) findViewById(R.id.detail_cp_list);
        mRowList = (VerticalRecyclerView<DetailUIListModel>) findViewById(R.id.detail_row_list);
        mPopLayout = findViewById(R.id.detail_pop_layout);
        mPopCpList = (TvRecyclerView) findViewById(R.id.detail_pop_cp_list);
        initCpList();
        initRowList();
        mBuyButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBuyClick();
            }
        });
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    public void setPageId(String pageId) {
        mPageId = pageId;
        mExposureHelper.setPageId(pageId);
    }

    public void setOnLoadDetailListener(OnLoadDetailListener listener) {
        mLoadDetailListener = listener;
    }

    private void initCpList() {
        mCpList.setLayoutManager(new TvLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mCpAdapter = new DetailCPAdapter(getContext(), mPlayCpClips);
        mCpAdapter.setItemClickedListener(new DetailCPAdapter.ItemClickListener() {
            @Override
            public void onItemClick(PlayCpClipsBean itemData, int position) {
                if (itemData.isMoreItem()) {
                    showPopLayout();
                } else {
                    DetailJumper.handleJump(mActivity, null, itemData.getJumpKindValue(), false);
                }
            }
        });
        mCpAdapter.setItemFocusedChangeListener(new TvRecyclerAdapter.ItemFocusedChangeListener() {
            @Override
            public void onItemFocused(int position) {
                showInfo(mDetailInfo);
                if (position < mPlayCpClips.size()) {
                    final PlayCpClipsBean cp = mCpAdapter.getDataList().get(position);
                    // Focus can come to a source while the rows lay out (a removed row's focus
                    // goes to the first source); the rows are replaced after that layout.
                    mRowList.post(new Runnable() {
                        @Override
                        public void run() {
                            selectCp(cp);
                        }
                    });
                }
            }
        });
        mCpList.setBorderListener(new IBorderListener() {
            @Override
            public boolean onLeftBorder() {
                // the first source is the row's left end (not the episode below it)
                return true;
            }

            @Override
            public boolean onRightBorder() {
                return false;
            }

            @Override
            public boolean onTopBorder() {
                return false;
            }

            @Override
            public boolean onBottomBorder() {
                mCpAdapter.onFocusBorder(true);
                return false;
            }
        });
        // UP from the rows comes back to the last focused (the chosen) source, not the one above
        mCpList.setRecordFocusable(true);
        mCpList.setAdapter(mCpAdapter);

        mPopCpList.setLayoutManager(new TvLinearLayoutManager(getContext()));
        mPopCpAdapter = new DetailPopCpAdapter(getContext(), mPlayCpClips);
        mPopCpAdapter.setItemClickedListener(new TvRecyclerAdapter.ItemClickedListener() {
            @Override
            public void onItemClicked(int position) {
                hidePopLayout();
                DetailJumper.handleJump(mActivity, null, mPlayCpClips.get(position).getJumpKindValue(), false);
            }
        });
        mPopCpList.setAdapter(mPopCpAdapter);
    }

    private void initRowList() {
        DisplayOption displayOption = new DisplayOption.Builder()
                .displayMode(DisplayOption.DisplayMode.NEAR).showShadow(true).build();
        mRowList.setDisplayOption(displayOption);
        mRowList.setLayoutAdapter(new DetailRowLayoutAdapter());
        mRowList.setOnItemDataBindHandler(new DetailUIItemAdapter(getContext(), displayOption));
        mRowList.setRowHeadLayoutResource(R.layout.detail_row_title);
        mRowList.setOnRowHeadDataBindHandler(new VerticalRecyclerView.OnRowHeadDataBindHandler<DetailUIListModel>() {
            @Override
            public void onHeadDataBind(View view, DetailUIListModel data) {
                bindRowHead(view, data);
            }
        });
        mRowList.setOnItemClickedListener(new VerticalRecyclerView.OnItemClickListener<DetailUIModel>() {
            @Override
            public void onItemClickListener(View itemView, DetailUIModel item, int row) {
                if (item != null) {
                    DetailJumper.handleJump(mActivity, null, item.getJumpKindValue(), false);
                }
            }
        });
        mRowList.setOnItemSelectedListener(new VerticalRecyclerView.OnItemSelectedListener<DetailUIListModel>() {
            @Override
            public void onItemSelectedListener(DetailUIListModel row, int position, int size) {
                onRowItemSelected(row, position, size);
                mExposureHelper.horizontalExposureReport(true);
            }

            @Override
            public void onRowSelectedListener(int row, int total) {
                mExposureHelper.verticalExposureReport(true);
            }
        });
        mExposureHelper = new DetailExposureReportHelper(new Handler(Looper.getMainLooper()), mRowList);
    }

    /**
     * Fills the page with the play detail: the info, the CP buttons, and the rows of the first CP.
     */
    public void initData(DetailPageUIModel model) {
        mDetailInfo = model.getDetailInfo();
        showInfo(mDetailInfo);
        String subtitleType = mDetailInfo == null ? null : mDetailInfo.getSubtitleType();
        mCpAdapter.setSubTitleType(subtitleType);
        mPopCpAdapter.setSubTitleType(subtitleType);

        mPlayCpClips.clear();
        mPlayCpClips.addAll(model.getPlayCpClips());
        mCpAdapter.updateData(mPlayCpClips);
        mPopCpAdapter.updateData(mPlayCpClips);
        mSelectedCp = null;
        selectCp(mPlayCpClips.get(0));
        mCpList.requestFocus();
    }

    /**
     * Puts each CP's auth tips (button texts, buy prompt) on the CP with the same clip id.
     */
    public void setDetailAuthData(DetailAuthV2Data data) {
        if (data.getCpClips() == null) {
            return;
        }
        for (DetailCpTip tip : data.getCpClips()) {
            for (PlayCpClipsBean cp : mPlayCpClips) {
                if (tip != null && cp.getUniClipId() != null && cp.getUniClipId().equals(tip.getUniClipId())) {
                    cp.setDefaultTips(tip.getTips());
                }
            }
        }
    }

    /**
     * Shows the info of the related clip whose detail came back.
     */
    public void setDetailData(RelateClipDetailResponseModel data) {
        if (data.getDataList() != null && !data.getDataList().isEmpty() && data.getDataList().get(0) != null) {
            showInfo(data.getDataList().get(0).getInfo());
        }
    }

    /**
     * Refreshes the CP buttons' texts (auth tips, continue-watching from play history) and the buy
     * button of the selected CP.
     */
    public void showButtonText() {
        mCpAdapter.notifyDataSetChanged();
        mPopCpAdapter.notifyDataSetChanged();
        showBuyButton();
    }

    public void showEmptyView(boolean isNetError) {
        mEmptyView.setText(isNetError ? R.string.detail_empty_net_error : R.string.detail_empty_no_content);
        mEmptyView.setVisibility(View.VISIBLE);
        mContentView.setVisibility(View.INVISIBLE);
    }

    public void hideEmptyView() {
        mEmptyView.setVisibility(View.GONE);
        mContentView.setVisibility(View.VISIBLE);
    }

    /**
     * Empties the page before another clip is loaded into it.
     */
    public void resetView() {
        hidePopLayout();
        hideEmptyView();
        mDetailInfo = null;
        showInfo(null);
        mPlayCpClips.clear();
        mCpAdapter.updateData(mPlayCpClips);
        mPopCpAdapter.updateData(mPlayCpClips);
        mSelectedCp = null;
        mRowList.addData(new ArrayList<DetailUIListModel>());
        mBuyButton.setVisibility(View.GONE);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && mPopLayout.getVisibility() == View.VISIBLE) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                hidePopLayout();
            }
            return true;
        }
        // The Buy button belongs to the selected source: RIGHT from that source reaches it, and
        // from it LEFT goes back to the source and RIGHT on to the next source.
        int key = event.getKeyCode();
        View focused = findFocus();
        if (event.getAction() == KeyEvent.ACTION_DOWN && mBuyButton.getVisibility() == View.VISIBLE
                && (key == KeyEvent.KEYCODE_DPAD_LEFT || key == KeyEvent.KEYCODE_DPAD_RIGHT)) {
            int selected = mPlayCpClips.indexOf(mSelectedCp);
            View source = mCpList.getLayoutManager().findViewByPosition(selected);
            View next = mCpList.getLayoutManager().findViewByPosition(selected + 1);
            if (focused == mBuyButton) {
                View target = key == KeyEvent.KEYCODE_DPAD_LEFT ? source : next;
                return target == null || target.requestFocus();
            }
            if (focused == source && key == KeyEvent.KEYCODE_DPAD_RIGHT) {
                return mBuyButton.requestFocus();
            }
        }
        return super.dispatchKeyEvent(event);
    }

    private void showInfo(DetailInfo info) {
        if (info == null) {
            mTitle.setText(null);
            mInfo.setText(null);
            mStory.setText(null);
            return;
        }
        mTitle.setText(info.getTitle());
        mInfo.setText(info.getDetailInfo());
        mStory.setText(info.getStory());
        if (!StringUtils.equalsNull(info.getImgurlBig())) {
            ImageLoader.get().loadImage(getContext(), info.getImgurlBig(), mBgImage);
        }
    }

    private void selectCp(PlayCpClipsBean cp) {
        if (cp == null || cp.isMoreItem() || cp == mSelectedCp) {
            return;
        }
        mSelectedCp = cp;
        // A copy, because the row list keeps the list it is given and clears it in place.
        mRowList.addData(new ArrayList<>(cp.getUiListModels()));
        // the rebound rows show the chosen source's cells, not the last source's
        mRowList.layoutRowsAnew();
        mExposureHelper.verticalExposureReport(true);
        showBuyButton();
    }

    private void showBuyButton() {
        DetailAuthBuyTips buyTips = mSelectedCp == null || mSelectedCp.getDefaultTips() == null
                ? null : mSelectedCp.getDefaultTips().getBuyTips();
        if (buyTips != null && BUY_TIPS_EXIST.equals(buyTips.getExist())) {
            mBuyButton.setText(buyTips.getButtonText());
            mBuyButton.setVisibility(View.VISIBLE);
        } else {
            mBuyButton.setVisibility(View.GONE);
        }
    }

    private void onBuyClick() {
        if (mSelectedCp == null || mSelectedCp.getDefaultTips() == null
                || mSelectedCp.getDefaultTips().getBuyTips() == null) {
            return;
        }
        DetailPageReporter.reportVipBtnClick(new DetailVipClickReportParameter.Builder()
                .cpid(mSelectedCp.getUniCpId()).upd(mSelectedCp.getUniClipId()).build());
        DetailJumper.handleJump(mActivity, null, mSelectedCp.getDefaultTips().getBuyTips().getJumpKindValue(), false);
    }

    private void showPopLayout() {
        mPopLayout.setVisibility(View.VISIBLE);
        mPopCpList.requestFocus();
    }

    private void hidePopLayout() {
        if (mPopLayout.getVisibility() == View.VISIBLE) {
            mPopLayout.setVisibility(View.GONE);
            mCpList.requestFocus();
        }
    }

    /**
     * Focus on a related clip of a detail-focus row loads its detail; focus near the end of a clip
     * parts row loads its next page; the episode tab follows the focused episode.
     */
    private void onRowItemSelected(final DetailUIListModel row, int position, int size) {
        if (row == null || position >= row.getDataList().size()) {
            return;
        }
        DetailUIModel item = row.getDataList().get(position);
        if (row.getFocusType() == DetailUIListModel.FOCUS_TYPE_DETAIL && mLoadDetailListener != null
                && !StringUtils.equalsNull(item.getDetailParam())) {
            mLoadDetailListener.loadDetail(item.getDetailParam());
        }
        View rowView = mRowList.getFocusedChild();
        if (rowView != null) {
            TitleViewHolder holder = new TitleViewHolder(rowView);
            if (holder.getEpisodesTab() != null && holder.getTabLayout().getVisibility() == View.VISIBLE) {
                holder.getEpisodesTab().switchToPage(position / holder.getEpisodesTab().getItemRange());
            }
        }
        if (!mLoadingMore && DetailUIListModel.OBJECT_TYPE_CLIP_PARTS.equals(row.getObjectType())
                && position >= size - LOAD_MORE_OFFSET) {
            mLoadingMore = true;
            DetailDataManager.getClipParts(row.getModuleApi(), row.getPageInfo(), row.getModuleType(),
                    new ClipPartsLoadMoreListener() {
                        @Override
                        public void onResult(DetailUIListModel detailUIListModel) {
                            mLoadingMore = false;
                            if (detailUIListModel != null) {
                                // The next page names its row the way the row list knows it.
                                detailUIListModel.setTitle(row.getTitle());
                                mRowList.updateRowListData(detailUIListModel);
                                // The row's page tab gets the labels of the added episodes.
                                for (int i = 0; i < mRowList.getChildCount(); i++) {
                                    EpisodesTabView<DetailUIModel> tab = new TitleViewHolder(mRowList.getChildAt(i)).getEpisodesTab();
                                    if (tab != null && tab.getTag() == row) {
                                        tab.setDataList(detailUIListModel.getDataList());
                                    }
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Binds a row's title; an episode-number row with more than one page of episodes also shows
     * its page tab, which scrolls the row to the page chosen with left/right.
     */
    private void bindRowHead(View view, DetailUIListModel data) {
        final TitleViewHolder holder = new TitleViewHolder(view);
        holder.getTitle().setText(data.getTitle());
        EpisodesTabView<DetailUIModel> boundTab = holder.getEpisodesTab();
        if (data.getModuleType() != DetailUIListModel.MODULE_TYPE_NUM
                || data.getDataList().size() <= boundTab.getItemRange()) {
            holder.getTabLayout().setVisibility(View.GONE);
            return;
        }
        holder.getTabLayout().setVisibility(View.VISIBLE);
        if (boundTab.getTag() == data) {
            return;
        }
        if (boundTab.getTag() != null) {
            // The tab only ever appends page labels, so another row's episodes get a fresh tab.
            EpisodesTabView<DetailUIModel> fresh = new EpisodesTabView<>(getContext());
            fresh.setId(boundTab.getId());
            fresh.setFocusable(true);
            int index = holder.getTabLayout().indexOfChild(boundTab);
            holder.getTabLayout().removeViewAt(index);
            holder.getTabLayout().addView(fresh, index, boundTab.getLayoutParams());
            boundTab = fresh;
        }
        final EpisodesTabView<DetailUIModel> tab = boundTab;
        tab.setTag(data);
        tab.setOnSwitchListener(new EpisodesTabView.OnSwitchTextListener() {
            @Override
            public void onLeftEdge() {
            }

            @Override
            public void onRightEdge() {
            }

            @Override
            public void onSwitch(int currentIndex) {
                RowListView row = findRowListView(tab);
                if (row != null) {
                    ((LinearLayoutManager) row.getHorizontailRecyclerView().getLayoutManager())
                            .scrollToPositionWithOffset(currentIndex * tab.getItemRange(), 0);
                }
            }

            @Override
            public void onUpdateUI() {
                holder.getLeftArrow().setVisibility(tab.hasFrontTab() ? View.VISIBLE : View.INVISIBLE);
                holder.getRightArrow().setVisibility(tab.hasNextTab() ? View.VISIBLE : View.INVISIBLE);
            }
        });
        tab.setDataList(data.getDataList());
    }

    private static RowListView findRowListView(View view) {
        ViewParent parent = view.getParent();
        while (parent != null && !(parent instanceof RowListView)) {
            parent = parent.getParent();
        }
        return (RowListView) parent;
    }
}
