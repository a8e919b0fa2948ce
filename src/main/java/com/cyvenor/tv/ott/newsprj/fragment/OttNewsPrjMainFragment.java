/*
 * Shows a channel's news as vertically stacked rows of video items and loads more rows and items
 * as the user moves focus. fetchInternetData asks OttNewsPrjMainPresenter for the first page, and
 * the presenter answers through the view callbacks here: a first result (network or cache) goes
 * through refreshData into mModuleList and the recycler view, and a failure shows the retry view.
 * Selecting a row near the end asks the presenter for more modules, which come back to
 * onLoadVerticalMoreSuc. Selecting an item near a row's end asks for that row's next page, which
 * comes back to onLoadHosMoreSuc. The regular and recommended page results are kept separately,
 * because each later request and each report takes both. isNeedRefresh drops all of this state
 * once the cached result expires.
 */
package com.cyvenor.tv.ott.newsprj.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.ThreadUtils;
import com.cyvenor.tv.base.core.TimeUtils;
import com.cyvenor.tv.base.core.animation.AnimatorHelper;
import com.cyvenor.tv.base.core.fragment.DesktopFragment;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.lib.baseview.PxScaleCalculator;
import com.cyvenor.tv.lib.jumper.common.OSJumper;
import com.cyvenor.tv.ott.newsprj.R;
import com.cyvenor.tv.ott.newsprj.adapter.NewsModuleItemLayoutAdapter;
import com.cyvenor.tv.ott.newsprj.bean.NewsItemDataBean;
import com.cyvenor.tv.ott.newsprj.bean.NewsModuleDataBean;
import com.cyvenor.tv.ott.newsprj.bean.NewsPageDataBean;
import com.cyvenor.tv.ott.newsprj.bean.NewsPageInfo;
import com.cyvenor.tv.ott.newsprj.mvp.main.IOttNewsPrjMainContract;
import com.cyvenor.tv.ott.newsprj.mvp.main.OttNewsPrjMainPresenter;
import com.cyvenor.tv.ott.newsprj.report.OttNewsExposureReportHelper;
import com.cyvenor.tv.ott.newsprj.report.OttNewsReportUtil;
import com.cyvenor.tv.ott.newsprj.util.DataLoadPolicy;
import com.cyvenor.tv.ott.newsprj.util.NewsCacheDataProvider;
import com.cyvenor.tv.ott.newsprj.util.NewsItemDataBindHandler;
import com.cyvenor.tv.ott.newsprj.util.NewsItemHeadDataBindHandler;
import com.cyvenor.tv.ott.newsprj.util.OttNewsPrjUtil;
import com.cyvenor.tv.ott.newsprj.util.VerticalRecyclerviewScrollListener;
import com.cyvenor.tv.sdk.desktop.TipsController;
import com.cyvenor.tv.sdk.desktop.view.LoadingAndRetryView;
import com.cyvenor.tv.sdk.desktop.widget.VerticalRecyclerView;
import com.cyvenor.tv.sdk.reporter.http.parameter.ExposureEventParameter;

import java.util.ArrayList;
import java.util.List;

public class OttNewsPrjMainFragment extends DesktopFragment implements IOttNewsPrjMainContract.IOttNewsPrjMainView {
    static {
        // Logs a build marker once, when the class is loaded.
        MGLog.e("Ott-NewsPrj-release.aar compiled at 2020-01-09_09:37:29,versionName:3.1.101_COMMON");
    }

    private static final String TAG = "OttNewsPrjMainFragment";

    private ViewGroup mModuleContainer;

    private LoadingAndRetryView mLoadAndRetryView;

    private VerticalRecyclerView<NewsModuleDataBean> mVerticalRecyclerView;

    private VerticalRecyclerviewScrollListener mOnScrollListener;

    /**
     * Modules on screen, holding only those with at least one video. refreshVertiaclData appends
     * to this list and then tells the adapter the inserted range rather than passing the modules
     * to the view again.
     */
    private List<NewsModuleDataBean> mModuleList;

    private NewsItemDataBindHandler mNewsItemDataBindHandler = new NewsItemDataBindHandler(this);

    private OttNewsPrjMainPresenter ottNewsPrjMainPresetner;

    /**
     * Created on the thread that builds the fragment. It is shared with the exposure helper, and
     * onDestroyView drops its pending callbacks.
     */
    private Handler mHandler = new Handler();

    /**
     * Key under which the last network result was saved in NewsCacheDataProvider, and which
     * isNeedRefresh checks for expiry. Results read from the cache leave it unchanged, so it stays
     * null until a network result arrives.
     */
    private String cacheKey;

    private View vShadeView;

    private int enterTop, enterTopAniOffset;

    /**
     * Latest regular page and latest recommended page. setCurData picks between them by the
     * isRecData flag, and both are handed to the presenter on the next vertical load and to click
     * reporting.
     */
    private NewsPageDataBean mNewsPageDataModel,mNewsRecPageDataModel;

    private OttNewsExposureReportHelper mExposureReportHelper;

    /**
     * Set in onPageEnter so that onPageLeave can report how long the page stayed open.
     */
    private long mPageEnterTime;

    private TipsController mTipsController;

    /**
     * Runs the enter and leave desktop animations. The update listener does nothing, and the end
     * of either animation triggers a vertical exposure report with false.
     */
    private AnimatorHelper mInAndOutDesktopAnimatorHelp = AnimatorHelper.newInstance(new ValueAnimator.AnimatorUpdateListener() {

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
        }
    }, new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            mExposureReportHelper.verticalExposureReport(false);
        }
    });

    /**
     * The positive button shows loading and fetches the first page again; the negative button
     * opens the system network settings.
     */
    private LoadingAndRetryView.OnRetryClickListener mRetryClickListener = new LoadingAndRetryView.OnRetryClickListener() {
        @Override
        public void onPositiveClick(View v) {
            mLoadAndRetryView.showLoading();
            fetchInternetData();
        }

        @Override
        public void onNegativeClick(View v) {
            OSJumper.gotoSystemNetworkSettingPage(getActivity());
        }
    };

    /**
     * Keeps the bottom shade visible only while the recycler view holds focus.
     */
    private View.OnFocusChangeListener mOnFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            MGLog.d(TAG, "mOnFocusChangeListener onFocusChange=" + hasFocus);
            if (hasFocus) {
                vShadeView.setVisibility(View.VISIBLE);
            } else {
                vShadeView.setVisibility(View.GONE);
            }
        }
    };

    // 视频数据加载策略
    private VerticalRecyclerView.OnItemSelectedListener<NewsModuleDataBean> mOnItemSelectedListener = new VerticalRecyclerView.OnItemSelectedListener<NewsModuleDataBean>() {
        // On each item selection, reports horizontal exposure, then checks whether the row needs
        // its next page.
        @Override
        public void onItemSelectedListener(NewsModuleDataBean model, int index, int dataCount) {
            if (mExposureReportHelper != null) {
                mExposureReportHelper.horizontalExposureReport(true);
            }
            handleLoadMoreItemData(model, index, dataCount);
        }

        // Reports vertical exposure on each row change. It asks for more modules only when
        // DataLoadPolicy judges the row near the end and the page entry has a non-empty channel
        // id.
        @Override
        public void onRowSelectedListener(int index, int moduleCount) {
            MGLog.d(TAG, "onRowSelectedListener");
            mExposureReportHelper.verticalExposureReport(true);
            if (DataLoadPolicy.isNeedLoadMoreModule(index, moduleCount)
                    && mPageEntry != null && !StringUtils.equalsNull(mPageEntry.getChannelId())) {
                ottNewsPrjMainPresetner.loadVerticalMoreData(mPageEntry.getChannelId(), mNewsPageDataModel, mNewsRecPageDataModel);
            }
        }

    };

    private final VerticalRecyclerView.OnItemClickListener<NewsItemDataBean> mOnItemClickListener
            = new VerticalRecyclerView.OnItemClickListener<NewsItemDataBean>() {
        @Override
        public void onItemClickListener(View view, NewsItemDataBean newsItemDataBean, int position) {
            // Falls back to an empty channel id when there is no page entry.
            String channelId = mPageEntry == null ? "" : mPageEntry.getChannelId();
            OttNewsReportUtil.reportFragmentItemClick(newsItemDataBean, mModuleList, mNewsPageDataModel, mNewsRecPageDataModel,channelId);
            OttNewsPrjUtil.handleItemClick(channelId,newsItemDataBean,getActivity());
        }
    };

    @Override
    public void onPause() {
        // Sets the report page name "OA" and the channel id before the pause is handled.
        OttNewsReportUtil.setReportFpnAndFpid("OA", mPageEntry == null ? "" : mPageEntry.getChannelId());
        super.onPause();
    }

    @Override
    public View initRootView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.ott_newsprj_main_fragment, container, false);
        // Must run after mRootView is assigned, because init looks up every view inside it.
        init();
        return mRootView;
    }

    private void init() {
        Resources res = getResources();
        PxScaleCalculator calculator = PxScaleCalculator.getInstance();
        enterTop = calculator.scaleHeight(res.getDimensionPixelOffset(R.dimen.ott_newsprj_main_module_enter_top));
        enterTopAniOffset = calculator.scaleHeight(res.getDimensionPixelOffset(R.dimen.ott_newsprj_main_module_enter_top_anioffset));
        setContentView(R.id.ott_newsprj_main_module_container);
        vShadeView = mRootView.findViewById(R.id.ott_newsprj_bottom_shade_view);
        mModuleContainer = (ViewGroup) mRootView
                .findViewById(R.id.ott_newsprj_main_module_container);

        //loadingView.
        mLoadAndRetryView = (LoadingAndRetryView) mRootView
                .findViewById(R.id.ott_newsprj_main_loading_view);

        mLoadAndRetryView.setOnRetryClickListener(mRetryClickListener);
        // With a page entry, pressing up from the loading view moves focus to the entry's focus
        // view.
        if(mPageEntry!=null) {
            mLoadAndRetryView.setNextFocusId(mPageEntry.getFocusViewId(), View.FOCUS_UP);
        }

        //loadingview end.
        mVerticalRecyclerView = (VerticalRecyclerView<NewsModuleDataBean>) mRootView
                .findViewById(R.id.ott_newsprj_main_vertical_recyclerview);
        if(!OttNewsPrjUtil.isJmGoFlavor()) {
            mVerticalRecyclerView.setActivated(true);
        }

        mVerticalRecyclerView.setNeedFoldAni(false);
        mVerticalRecyclerView.setOnItemDataBindHandler(mNewsItemDataBindHandler);
        // 加入点击 跳转
        mVerticalRecyclerView.setOnItemClickedListener(mOnItemClickListener);
        mVerticalRecyclerView.setLayoutAdapter(new NewsModuleItemLayoutAdapter());
        mOnScrollListener = new VerticalRecyclerviewScrollListener(getActivity());

        mVerticalRecyclerView.addOnScrollListener(mOnScrollListener);
        mVerticalRecyclerView.setOnItemSelectedListener(mOnItemSelectedListener);
        mVerticalRecyclerView.setOnFocusChangeListener(mOnFocusChangeListener);
        // No item animator, so rows inserted by later loads appear without animation.
        mVerticalRecyclerView.setItemAnimator(null);
        // 增加section
        mVerticalRecyclerView.setRowHeadLayoutResource(R.layout.ott_newsprj_row_head);
        mVerticalRecyclerView.setOnRowHeadDataBindHandler(new NewsItemHeadDataBindHandler(this));
        // Every exposure report carries cpn "OA" and, when a page entry exists, its channel id as
        // both cid and cpid. rVer is added only for modules that belong to the recommended page.
        mExposureReportHelper = new OttNewsExposureReportHelper(mHandler, mVerticalRecyclerView,
                new OttNewsExposureReportHelper.ReportDataJoinListener() {
                    @Override
                    public void addExtraParamForExposure(ExposureEventParameter.Builder builder, NewsModuleDataBean moduleDataBean) {
                        if (moduleDataBean != null
                                && mNewsRecPageDataModel != null
                                && mNewsRecPageDataModel.getModules() != null
                                && mNewsRecPageDataModel.getModules().contains(moduleDataBean)) {
                            builder.rVer(mNewsRecPageDataModel.getVer());
                        }
                        if (mPageEntry != null) {
                            builder.cid(mPageEntry.getChannelId());
                            builder.cpid(mPageEntry.getChannelId());
                        }
                        builder.cpn("OA");
                    }
                });
        String cid = mPageEntry == null ? "" : mPageEntry.getChannelId();
        mExposureReportHelper.setCpid(cid);
        mTipsController = new TipsController(cid, mVerticalRecyclerView);
        // Created last, once the views it will call back into exist.
        ottNewsPrjMainPresetner = new OttNewsPrjMainPresenter(this, mPageEntry);
    }

    @Override
    public void fetchInternetData() {
        // While loading, the recycler view is made unfocusable and blocks its children, so focus
        // cannot land on rows; refreshData restores this. The request is for page 1 with the
        // default page size.
        if(mPageEntry != null) {
            mLoadAndRetryView.setVisibility(View.VISIBLE);
            mLoadAndRetryView.showLoading();
            mVerticalRecyclerView.setFocusable(false);
            mVerticalRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            ottNewsPrjMainPresetner.getModulesAndDatas(mPageEntry.getChannelId(), OttNewsPrjMainPresenter.DEFAULT_PAGE_SIZE,
                                                                1, 0, true);
        } else {
            MGLog.e(TAG,"--->fetchInternetData,mPageEntry is null");
        }
    }
    @Override
    public void enterDesktop() {
        mInAndOutDesktopAnimatorHelp.executeAnimatorIn();
    }

    @Override
    public void exitDesktop() {
        mInAndOutDesktopAnimatorHelp.executeAnimatorOut();
        // The out animation is started, and then the rows are reset to their first position.
        recoveryInitStatus();
    }

    /**
     * 恢复模块到初始状态（index = 0）
     */
    private void recoveryInitStatus() {
        // Does nothing when no modules are shown. When the page is entered it only scrolls to the
        // top; otherwise it first sets each module's index back to 0.
        if (mModuleList != null && mVerticalRecyclerView != null && mModuleList.size() > 0) {
            if (isPageEnter()) {
                mVerticalRecyclerView.scrollToPosition(0);
            } else {
                for (NewsModuleDataBean moduleDataBean : mModuleList) {
                    moduleDataBean.setIndex(0);
                }
                mVerticalRecyclerView.scrollToPosition(0);
            }
        }
    }

    /**
     * Ignored once the fragment is detached. Only network results (isCache false) are stored, both
     * under the key in memory and in the cache file; cached results are just displayed.
     */
    @Override
    public void onFirstGetModulesAndDatasSuc(NewsPageDataBean pageDataModel,
            boolean isCache, String cacheKey) {
        MGLog.d(TAG, "onFirstGetModulesAndDatasSuc");
        if (getActivity() != null) {
            if (!isCache) {
                this.cacheKey = cacheKey;
                NewsCacheDataProvider.getInstance().saveCacheData(cacheKey, pageDataModel);
                OttNewsPrjUtil.writeCacheToFile(pageDataModel, "ottNewsPrjCacheFile.json");
            }
            refreshData(pageDataModel);
        }
    }

    /**
     * Hides loading. It restores focusability only if the recycler view does not already hold
     * focus, and shows retry when the page or its module list is null.
     */
    private void refreshData(NewsPageDataBean pageDataModel) {
        MGLog.d(TAG, "refreshData");
        mLoadAndRetryView.dismiss();
        mLoadAndRetryView.setVisibility(View.GONE);
        if (!mVerticalRecyclerView.hasFocus()) {
            mVerticalRecyclerView.setFocusable(true);
            mVerticalRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        }
        if(pageDataModel != null && pageDataModel.getModules() != null) {
            initViewData(pageDataModel);
        } else {
            onShowRetry();
        }
    }

    /**
     * Keeps only modules with a video list that has items. For example, [A with 3 videos, null, B
     * with 0 videos] leaves just [A]. It replaces mModuleList and the regular page, then adds the
     * rows to the view.
     */
    private void initViewData(NewsPageDataBean pageDataModel) {
        MGLog.d(TAG, "initViewData");
        List<NewsModuleDataBean> moduleBeanList = pageDataModel.getModules();
        List<NewsModuleDataBean> subModuleList = new ArrayList<NewsModuleDataBean>();
        for (NewsModuleDataBean module : moduleBeanList) {
            if (module == null || module.getVideoList() == null || module.getVideoList().size() == 0) {
                continue;
            }
            if (module.getVideoList() != null && module.getVideoList().size() > 0) {
                subModuleList.add(module);
            }
        }
        mModuleList = subModuleList;
        mNewsPageDataModel = pageDataModel;
        mVerticalRecyclerView.addData(subModuleList);
    }

    @Override
    public void onShowCacheData() {
        if (getActivity() != null) {
            // Reads the cache file on a worker thread and then hands the result to the UI thread.
            // A null result shows retry; otherwise the result goes through the cache path with an
            // empty key, so it is neither saved again nor recorded as cacheKey.
            ThreadUtils.startRunInThread(new Runnable() {
                @Override
                public void run() {
                    mNewsPageDataModel = OttNewsPrjUtil.getCacheData();
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mNewsPageDataModel == null) {
                                    onShowRetry();
                                } else {
                                    onFirstGetModulesAndDatasSuc(mNewsPageDataModel, true, "");
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    @Override
    public void onShowRetry() {
        MGLog.d(TAG, "onShowRetry");
        // Retry replaces nothing: it is shown only when no modules are on screen, and a failed
        // load leaves rows already shown in place.
        if (mModuleList == null || mModuleList.size() <= 0) {
            if (mLoadAndRetryView.getVisibility() != View.VISIBLE) {
                mLoadAndRetryView.setVisibility(View.VISIBLE);
            }
            mLoadAndRetryView.showRetry();
        }
    }

    @Override
    public void onDestroyView() {
        // The scroll listener and pending handler callbacks are removed before the view is torn
        // down; the presenter is then finished and released.
        mVerticalRecyclerView.removeOnScrollListener(mOnScrollListener);
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
        MGLog.d(TAG,"onDestroyView");
        if (ottNewsPrjMainPresetner != null) {
            ottNewsPrjMainPresetner.onFinish();
            ottNewsPrjMainPresetner = null;
        }
    }

    /**
     * Appends a loaded page's modules that have at least one video. If none qualify, it still
     * records the page so the next request continues past it, and it asks for the following page
     * at once. For example, with 5 modules shown and 2 valid ones loaded, it inserts positions 5
     * and 6.
     */
    private void refreshVertiaclData(NewsPageDataBean pageDataModel, boolean isRecData) {
        if (pageDataModel == null || pageDataModel.getModules() == null) {
            return;
        }
        MGLog.d(TAG, "refreshVertiaclData");
        List<NewsModuleDataBean> validModuleList = new ArrayList<NewsModuleDataBean>();
        List<NewsModuleDataBean> resultModuleList = pageDataModel.getModules();
        for (int i = 0; i < resultModuleList.size(); i++) {
            if (resultModuleList.get(i) == null || resultModuleList.get(i).getVideoList() == null
                    || resultModuleList.get(i).getVideoList().size() == 0) {
                continue;
            }
            validModuleList.add(resultModuleList.get(i));
        }
        if (validModuleList.size() == 0) {
            setCurData(pageDataModel,isRecData);
            ottNewsPrjMainPresetner.loadVerticalMoreData(mPageEntry.getChannelId(),
                                            mNewsPageDataModel, mNewsRecPageDataModel);
        } else {
            if (mModuleList != null) {
                // The start position is read before addAll, so it points at the first new module.
                int starPos = mModuleList.size();
                int size = validModuleList.size();
                mModuleList.addAll(validModuleList);
                setCurData(pageDataModel,isRecData);
                mVerticalRecyclerView.getAdapter().notifyItemRangeInserted(starPos, size);
                mVerticalRecyclerView.invalidateItemDecorations();
            }
        }
    }

    /**
     * Stores a page as the recommended page when isRecData is true, otherwise as the regular page.
     */
    private void setCurData(NewsPageDataBean pageDataModel,boolean isRecData){
        if(isRecData){
            mNewsRecPageDataModel = pageDataModel;
        }else{
            mNewsPageDataModel = pageDataModel;
        }
    }


    @Override
    public void onLoadVerticalMoreSuc(NewsPageDataBean pageDataModel, boolean isRecData) {
        if (getActivity() != null) {
            refreshVertiaclData(pageDataModel, isRecData);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports a page view with type "2" on resume, but only while the page has focus.
        if (hasPageFocus()) {
            OttNewsReportUtil.reportFragmentPv(0L, mPageEntry, "2");
        }
    }

    @Override
    public void onPageEnter() {
        super.onPageEnter();
        mPageEnterTime = TimeUtils.getSystemCurrentTime();
        OttNewsReportUtil.reportFragmentPv(0L, mPageEntry);
    }

    @Override
    public void onPageLeave() {
        super.onPageLeave();
        // Stay time is the current time minus the value recorded in onPageEnter.
        long stayTime = TimeUtils.getSystemCurrentTime() - mPageEnterTime;
        OttNewsReportUtil.reportFragmentPv(stayTime, mPageEntry);
    }

    private void handleLoadMoreItemData(NewsModuleDataBean model, int index, int itemCount) {
        // Returns early without a module or page info. It also returns when the data type is not
        // numeric, so Integer.valueOf below cannot fail.
        if (model == null || model.getPageInfo() == null || !StringUtils.isNumeric(model.getModuleDataType())) {
            return;
        }
        NewsPageInfo pageInfo = model.getPageInfo();
        // Loads only when the selection is near the row's end and the page info says more data
        // exists. It requests pageIndex + 1 (page 2 after page 1) with the same page size and next
        // index. recExpand comes from the regular page, or is empty when there is none.
        if (DataLoadPolicy.isNeedLoadMoreItem(index, itemCount) && pageInfo.getHasNextPage() == OttNewsPrjUtil.HAS_MORE_DATA) {
            int dataType = Integer.valueOf(model.getModuleDataType());
            String infoMode = model.getInfoMode();
            MGLog.d(TAG,"handleLoadMoreItemData dataType=".concat(String.valueOf(dataType)));
            String recExpand = mNewsPageDataModel != null ? mNewsPageDataModel.getRecExpand() : "";
            ottNewsPrjMainPresetner.loadHoriMoreData(infoMode, dataType, model.getModuleId(),
                    pageInfo.getPageIndex() + 1,
                    pageInfo.getPageSize(), pageInfo.getNextIndex(), model.getRcType(),recExpand);
        }
    }

    @Override
    public void onLoadHosMoreSuc(NewsModuleDataBean newsModuleDataBean) {
        MGLog.d(TAG, "onLoadHosMoreSuc");
        // Hands the updated module to the recycler view so that the row's data is refreshed.
        mVerticalRecyclerView.updateRowListData(newsModuleDataBean);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // While the page has focus and a tips controller exists, the controller sees every key,
        // and its consume result is returned without calling super.
        if (hasPageFocus() && mTipsController != null) {
            mTipsController.handleTipsLogic(event);
            return mTipsController.consumeKeyEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean isNeedRefresh() {
        // When the cached result has expired, it clears the rows, the exposure cache, the
        // presenter state and all page data, then reports that a refresh is needed. Otherwise the
        // base class decides.
        if(NewsCacheDataProvider.getInstance().isCacheExpire(cacheKey)) {
            if(mVerticalRecyclerView != null) {
                mVerticalRecyclerView.clear();
            }
            if(mExposureReportHelper != null) {
                mExposureReportHelper.clearCache();
            }
            if(ottNewsPrjMainPresetner != null) {
                ottNewsPrjMainPresetner.clear();
            }
            mModuleList = null;
            mNewsPageDataModel = null;
            mNewsRecPageDataModel = null;
            return true;
        }
        return super.isNeedRefresh();
    }

}
