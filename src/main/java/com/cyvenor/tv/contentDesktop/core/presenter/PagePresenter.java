/*
 * Loads a channel page's module list and hands it to the page view. The first page comes from disk
 * cache, memory cache or the network, chosen by the entry's data type and cache expiry. Each page
 * is then filled in on a worker thread, which blocks on mLock until every dynamic or native module
 * fetch has called back. The single ResultTask is then posted to the handler to deliver the page.
 * Bit flags in mState track first load, a running page request and a running recommendation
 * request. When the channel has no more pages, loadMoreData switches to recommendation pages, and
 * a short first page is topped up with recommendation modules while the worker waits on a
 * CountDownLatch.
 */
package com.cyvenor.tv.contentDesktop.core.presenter;

import android.content.Context;
import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.ThreadUtils;
import com.cyvenor.tv.base.core.fragment.PageEntry;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.base.network.ErrorObject;
import com.cyvenor.tv.base.network.MgtvAbstractRequest;
import com.cyvenor.tv.base.network.ResultObject;
import com.cyvenor.tv.base.network.TaskCallback;
import com.cyvenor.tv.contentDesktop.core.view.ILoadView;
import com.cyvenor.tv.contentDesktop.core.view.IPageView;
import com.cyvenor.tv.contentDesktop.data.DataProvider;
import com.cyvenor.tv.contentDesktop.data.model.ItemDataBean;
import com.cyvenor.tv.contentDesktop.data.model.ModuleDataBean;
import com.cyvenor.tv.contentDesktop.data.model.PageDataModel;
import com.cyvenor.tv.contentDesktop.data.model.PageInfo;
import com.cyvenor.tv.contentDesktop.data.request.HomeChannelParams;
import com.cyvenor.tv.contentDesktop.data.request.HomeChannelRequest;
import com.cyvenor.tv.contentDesktop.data.request.RecommendModuleListParameter;
import com.cyvenor.tv.contentDesktop.data.request.RecommendModuleListRequest;
import com.cyvenor.tv.contentDesktop.data.request.TaskCallbackWrapper;
import com.cyvenor.tv.contentDesktop.ui.AppInfoCacheManager;
import com.cyvenor.tv.contentDesktop.ui.widget.DataUtils;
import com.cyvenor.tv.contentDesktop.util.Constant;
import com.cyvenor.tv.lib.network.wapper.MgtvRequestWrapper;
import com.cyvenor.tv.sdk.reporter.DataReporter;
import com.cyvenor.tv.sdk.reporter.http.parameter.ResponseExceptionParameter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * 页面加载数据通知管理
 */
public class PagePresenter extends BasePresenter {

    private static final String TAG = "PagePresenter";

    /**
     * Page size for the first channel request and for recommendation requests; on first load a
     * page with fewer modules than this is topped up with recommendations.
     */
    public static final int DEFAULT_PAGE_SIZE = 10;

    /**
     * 页面数据
     */
    private PageDataModel mPageDataModel;

    /**
     * Last recommendation page received, null until one arrives; its page info gives the index and
     * nextIndex for the next recommendation request.
     */
    private PageDataModel mRecommendDataModel;

    /**
     * Guards count and is the monitor doTraverseFetchModuleData waits on until the module
     * callbacks bring count back to zero.
     */
    private final Object mLock = new Object();

    /**
     * Replaced with a fresh one-count latch before each top-up, because a counted-down latch
     * cannot be reset; autoFillDataByRecommend counts it down on success and on failure.
     */
    private CountDownLatch mCountDownLatch = new CountDownLatch(1);

    /**
     * counter
     */
    private int count = 0;

    /**
     * Set from the start (mState = 0x1) and cleared once a first page is delivered; while set, the
     * loading view is shown and a failure shows retry.
     */
    private final int FIRST_LOAD = 0x1;

    /**
     * Set when a page request starts and cleared only at the end of ResultTask.run, so each
     * page-request path ends by posting mModuleDataLoadCompleteTask; until then, new page loads
     * are ignored.
     */
    private final int REQUEST_IS_RUNNING = 0x1 << 1;

    /**
     * Guards recommendation paging in loadRecommendData separately from the page-request bit, so
     * both kinds of request can be in flight at once.
     */
    private final int RECOMMEND_REQUEST_IS_RUNNING = 0x1 << 2;

    /**
     * 状态
     */
    private int mState = 0x1;

    private Context mContext;

    /**
     * Handler given by the caller; ResultTask is posted to it, so view callbacks for page results
     * run on its thread.
     */
    private Handler mHandler;

    /**
     * Accumulates every channel page fetched from the network (merged in processDataCache), and is
     * what gets saved to cache; a memory-cache load starts it as the parsed cached page.
     */
    private PageDataModel mTotalDataModel;

    /**
     * One reusable runnable that delivers a page result to the views on the handler thread;
     * posting it with no result set counts as a failure.
     */
    class ResultTask implements Runnable {

        /**
         * Null means failure: either no result was set before posting, or it was cleared after the
         * previous run.
         */
        private PageDataModel mResult;

        public void setResult(PageDataModel result) {
            this.mResult = result;
        }

        @Override
        public void run() {

            MGLog.i(TAG, "mModuleDataLoadCompleteTask");
            // After destroy nothing is delivered to the views.
            if (mHasDestroy) {
                return;
            }

            if (mResult != null) {

                // A first load replaces the page and dismisses the loading view; later results are
                // appended, with false marking them as channel modules rather than
                // recommendations.
                if (isFirstLoad()) {
                    MGLog.i(TAG, "module data has load completely,prepare to dispatching to fragment");

                    if (mPageView != null) {
                        mPageView.onLoadPageInfoSuccess(mResult);
                        mLoadView.onDismissLoading();
                    }

                    // From here on results are treated as appended pages, and failures no longer
                    // show the retry view.
                    mState &= ~FIRST_LOAD;
                } else {
                    MGLog.i(TAG, "has more module data,prepare to dispatching to fragment");
                    mPageView.onLoadMoreModuleData(mResult, false);
                }

            } else {
                MGLog.i(TAG, "displayFailure");
                // A failed later page is dropped silently; only a failed first load shows failure
                // and retry.
                if (isFirstLoad()) {
                    displayFailure();
                }
            }

            MGLog.i(TAG, "mModuleDataLoadCompleteTask finish");

            // Failure paths post this task without calling setResult, so clearing here makes such
            // a later post deliver null, which means failure.
            mResult = null;

            // Cleared last so a new page load cannot start while this result is being delivered.
            mState &= ~REQUEST_IS_RUNNING;
        }

    }

    /**
     * Shared by every load path; a later setResult overwrites a result that has not run yet.
     */
    private ResultTask mModuleDataLoadCompleteTask = new ResultTask();

    /**
     * 构造函数
     */
    public PagePresenter(IPageView pageView, ILoadView loadView, Handler handler) {
        this.mPageView = pageView;
        this.mLoadView = loadView;
        this.mHandler = handler;
        // Native modules are filled by this presenter, built on the application context and the
        // same handler; it is registered for app-info updates here and removed in destroyLogic.
        mNativeLogicPresenter = new NativeLogicPresenter(ContextProvider.getApplicationContext(), mHandler);
        AppInfoCacheManager.getInstance().addILocalUpdateListener(mNativeLogicPresenter);
    }

    private IPageView mPageView;

    /**
     * Set through setModuleLogicPresenter; while null, doTraverseFetchModuleData returns pages
     * without filling or filtering their modules.
     */
    private ModuleLogicPresenter mModuleLogicPresenter;

    private NativeLogicPresenter mNativeLogicPresenter;

    private ILoadView mLoadView;

    /**
     * Starts the first-page load; a null entry, or a page request already in flight, makes it
     * return without doing anything.
     */
    public void startFetchPageData(final PageEntry pageEntry) {
        if (pageEntry == null) {
            return;
        }
        if (isRequestRunning()) {
            return;
        }
        // Set before any async work so a repeated call returns at the running check.
        mState |= REQUEST_IS_RUNNING;

        if (mLoadView != null && isFirstLoad()) {
            mLoadView.onShowLoading();
        }

        final String channelId = pageEntry.getChannelId();
        // Page 1 with nextIndex 0 is the first page; its URL also yields mCacheKey, which
        // getCacheKey reproduces the same way.
        final MgtvRequestWrapper request = this.buildRequest(channelId,
                DEFAULT_PAGE_SIZE, 1, 0);
        //生成本地缓存key
        mCacheKey = DataProvider.generateCacheKey(request.getRequestUrl());

        DataProvider dataProvider = DataProvider.getInstance();

        // Both initial and cache entries read the disk cache first and fall back to the network
        // when it misses.
        switch (pageEntry.getDataType()) {
            case INIT_DATA:
            case CACHE_DATA:
                dataProvider
                        .getDiskCacheData(channelId, new DataProvider.Callback<PageDataModel>() {

                            @Override
                            public void callback(final PageDataModel pageDataModel) {
                                // Moved to a worker thread because doTraverseFetchModuleData
                                // blocks on mLock until the module callbacks finish.
                                ThreadUtils.startRunInThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        mPageDataModel = pageDataModel;
                                        // True fetches only native modules; dynamic modules keep
                                        // the content stored in the cache.
                                        doTraverseFetchModuleData(pageDataModel, true);
                                        mModuleDataLoadCompleteTask.setResult(pageDataModel);
                                        mHandler.post(mModuleDataLoadCompleteTask);
                                    }
                                });
                            }

                            @Override
                            public void onFailure() {
                                // The request's own callback then handles success or failure as
                                // for any network load, including the later flag clearing.
                                request.execute();
                            }
                        });
                break;

            default:
                // An expired memory cache means a fresh network request; otherwise the cached JSON
                // is parsed, with the network as fallback.
                if (dataProvider.isCacheExpire(mCacheKey)) {
                    request.execute();
                } else {
                    loadMemoryCache(request);
                }
                break;
        }
    }

    private String mCacheKey;

    /**
     * Builds the same first-page request as startFetchPageData only to derive its cache key; the
     * request is never executed, and a null entry gives null.
     */
    public String getCacheKey(PageEntry pageEntry) {
        if (pageEntry == null) {
            return null;
        }
        final MgtvRequestWrapper request = this.buildRequest(pageEntry.getChannelId(),
                DEFAULT_PAGE_SIZE, 1, 0);
        return DataProvider.generateCacheKey(request.getRequestUrl());
    }

    /**
     * 加载更多
     */
    public void loadMoreData(final String channelId) {
        //是否已经销毁
        if (mHasDestroy) {
            return;
        }
        // Defaults used when the current page has no page info.
        int pageSize = DEFAULT_PAGE_SIZE;
        int pageIndex = 0;
        int hasNextPage = 0;
        int nextIndex = 0;
        if (mPageDataModel != null && mPageDataModel.getPageInfo() != null) {
            PageInfo pageInfo = mPageDataModel.getPageInfo();
            pageSize = pageInfo.getPageSize();
            pageIndex = pageInfo.getPageIndex();
            hasNextPage = pageInfo.getHasNextPage();
            nextIndex = pageInfo.getNextIndex();
        }
        // Channel pages come first; once the server says there are none left, paging moves on to
        // recommendation data.
        if (hasNextPage == Constant.HAS_MORE_DATA) {
            if (isRequestRunning()) {
                return;
            }
            // Cleared by ResultTask after the posted result runs.
            mState |= REQUEST_IS_RUNNING;
            MGLog.i(TAG, "prepare to load more common module data");
            // For example, after page 1 this requests page 2 with the nextIndex the server
            // returned.
            pageIndex++;

            MgtvRequestWrapper request = this.buildRequest(channelId, pageSize, pageIndex, nextIndex);
            request.execute();

        } else {
            // Recommendations are loaded only when the page says it has them, and either none have
            // been loaded yet or the last recommendation page reports more.
            boolean needLoadExtend = mPageDataModel != null && PageDataModel.EXIST_RECOMMEND_DATA == mPageDataModel.getIsHaveRecommend() && (mRecommendDataModel
                    == null || (mRecommendDataModel.getPageInfo() != null && mRecommendDataModel.getPageInfo().getHasNextPage() == Constant.HAS_MORE_DATA));
            if (needLoadExtend) {
                MGLog.i(TAG, "prepare to load more recommend data");
                // First recommendation request is page 1 with nextIndex 0; after that it is the
                // last page's index plus one, for example 3 after page 2.
                pageIndex = 1;
                nextIndex = 0;
                if (mRecommendDataModel != null) {
                    if (mRecommendDataModel.getPageInfo() == null) {
                        return;
                    }
                    pageIndex = mRecommendDataModel.getPageInfo().getPageIndex() + 1;
                    nextIndex = mRecommendDataModel.getPageInfo().getNextIndex();
                }
                // pageSize here is the channel page's own size from its page info, or the default
                // when there is none.
                loadRecommendData(pageSize, pageIndex, nextIndex, mPageDataModel.getRecExpand());
            }
        }
    }

    /**
     * Sends a recommendation page straight to the view as more modules (flag true), without
     * ResultTask, the handler or module filling; ignored while one is running.
     */
    private void loadRecommendData( int pageSize, int pageIndex, int nextIndex,String expand) {
        if ((mState & RECOMMEND_REQUEST_IS_RUNNING) == RECOMMEND_REQUEST_IS_RUNNING) {
            return;
        }
        mState |= RECOMMEND_REQUEST_IS_RUNNING;
        TaskCallback<PageDataModel> callback = new TaskCallbackWrapper<PageDataModel>() {

            @Override
            public void onSuccess(final ResultObject<PageDataModel> result) {
                super.onSuccess(result);
                if (mHasDestroy) {
                    return;
                }
                MGLog.i(TAG, "recommend data has load success");
                // A null result leaves mRecommendDataModel unchanged, so the next call asks for
                // the same index again.
                if (mPageView != null && result.getResult() != null) {
                    mRecommendDataModel = result.getResult();
                    mPageView.onLoadMoreModuleData(mRecommendDataModel, true);
                }
                // The bit was set before this request, so XOR clears it here.
                mState ^= RECOMMEND_REQUEST_IS_RUNNING;
            }

            @Override
            public void onFailure(final ErrorObject errorObject, String message) {
                super.onFailure(errorObject, message);
                if (!mHasDestroy) {
                    MGLog.i(TAG, message);
                    mState ^= RECOMMEND_REQUEST_IS_RUNNING;
                }
            }
        };

        RecommendModuleListRequest request = new RecommendModuleListRequest(
                callback, new RecommendModuleListParameter(pageSize, pageIndex, nextIndex, expand));
        request.execute();
    }

    /**
     * Builds the channel page request and its callback but does not execute it; callers decide
     * when, and all network page results arrive in this callback.
     */
    private MgtvRequestWrapper buildRequest(final String channelId,
                                            final int pageSize, int pageIndex, int nextIndex) {
        TaskCallback<PageDataModel> callback = new TaskCallbackWrapper<PageDataModel>() {

            @Override
            public void onSuccess(final ResultObject<PageDataModel> result) {
                super.onSuccess(result);

                // A success code with no modules is reported as a response exception with the
                // serialized result, and handling then carries on as usual.
                if ("0".equals(result.getErrno())
                        && (result.getResult().getModules() == null || result.getResult().getModules().size() == 0)
                ) {
                    MGLog.e(TAG, "HomeChannel request ok,but getModules() empty.");

                    ResponseExceptionParameter.Builder builder = new ResponseExceptionParameter.Builder();
                    builder.ed(JSON.toJSONString(result));
                    DataReporter.getInstance().report("http://crash-report.example/dispatcher.do", builder.build(), MgtvAbstractRequest.RequestMethod.POST);
                }
                // A nonzero errno posts the task without a new result, so a first load shows
                // failure and retry.
                if (!mHasDestroy && !"0".equals(result.getErrno())) {//返回码不为0则认为请求失败
                    mHandler.post(mModuleDataLoadCompleteTask);
                    return;
                }
                final PageDataModel pageDataModel = result.getResult();

                MGLog.i(TAG, "HomeChannel request data success,data:....." + pageDataModel);

                // Worker thread, because module filling and the top-up latch wait both block.
                ThreadUtils.startRunInThread(new Runnable() {

                    @Override
                    public void run() {

                        if (mHasDestroy) {
                            return;
                        }
                        // A new latch each time, since a counted-down latch cannot be reused.
                        mCountDownLatch = new CountDownLatch(1);
                        // Full fetch: dynamic and native modules are both filled before caching,
                        // so the saved copy includes dynamic module content.
                        doTraverseFetchModuleData(result.getResult());

                        processDataCache(channelId, pageDataModel);

                        // mPageDataModel holds the latest channel page, whose page info drives
                        // loadMoreData, and is set before the top-up, whose callback appends to
                        // it.
                        mPageDataModel = pageDataModel;
                        // For example, a first load with 6 modules, page size 10 and the recommend
                        // flag at 1 needs a top-up; 10 modules would not.
                        boolean needOtherData = isNeedAutoLoadRecommendData(pageDataModel, pageSize);

                        if (needOtherData) {
                            autoFillDataByRecommend();
                        }

                        MGLog.i(TAG, "run task to doTraverseFetchModuleData");

                        // Waiting means the posted page already includes the recommendation
                        // modules; those are appended after module filling here, so they are not
                        // filled.
                        if (needOtherData) {
                            try {
                                mCountDownLatch.await();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        mModuleDataLoadCompleteTask.setResult(mPageDataModel);
                        mHandler.post(mModuleDataLoadCompleteTask);
                    }
                });
            }

            @Override
            public void onFailure(final ErrorObject errorObject, String message) {
                super.onFailure(errorObject, message);
                // A failed first load falls back to the disk cache; a failed later page just posts
                // the task, which drops it without showing failure.
                if (isFirstLoad()) {
                    DataProvider.Callback<PageDataModel> cacheCallback = new DataProvider.Callback<PageDataModel>() {

                        @Override
                        public void callback(final PageDataModel pageDataModel) {
                            ThreadUtils.startRunInThread(new Runnable() {

                                @Override
                                public void run() {
                                    mPageDataModel = pageDataModel;
                                    doTraverseFetchModuleData(pageDataModel, true);
                                    mModuleDataLoadCompleteTask.setResult(pageDataModel);
                                    mHandler.post(mModuleDataLoadCompleteTask);
                                }
                            });
                        }

                        @Override
                        public void onFailure() {
                            // Both network and disk cache failed, so the posted task shows failure
                            // and retry.
                            mHandler.post(mModuleDataLoadCompleteTask);
                        }
                    };
                    DataProvider dataProvider = DataProvider.getInstance();
                    dataProvider.getDiskCacheData(channelId, cacheCallback);
                } else {
                    mHandler.post(mModuleDataLoadCompleteTask);
                }
            }
        };
        MgtvRequestWrapper<PageDataModel> request = new HomeChannelRequest(callback,
                new HomeChannelParams(channelId, pageSize, pageIndex, nextIndex));
        return request;
    }

    /**
     * Parses the memory-cached JSON for mCacheKey on a worker thread; any exception falls back to
     * a network request.
     */
    private void loadMemoryCache(final MgtvRequestWrapper request) {
        MGLog.i(TAG, "--->>>loadCache");

        DataProvider dataProvider = DataProvider.getInstance();
        final String data = dataProvider.getMemoryCacheData(mCacheKey);

        if (mLoadView != null && isFirstLoad()) {
            mLoadView.onShowLoading();
        }

        ThreadUtils.startRunInThread(new Runnable() {

            @Override
            public void run() {
                try {
                    mCountDownLatch = new CountDownLatch(1);

                    PageDataModel pageDataModel = JSON.parseObject(data, PageDataModel.class);
                    // Both fields point to the same parsed page, so later network pages merged in
                    // processDataCache extend this cached page.
                    mPageDataModel = mTotalDataModel = pageDataModel;

                    if (isNeedAutoLoadRecommendData(mPageDataModel, DEFAULT_PAGE_SIZE)) {
                        autoFillDataByRecommend();

                        try {
                            mCountDownLatch.await();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Here the top-up comes before module filling, so appended recommendation
                    // modules also pass through the native-only filling and the data-type filter.
                    doTraverseFetchModuleData(mPageDataModel, true);
                    mModuleDataLoadCompleteTask.setResult(mPageDataModel);
                    mHandler.post(mModuleDataLoadCompleteTask);
                } catch (Exception e) {
                    // For example, missing or malformed cached JSON ends up here, and the network
                    // request's callback then delivers the result and clears the flags.
                    request.execute();
                }
            }
        });
    }

    /**
     * 是否需要自动加载推荐数据
     */
    private boolean isNeedAutoLoadRecommendData(PageDataModel pageDataModel, int pageSize) {
        // True only on first load, when the modules list exists with fewer than pageSize entries
        // and the recommend flag is 1; null modules or a full page give false.
        return pageDataModel != null ? isFirstLoad()
                && !(pageDataModel.getModules() == null
                || pageDataModel.getModules().size() >= pageSize)
                && 1 == pageDataModel.getIsHaveRecommend() : false;
    }

    /**
     * 分页数据不够时，自动加载推荐
     */
    private void autoFillDataByRecommend() {
        // Fetches the first recommendation page (default size, index 1, nextIndex 0) with the
        // page's recExpand; both callers set mPageDataModel with a modules list before calling.
        RecommendModuleListRequest request = new RecommendModuleListRequest(
                new TaskCallback<PageDataModel>() {

                    @Override
                    public void onSuccess(final ResultObject<PageDataModel> result) {
                        if (result.getResult() != null && result.getResult().getModules() != null) {
                            // Stored so that loadMoreData continues recommendation paging from
                            // page 2.
                            mRecommendDataModel = result.getResult();
                            mPageDataModel.getModules().addAll(result.getResult().getModules());
                        }
                        // Counted down in both outcomes, so the worker waiting on the latch always
                        // resumes.
                        mCountDownLatch.countDown();
                    }

                    @Override
                    public void onFailure(ErrorObject errorObject, String message) {
                        mCountDownLatch.countDown();
                    }
                }, new RecommendModuleListParameter(DEFAULT_PAGE_SIZE, 1, 0, mPageDataModel.getRecExpand()));
        request.execute();
    }

    /**
     * Must be set before pages load, or no module content is fetched.
     */
    public void setModuleLogicPresenter(ModuleLogicPresenter moduleLogicPresenter) {
        this.mModuleLogicPresenter = moduleLogicPresenter;
    }

    /**
     * Full fetch of dynamic and native modules.
     */
    private PageDataModel doTraverseFetchModuleData(PageDataModel pageDataModel) {
        return doTraverseFetchModuleData(pageDataModel, false);
    }

    /**
     * 遍历请求各个模块的数据
     *
     * @param needNativeData 是否只需要本地数据
     */
    private PageDataModel doTraverseFetchModuleData(final PageDataModel pageDataModel, boolean needNativeData) {
        // Without a module presenter the page is returned untouched, with no filtering.
        if (mModuleLogicPresenter == null) {
            MGLog.i(TAG, "mModuleLogicPresenter is null");
            return pageDataModel;
        }
        // Callers ignore the return value, so an empty page just passes through unchanged.
        if (pageDataModel == null || pageDataModel.getModules() == null
                || pageDataModel.getModules().size() == 0) {
            MGLog.i(TAG, "data invalid");
            return null;
        }

        ArrayList<ModuleDataBean> moduleBeanList = pageDataModel.getModules();
        ArrayList<ModuleDataBean> validModuleBeanList = new ArrayList<ModuleDataBean>();
        // Only non-null modules with a numeric data type are kept; for example, a type of "abc"
        // drops the module.
        for (final ModuleDataBean moduleBean : moduleBeanList) {
            if (moduleBean == null || !StringUtils.isNumeric(moduleBean.getModuleDataType())) {
                continue;
            }
            int dataType = Integer.valueOf(moduleBean.getModuleDataType());

            // Dynamic modules are fetched unless only native data is wanted, native modules are
            // always fetched, and other types are kept as they are.
            switch (dataType) {
                //接口
                case Constant.MODULE_TYPE_DYNAMIC:
                    if (!needNativeData) {
                        // Incremented before each fetch starts, so count covers every callback
                        // still outstanding.
                        synchronized (mLock) {
                            count++;
                            MGLog.e(TAG, "start load module data,increase count,count:" + count);
                        }

                        mModuleLogicPresenter.startFetchModuleData(moduleBean,
                                new TaskCallbackWrapper<ModuleDataBean>() {

                                    @Override
                                    public void onSuccess(final ResultObject<ModuleDataBean> result) {
                                        super.onSuccess(result);
                                        if (result.getResult() != null) {
                                            ModuleDataBean model = result.getResult();
                                            String recTitle = model.getRecTitle();
                                            // The title is replaced only by a non-empty
                                            // recommendation title, while page info and the video
                                            // list are always replaced.
                                            if (!StringUtils.equalsNull(recTitle)) {
                                                moduleBean.setModuleTitle(recTitle);
                                            }
                                            moduleBean.setPageInfo(model.getPageInfo());
                                            moduleBean.setVideoList(model.getVideoList());
                                        }

                                        synchronized (mLock) {
                                            count--;
                                            MGLog.i(TAG, "onSuccess,decrease count,count:" + count);
                                            // The last outstanding callback wakes the waiting
                                            // thread.
                                            if (count == 0) {
                                                mLock.notify();
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(ErrorObject errorObject, String message) {
                                        super.onFailure(errorObject, message);

                                        synchronized (mLock) {
                                            count--;
                                            MGLog.i(TAG, "onFailure,decrease count,count:" + count);
                                            if (count == 0) {
                                                mLock.notify();
                                            }
                                        }

                                        MGLog.e(TAG, "module data load failure,moduleId:"
                                                + moduleBean.getModuleId());
                                    }
                                });
                    }
                    break;
                //本地数据
                case Constant.MODULE_TYPE_NATIVE:

                    synchronized (mLock) {
                        count++;
                    }
                    mNativeLogicPresenter.startFetchRomInfo(moduleBean.getModuleType(),
                            new TaskCallbackWrapper<List<ItemDataBean>>() {
                                @Override
                                public void onSuccess(final ResultObject<List<ItemDataBean>> result) {

                                    // The video list is replaced with whatever the native fetch
                                    // returned.
                                    moduleBean.setVideoList(result.getResult());

                                    synchronized (mLock) {
                                        count--;
                                        if (count == 0) {
                                            mLock.notify();
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(ErrorObject errorObject, String message) {

                                    synchronized (mLock) {
                                        count--;
                                        if (count == 0) {
                                            mLock.notify();
                                        }
                                    }

                                    MGLog.e(TAG, "module data load failure,moduleId:"
                                            + moduleBean.getModuleId());
                                }
                            });
                    break;

                default:
                    break;
            }

            // A module is kept whatever its fetch outcome; a failed fetch leaves its previous
            // content.
            validModuleBeanList.add(moduleBean);
        }

        MGLog.i(TAG, "data load finish:previously");

        // Waits only while fetches are outstanding; for example, three dynamic modules raise count
        // to 3, and the third callback notifies.
        synchronized (mLock) {
            try {
                if (count > 0) {
                    mLock.wait();
                }
            } catch (Exception e) {
                MGLog.i(TAG, "doTraverseFetchModuleData exception");
                e.printStackTrace();
            }
        }

        MGLog.i(TAG, "data load finish:after");

        // The module objects were filled in place by the callbacks; only the list is replaced by
        // the filtered one.
        pageDataModel.setModules(validModuleBeanList);
        return pageDataModel;
    }

    private void displayFailure() {
        if (mPageView != null) {
            mPageView.onLoadPageInfoFailure();
        }
        if (mLoadView != null) {
            mLoadView.onShowRetry();
        }
    }

    private boolean isFirstLoad() {
        return (mState & FIRST_LOAD) == FIRST_LOAD;
    }

    private boolean isRequestRunning() {
        return (mState & REQUEST_IS_RUNNING) == REQUEST_IS_RUNNING;
    }

    /**
     * Empty pages are neither merged nor cached; otherwise later pages are appended to the total
     * and its page info becomes the latest page's.
     */
    private void processDataCache(String channelId, PageDataModel pageDataModel) {
        if (pageDataModel == null || pageDataModel.getModules() == null
                || pageDataModel.getModules().size() == 0) {
            return;
        }

        if (mTotalDataModel != null) {
            //合并分页数据
            mTotalDataModel.setPageInfo(pageDataModel.getPageInfo());
            mTotalDataModel.getModules().addAll(pageDataModel.getModules());
        } else {
            //第一次
            mTotalDataModel = pageDataModel;
        }

        // Native data is filtered from the clone, which is what gets serialized and saved under
        // the first-page key mCacheKey.
        PageDataModel cloneData = (PageDataModel) mTotalDataModel.clone();
        DataUtils.filterNativeData(cloneData);
        DataProvider.getInstance()
                .saveCacheData(channelId, mCacheKey, JSON.toJSONString(cloneData));
    }

    @Override
    public void destroyLogic() {
        // Also stops the native presenter and removes the listener registered in the constructor.
        super.destroyLogic();
        if (mNativeLogicPresenter != null) {
            mNativeLogicPresenter.destroyLogic();
        }
        AppInfoCacheManager.getInstance().removeILocalUpdateListener(mNativeLogicPresenter);
    }

}
