/*
 * Drives the detail page. It finds DetailPageLayout in the root view, adds a full-size loading
 * overlay and requests play details through DetailDataManager, then handles the results as
 * DetailEventMessage events on the main thread, dispatched by tag. A play-detail result either
 * fills the layout and triggers an auth request for the current uniFuseId, or shows an empty view
 * whose network-error flag comes from a check on a worker thread. The layout calls back through
 * loadDetail to request related clips. The constructor registers with EventBus and HistoryManager,
 * and destroy removes both.
 */
package com.cyvenor.tv.detail.ui.controller;

import android.view.View;
import android.widget.RelativeLayout;

import com.cyvenor.lib.tv.imageloader.ImageLoader;
import com.cyvenor.nunai.playhistory.HistoryManager;
import com.cyvenor.tv.base.core.EventBusUtils;
import com.cyvenor.tv.base.core.HandlerUtils;
import com.cyvenor.tv.base.core.NetWorkUtils;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.activity.manager.BaseActivity;
import com.cyvenor.tv.detail.R;
import com.cyvenor.tv.detail.network.bean.detailAuth.DetailAuthV2Data;
import com.cyvenor.tv.detail.network.bean.relateClips.RelateClipDetailResponseModel;
import com.cyvenor.tv.detail.network.manager.DetailDataManager;
import com.cyvenor.tv.detail.ui.DetailPageLayout;
import com.cyvenor.tv.detail.ui.listener.HistoryTextObserver;
import com.cyvenor.tv.detail.ui.message.DetailEventMessage;
import com.cyvenor.tv.detail.ui.model.DetailPageUIModel;
import com.cyvenor.tv.sdk.desktop.view.LoadingAndRetryView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DetailPageController implements DetailPageLayout.OnLoadDetailListener {
    private static final String TAG = "DetailPageController";
    private BaseActivity mActivity;
    private View mRootView;
    private DetailPageLayout mPageLayout;
    /**
     * The current page's ids. onNewIntent replaces them, and incoming auth results are matched
     * against mUniFuseId.
     */
    private String mUniClipId;
    private String mUniFuseId;
    private LoadingAndRetryView mLoadingView;
    private String mPageId;
    private HistoryTextObserver mHistoryObserver;
    public DetailPageController(BaseActivity activity,
                                View rootView, String uniClipId, String uniFuseId) {
        mActivity = activity;
        mRootView = rootView;
        mUniFuseId = uniFuseId;
        mUniClipId = uniClipId;
        // mPageId changes only for a non-empty clip id, so an empty one leaves it null here, or at
        // the previous id in onNewIntent.
        if (!StringUtils.equalsNull(uniClipId)) {
            mPageId = uniClipId;
        }
        // initUI must come before initData, which shows the loading overlay that initUI creates.
        // Registering on the bus before the request means this object is subscribed when the
        // result is posted.
        initUI();
        EventBusUtils.register(this);
        initData(uniClipId, uniFuseId);
        mHistoryObserver = new HistoryTextObserver(mPageLayout);
        HistoryManager.getInstance().addObserver(mHistoryObserver);
    }

    /**
     * Reuses the existing layout by resetting it instead of rebuilding it. Unlike mPageId,
     * mUniClipId and mUniFuseId are overwritten even when the new values are empty.
     */
    public void onNewIntent(String cpIdStr, String uniIdStr) {
        if (!StringUtils.equalsNull(cpIdStr)) {
            mPageId = cpIdStr;
        }
        mUniClipId = cpIdStr;
        mUniFuseId = uniIdStr;
        if (mPageLayout != null) {
            mPageLayout.setPageId(mPageId);
            mPageLayout.resetView();
        } else {
            initUI();
        }
        initData(cpIdStr, uniIdStr);
    }

    private void initUI() {
        mPageLayout = (DetailPageLayout) mRootView.findViewById(R.id.detail_page_layout);
        mPageLayout.setPageId(mPageId);
        mPageLayout.setActivity(mActivity);
        mPageLayout.setOnLoadDetailListener(this);
        // The overlay is added on top of the page layout and hidden right away; showLoading
        // reveals it during each data request.
        mLoadingView = new LoadingAndRetryView(mActivity);
        mLoadingView.setLayoutParams(new RelativeLayout
                .LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT));
        mLoadingView.setBackgroundColor(
                mActivity.getResources().getColor(R.color.detail_page_default_bg));
        mPageLayout.addView(mLoadingView);
        dismissLoading();
    }

    private void showLoading() {
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.VISIBLE);
            mLoadingView.showLoading();
        }
    }

    private void dismissLoading() {
        if (mLoadingView != null) {
            mLoadingView.dismiss();
            mLoadingView.setVisibility(View.GONE);
        }
    }

    private void initData(String cpIdStr, String uniIdStr) {
        showLoading();
        DetailDataManager.getPlayDetail(cpIdStr, uniIdStr);
    }

    @Override
    public void loadDetail(String cidId) {
        if (!StringUtils.equalsNull(cidId)) {
            DetailDataManager.getRelateClipsDetail(cidId);
        }
    }

    public void refreshButtonText() {
        if (mPageLayout != null) {
            mPageLayout.showButtonText();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDetailEvent(DetailEventMessage event) {
        if (event == null) {
            return;
        }
        switch (event.getTag()) {
            case "getPlayDetailRequest":
                dismissLoading();
                DetailPageUIModel detailPageUIModel = (DetailPageUIModel) event.getData();
                // A null model or an empty play-clip list means there is nothing to show. The
                // worker-thread check decides the error flag (true means no network), and
                // showEmptyView posts back to the UI thread.
                if (detailPageUIModel == null || detailPageUIModel.getPlayCpClips() == null
                        || detailPageUIModel.getPlayCpClips().isEmpty()) {
                    HandlerUtils.getWorkingThreadHandler().post(new Runnable() {// 在子线程中进行判断是否有网
                        @Override
                        public void run() {
                            if (NetWorkUtils.isRouteAvailable()) {
                                showEmptyView(false);
                            } else {
                                showEmptyView(true);
                            }
                        }
                    });
                    return;
                }
                mPageLayout.initData(detailPageUIModel);
                // Authorization is requested only after details have loaded, keyed by mUniFuseId;
                // its result comes back as DetailAuthRequestV2.
                DetailDataManager.getDetailAuth(mUniFuseId, null);
                hideEmptyView();
                break;
            case "DetailAuthRequestV2":
                DetailAuthV2Data detailAuthV2Data = (DetailAuthV2Data) event.getData();
                // Results for a different uniFuseId are dropped, for example a late response for
                // an earlier intent after onNewIntent has changed mUniFuseId.
                if (detailAuthV2Data == null || mPageLayout == null || StringUtils.equalsNull(mUniFuseId)
                        || !mUniFuseId.equals(detailAuthV2Data.getUniFuseId())) {
                    return;
                }
                mPageLayout.setDetailAuthData(detailAuthV2Data);
                mPageLayout.showButtonText();
                break;
            case "getRelateClipsDetailRequest":
                RelateClipDetailResponseModel data = (RelateClipDetailResponseModel) event.getData();
                if (data == null || mPageLayout == null) {
                    return;
                }
                mPageLayout.setDetailData(data);

            default:
                break;
        }
    }

    private void showEmptyView(final boolean isNetError) {
        HandlerUtils.getUiThreadHandler().post(new Runnable() {

            @Override
            public void run() {
                if (mPageLayout != null) {
                    mPageLayout.showEmptyView(isNetError);
                }
            }
        });
    }

    private void hideEmptyView() {
        if (mPageLayout != null) {
            mPageLayout.hideEmptyView();
        }
    }
    /**
     * Undoes the constructor's EventBus and HistoryManager registrations, pauses image requests
     * for the activity and clears images loaded under the root view; without this call the
     * subscriptions outlive the page.
     */
    public void destroy() {
        EventBusUtils.unregister(this);
        ImageLoader.get().pauseRequest(mActivity);
        ImageLoader.get().clear(mActivity, mRootView);
        HistoryManager.getInstance().deleteObserver(mHistoryObserver);
    }

}
