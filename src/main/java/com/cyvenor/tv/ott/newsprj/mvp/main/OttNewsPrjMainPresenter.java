/*
 * Loads a channel's news page and hands it to the view. A first load may be served from the memory
 * cache or the stored cache, depending on the page entry's data type. Otherwise a module request
 * is sent, and its modules of data type 1 are filled by extra per-module requests on a worker
 * thread before the page is posted to the UI thread. A running bit in mState keeps vertical loads
 * to one at a time, while row loads are kept apart per module id in mCacheHosRequest. Vertical
 * paging moves from channel pages to recommendation pages once the channel reports no next page.
 */
package com.cyvenor.tv.ott.newsprj.mvp.main;

import com.cyvenor.tv.base.core.HandlerUtils;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.ThreadUtils;
import com.cyvenor.tv.base.core.fragment.DataType;
import com.cyvenor.tv.base.core.fragment.PageEntry;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.base.network.ErrorObject;
import com.cyvenor.tv.base.network.MgtvAbstractRequest;
import com.cyvenor.tv.base.network.ResultObject;
import com.cyvenor.tv.base.network.TaskCallback;
import com.cyvenor.tv.lib.network.wapper.MgtvRequestWrapper;
import com.cyvenor.tv.ott.newsprj.bean.NewsModuleDataBean;
import com.cyvenor.tv.ott.newsprj.bean.NewsPageDataBean;
import com.cyvenor.tv.ott.newsprj.bean.NewsPageInfo;
import com.cyvenor.tv.ott.newsprj.http.parameter.OttNewsPrjDynamicModuleParameter;
import com.cyvenor.tv.ott.newsprj.http.parameter.OttNewsPrjModuleParams;
import com.cyvenor.tv.ott.newsprj.http.parameter.OttNewsRecHosModuleDataParams;
import com.cyvenor.tv.ott.newsprj.http.parameter.OttNewsRecVerticalModuleDataParams;
import com.cyvenor.tv.ott.newsprj.http.parameter.OttNewsStaticModuleDataParams;
import com.cyvenor.tv.ott.newsprj.http.request.OttNewsDynamicModuleRequest;
import com.cyvenor.tv.ott.newsprj.http.request.OttNewsPrjModuleRequest;
import com.cyvenor.tv.ott.newsprj.http.request.OttNewsRecHosModuleRequest;
import com.cyvenor.tv.ott.newsprj.http.request.OttNewsRecVerticalModuleRequest;
import com.cyvenor.tv.ott.newsprj.http.request.OttNewsStaticModuleDataRequest;
import com.cyvenor.tv.ott.newsprj.report.OttNewsReportUtil;
import com.cyvenor.tv.ott.newsprj.util.ICacheDataCallBack;
import com.cyvenor.tv.ott.newsprj.util.NewsCacheDataProvider;
import com.cyvenor.tv.ott.newsprj.util.OttNewsPrjUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OttNewsPrjMainPresenter implements IOttNewsPrjMainContract.IOttNewsPrjMainPresenter {
    
    private static final String TAG = "OttNewsPrjMainPresenter";
    private IOttNewsPrjMainContract.IOttNewsPrjMainView ottNewsPrjMainView;
    /**
     * Used as the page size for the per-module fetches in doTraverseFetchModuleData, and as the
     * fallback when a page has no page info.
     */
    public static final int DEFAULT_PAGE_SIZE = 10;
    /**
     * FIRST_LOAD is bit 1 and REQUEST_IS_RUNNING is bit 2, so setting the running bit with |= and
     * toggling it with ^ never touches FIRST_LOAD.
     */
    private final int FIRST_LOAD = 1;
    private final int REQUEST_IS_RUNNING = 1 << 1;
    /**
     * For example, 1 at start, 3 while a vertical request is in flight, and 1 again once its
     * callback toggles the running bit off.
     */
    private int mState = FIRST_LOAD;
    /**
     * count is the number of per-module requests still outstanding, guarded by mLock. The worker
     * in doTraverseFetchModuleData waits on mLock until the last callback drops count to zero and
     * notifies.
     */
    private final Object mLock = new Object();
    private int count = 0;
    /**
     * Holds in-flight row requests keyed by module id, so each module has at most one pending row
     * request. Entries leave on success or failure, and clearHosRequest stops and drops the rest.
     */
    private Map<String, MgtvRequestWrapper> mCacheHosRequest = Collections.synchronizedMap(new HashMap<String, MgtvRequestWrapper>());
    /**
     * Value of getIsHaveRecommend that lets loadRecData go on to recommendation pages.
     */
    public static final int EXIST_RECOMMEND_DATA = 1;
    /**
     * Last module request built by getModulesAndDatas. It is kept so showCacheDataOnUiThread can
     * send it when the stored cache is empty.
     */
    private MgtvAbstractRequest request;
    /**
     * Supplies the DataType that picks cache or network for the first load.
     */
    private PageEntry pageEntry;
    /**
     * Derived from the first-load request URL. It keys the memory-cache lookups and is passed to
     * the view with fresh first-page data.
     */
    private String cacheKey;

    public OttNewsPrjMainPresenter(IOttNewsPrjMainContract.IOttNewsPrjMainView ottNewsPrjMainView, PageEntry pageEntry) {
        this.ottNewsPrjMainView = ottNewsPrjMainView;
        this.pageEntry = pageEntry;
    }

    /**
     * Stops every pending row request before emptying the map, so none of them reaches the view
     * after onFinish.
     */
    private void clearHosRequest() {
        for (Map.Entry<String, MgtvRequestWrapper> entry : mCacheHosRequest.entrySet()) {
            if (entry != null && entry.getValue() != null) {
                entry.getValue().stop();
            }
        }
        mCacheHosRequest.clear();
    }

    /**
     * After this the view is null, so later callbacks skip their view calls.
     */
    @Override
    public void onFinish() {
        clearHosRequest();
        if (ottNewsPrjMainView != null) {
            ottNewsPrjMainView = null;
        }
    }

    /**
     * Requests one page of recommendation modules, guarded by the same running bit as channel
     * loads, so it is dropped while any vertical load is in flight. Errno "0" goes to
     * onLoadVerticalMoreSuc with isRecModule true; any other errno is reported.
     */
    public void loadRecVerticalModulesAndDatas(String recExpand, int pageSize, int pageIndex, int sparseTag) {
        if (!isRequestRunning()) {
            mState |= REQUEST_IS_RUNNING;
            OttNewsRecVerticalModuleRequest request = new OttNewsRecVerticalModuleRequest(new TaskCallback<NewsPageDataBean>() {
                @Override
                public void onSuccess(ResultObject<NewsPageDataBean> datas) {
                    if (ottNewsPrjMainView != null) {
                        if ("0".equals(datas.getErrno())) {
                            ottNewsPrjMainView.onLoadVerticalMoreSuc(datas.getResult(), true);
                        } else {
                            OttNewsReportUtil.reportServerErrorObject(datas, "OA");
                        }
                        mState = mState ^ REQUEST_IS_RUNNING;
                    }
                }

                @Override
                public void onFailure(ErrorObject errorObj, String msg) {
                    OttNewsReportUtil.reportErrorObject(errorObj, "OA");
                    // Toggles the running bit off so the next vertical load can start.
                    mState = mState ^ REQUEST_IS_RUNNING;
                }
            }, new OttNewsRecVerticalModuleDataParams(recExpand, pageSize, pageIndex, sparseTag));
            request.execute();
        }
    }

    /**
     * Called from the worker thread started in buildRequest, so it posts to the UI thread. A first
     * load reaches onFirstGetModulesAndDatasSuc with isCache false and the current cacheKey; later
     * pages reach onLoadVerticalMoreSuc as non-recommendation data. Toggling the bit here ends the
     * request begun in getModulesAndDatas.
     */
    private void onGetModelesAndDatasSuc(final boolean isFirstLoad, final NewsPageDataBean newsPageDataModel) {
        HandlerUtils.getUiThreadHandler().post(new Runnable() {
            @Override
            public void run() {
                if (ottNewsPrjMainView != null) {
                    if (isFirstLoad) {
                        ottNewsPrjMainView.onFirstGetModulesAndDatasSuc(newsPageDataModel, false, cacheKey);
                    } else {
                        ottNewsPrjMainView.onLoadVerticalMoreSuc(newsPageDataModel, false);
                    }
                    mState = mState ^ REQUEST_IS_RUNNING;
                }
            }
        });
    }

    /**
     * Builds the channel module request without sending it. On errno "0" the page goes to a worker
     * thread, because doTraverseFetchModuleData blocks until its per-module requests finish. On
     * another errno or a failure, it reports, toggles the running bit off and, for a first load,
     * tells the view to show cached data.
     */
    private OttNewsPrjModuleRequest buildRequest(String videoChannelId, int pageSize, int pageIndex, int sparseTag, final boolean isFirstLoad) {
        return new OttNewsPrjModuleRequest(new TaskCallback<NewsPageDataBean>() {
            @Override
            public void onSuccess(final ResultObject<NewsPageDataBean> datas) {
                if (ottNewsPrjMainView != null) {
                    if ("0".equals(datas.getErrno())) {
                        ThreadUtils.startRunInThread(new Runnable() {
                            @Override
                            public void run() {
                                // The view may have been cleared by onFinish before this thread
                                // ran.
                                if (ottNewsPrjMainView != null) {
                                    NewsPageDataBean newsPageDataModel = doTraverseFetchModuleData(datas.getResult());
                                    onGetModelesAndDatasSuc(isFirstLoad, newsPageDataModel);
                                }
                            }
                        });
                    } else {
                        OttNewsReportUtil.reportServerErrorObject(datas, "OA");
                        mState = mState ^ REQUEST_IS_RUNNING;
                        // Only the first page falls back to cached data. A failed later page just
                        // ends quietly.
                        if (isFirstLoad && ottNewsPrjMainView != null) {
                            ottNewsPrjMainView.onShowCacheData();
                        }
                    }
                }
            }

            @Override
            public void onFailure(final ErrorObject errorObj, String msg) {
                MGLog.e(TAG, "getModulesAndDatas onFailure msg=" + msg);
                OttNewsReportUtil.reportErrorObject(errorObj, "OA");
                mState = mState ^ REQUEST_IS_RUNNING;
                // Same first-load fallback as the server-error branch above.
                if (isFirstLoad && ottNewsPrjMainView != null) {
                    ottNewsPrjMainView.onShowCacheData();
                }
            }
        }, new OttNewsPrjModuleParams(videoChannelId, pageSize, pageIndex, sparseTag));
    }

    /**
     * Ignored while a vertical request runs. For a first load with INIT_DATA or CACHE_DATA, the
     * page is served from the memory cache if present and unexpired, else from the stored cache,
     * and the network is used only when that is empty. NETWORK_DATA and REFRESH_DATA always send
     * the request. Any other case serves a first load from the memory cache when possible and
     * otherwise sends the request.
     */
    @Override
    public void getModulesAndDatas(String videoChannelId, int pageSize, int pageIndex, int sparseTag, final boolean
            isFirstLoad) {
        if (!isRequestRunning()) {
            request = buildRequest(videoChannelId, pageSize, pageIndex, sparseTag, isFirstLoad);
            if (isFirstLoad) {
                // Only the first page sets the key, so later pages keep the key of the page they
                // extend.
                cacheKey = NewsCacheDataProvider.generateCacheKey(request.getRequestUrl());
            }
            if (isFirstLoad && getDataType() != null) {
                switch (getDataType()) {
                    case INIT_DATA:
                    case CACHE_DATA:
                        if (isCanGetDataFromCache()) {
                            // No request goes out here, so the running bit is not set.
                            ottNewsPrjMainView.onFirstGetModulesAndDatasSuc(NewsCacheDataProvider.getInstance().getMemoryCacheData(cacheKey), true, "");
                        } else {
                            getCacheDataBean(new ICacheDataCallBack() {
                                @Override
                                public void onGetCacheDataResult(NewsPageDataBean bean) {
                                    showCacheDataOnUiThread(bean);
                                }
                            });
                        }
                        // Returning keeps the fallback below from also running. The stored-cache
                        // path sets the running bit only if it falls back to the network.
                        return;

                    case NETWORK_DATA:
                    case REFRESH_DATA:
                        mState |= REQUEST_IS_RUNNING;
                        request.execute();
                        return;

                    default:
                        break;
                }
            }

            // Reached by every later page and by first loads whose data type matched no case. For
            // example, a load with pageIndex 2 always sends the request.
            if (isFirstLoad && isCanGetDataFromCache()) {
                ottNewsPrjMainView.onFirstGetModulesAndDatasSuc(NewsCacheDataProvider.getInstance().getMemoryCacheData(cacheKey), true, "");
            } else {
                mState |= REQUEST_IS_RUNNING;
                request.execute();
            }
        }
    }

    /**
     * True only when the entry for cacheKey has not expired and its memory copy exists.
     */
    private boolean isCanGetDataFromCache() {
        return !NewsCacheDataProvider.getInstance().isCacheExpire(cacheKey)
                && NewsCacheDataProvider.getInstance().getMemoryCacheData(cacheKey) != null;
    }

    /**
     * A null bean means there is no cached page, so the stored request is sent with the running
     * bit set. Otherwise the bean is shown as cached data. Nothing happens once the view is gone
     * or no request was built.
     */
    private void showCacheDataOnUiThread(final NewsPageDataBean cacheBean) {
        HandlerUtils.getUiThreadHandler().post(new Runnable() {
            @Override
            public void run() {
                if (ottNewsPrjMainView != null && request != null) {
                    if (cacheBean == null) {
                        mState |= REQUEST_IS_RUNNING;
                        request.execute();
                    } else {
                        ottNewsPrjMainView.onFirstGetModulesAndDatasSuc(cacheBean, true, "");
                    }
                }
            }
        });
    }

    /**
     * Reads OttNewsPrjUtil.getCacheData off the UI thread. The callback runs on that worker
     * thread, which is why its caller posts the result.
     */
    private void getCacheDataBean(final ICacheDataCallBack callBack) {
        ThreadUtils.startRunInThread(new Runnable() {
            @Override
            public void run() {
                NewsPageDataBean cacheBean = OttNewsPrjUtil.getCacheData();
                if (callBack != null) {
                    callBack.onGetCacheDataResult(cacheBean);
                }
            }
        });
    }

    /**
     * A missing page entry is treated as NETWORK_DATA.
     */
    private DataType getDataType() {
        return pageEntry == null ? DataType.NETWORK_DATA : pageEntry.getDataType();
    }

    /**
     * Runs on a worker thread and blocks. It keeps only non-null modules whose moduleDataType is
     * numeric. For type 1 it also fetches page 1 of that module, size 10, sparseTag 0, writing
     * title, page info and videos into the same bean. For example, types "1", "2", "x" keep the
     * first two and wait for one callback. Null or empty modules return null.
     */
    private NewsPageDataBean doTraverseFetchModuleData(NewsPageDataBean pageDataModel) {
        if (pageDataModel == null
                || pageDataModel.getModules() == null
                || pageDataModel.getModules().size() == 0) {
            MGLog.e(TAG, "data invalid");
            // The null reaches the view through onGetModelesAndDatasSuc.
            return null;
        }
        List<NewsModuleDataBean> moduleBeanList = pageDataModel.getModules();
        List<NewsModuleDataBean> validModuleBeanList = new ArrayList<NewsModuleDataBean>();
        for (final NewsModuleDataBean moduleBean : moduleBeanList) {
            if (moduleBean != null && StringUtils.isNumeric(moduleBean.getModuleDataType())) {
                int moduleDataType = Integer.valueOf(moduleBean.getModuleDataType());
                switch (moduleDataType) {
                    case 1:
                        // count rises before the request is sent, so its callback cannot bring
                        // count to zero while this request is still uncounted.
                        synchronized (mLock) {
                            count++;
                            MGLog.d(TAG, "start load module data,increase count,count:" + count);
                        }
                        getDynamicModuleDatas(moduleBean.getModuleId(), DEFAULT_PAGE_SIZE, 1, 0, new TaskCallback<NewsModuleDataBean>() {
                            @Override
                            public void onSuccess(ResultObject<NewsModuleDataBean> datas) {
                                if (datas.getResult() != null) {
                                    String rowTitle = datas.getResult().getRecTitle();
                                    if (!StringUtils.equalsNull(rowTitle)) {
                                        // The server's title replaces the module title only when
                                        // it is non-empty.
                                        moduleBean.setModuleTitle(rowTitle);
                                    }
                                    moduleBean.setPageInfo(datas.getResult().getPageInfo());
                                    moduleBean.setVideoList(datas.getResult().getVideoList());
                                } else {
                                    OttNewsReportUtil.reportServerErrorObject(datas, "OA");
                                }
                                // The last callback to finish wakes the worker waiting below.
                                synchronized (mLock) {
                                    count--;
                                    MGLog.d(TAG, "onSuccess,decrease count,count:" + count);
                                    if (count == 0) {
                                        mLock.notify();
                                    }
                                }
                            }

                            @Override
                            public void onFailure(ErrorObject errorObj, String msg) {
                                OttNewsReportUtil.reportErrorObject(errorObj, "OA");
                                synchronized (mLock) {
                                    count--;
                                    MGLog.e(TAG, "onFailure,decrease count,count:" + count);
                                    if (count == 0) {
                                        mLock.notify();
                                    }
                                }
                                MGLog.e(TAG, "module data load failure,moduleId:" + moduleBean.getModuleId());
                            }
                        });
                        break;

                    default:
                        break;
                }
                // Type 1 modules are kept even when their fetch failed, holding whatever data they
                // already had.
                validModuleBeanList.add(moduleBean);
            }
        }
        MGLog.d(TAG, "data load finish:previously");
        // Wait until all dynamic module requests have finished
        synchronized (mLock) {
            try {
                // Skips waiting when no requests were started or all callbacks already ran. wait
                // releases mLock so callbacks can decrement count.
                if (count > 0) {
                    mLock.wait();
                }
            } catch (Exception e) {
                MGLog.e(TAG, "doTraverseFetchModuleData exception");
                e.printStackTrace();
            }
        }
        MGLog.d(TAG, "data load finish:after");
        // Replaces the list so dropped modules never reach the view.
        pageDataModel.setModules(validModuleBeanList);
        return pageDataModel;
    }

    private void getDynamicModuleDatas(String moduleId, int pageSize, int pageIndex, int sparseTag, TaskCallback<NewsModuleDataBean> callback) {
        OttNewsDynamicModuleRequest dynamicModuleRequest = new OttNewsDynamicModuleRequest(callback, new OttNewsPrjDynamicModuleParameter(moduleId, pageSize, pageIndex, sparseTag));
        dynamicModuleRequest.execute();
    }

    /**
     * Loads more items for one row, with at most one pending request per moduleId. It is not gated
     * by the running bit, so rows load alongside vertical pages. A non-empty rcType sends a
     * recommendation request; otherwise moduleType 0 or 1 picks the request class, and any other
     * type sends nothing. On success the row's infoMode is stamped on the result before it reaches
     * the view.
     */
    @Override
    public void loadHoriMoreData(final String infoMode, final int moduleType, final String moduleId, int pageIndex, int pageSize, int sparseTag, String rcType, String recExpand) {
        if (!mCacheHosRequest.containsKey(moduleId)) {
            TaskCallback<NewsModuleDataBean> callback = new TaskCallback<NewsModuleDataBean>() {
                @Override
                public void onSuccess(ResultObject<NewsModuleDataBean> data) {
                    // Removed before the view check, so the module can be requested again even
                    // after onFinish.
                    mCacheHosRequest.remove(moduleId);
                    if (ottNewsPrjMainView != null) {
                        if ("0".equals(data.getErrno())) {
                            if (data.getResult() != null) {
                                data.getResult().setInfoMode(infoMode);
                            }
                            ottNewsPrjMainView.onLoadHosMoreSuc(data.getResult());
                        } else {
                            OttNewsReportUtil.reportServerErrorObject(data, "OA");
                        }
                    }
                }

                @Override
                public void onFailure(ErrorObject errorObj, String msg) {
                    OttNewsReportUtil.reportErrorObject(errorObj, "OA");
                    mCacheHosRequest.remove(moduleId);
                }
            };
            MgtvRequestWrapper<NewsModuleDataBean> requestWrapper = null;
            // A non-empty rcType selects the recommendation request
            int rcModuleType = !StringUtils.equalsNull(rcType) ? -1 : moduleType;
            switch (rcModuleType) {
                case -1:
                    requestWrapper = new OttNewsRecHosModuleRequest(callback, new OttNewsRecHosModuleDataParams(recExpand, moduleId, pageSize, pageIndex, sparseTag));
                    break;
                case 0:
                    requestWrapper = new OttNewsStaticModuleDataRequest(callback, new OttNewsPrjDynamicModuleParameter(moduleId, pageSize, pageIndex, sparseTag));
                    break;
                case 1:
                    requestWrapper = new OttNewsDynamicModuleRequest(callback, new OttNewsStaticModuleDataParams(moduleId, pageSize, pageIndex, sparseTag));
                    break;
                default:
                    break;
            }
            // Unknown module types leave the map untouched, so a later call can try again.
            if (requestWrapper != null) {
                mCacheHosRequest.put(moduleId, requestWrapper);
                requestWrapper.execute();
            }
        }
    }

    /**
     * Uses the last channel page's page info. When getHasNextPage equals HAS_MORE_DATA, it asks
     * for the next channel page, taking sparseTag from getNextIndex; for example, pageIndex 2 with
     * nextIndex 25 asks for page 3 with sparseTag 25. Otherwise it moves to recommendation pages.
     */
    @Override
    public void loadVerticalMoreData(String videoChannelId, NewsPageDataBean newsPageDataModel, NewsPageDataBean recPageDataModel) {
        int pageSize = DEFAULT_PAGE_SIZE;
        int pageIndex = 0;
        int hasNextPage = 0;
        int sparseTag = 0;
        if (newsPageDataModel != null && newsPageDataModel.getPageInfo() != null) {
            NewsPageInfo pageInfo = newsPageDataModel.getPageInfo();
            pageSize = pageInfo.getPageSize();
            pageIndex = pageInfo.getPageIndex();
            hasNextPage = pageInfo.getHasNextPage();
            sparseTag = pageInfo.getNextIndex();
        }
        if (hasNextPage == OttNewsPrjUtil.HAS_MORE_DATA) {
            MGLog.d(TAG, "prepare to load more common module data");
            pageIndex++;
            getModulesAndDatas(videoChannelId, pageSize, pageIndex, sparseTag, false);
        } else {
            loadRecData(newsPageDataModel, recPageDataModel);
        }
    }

    /**
     * Drops the running bit by resetting mState, so the next load is not ignored.
     */
    public void clear() {
        mState = FIRST_LOAD;
    }

    /**
     * Sends the next recommendation page only if the channel page's getIsHaveRecommend equals
     * EXIST_RECOMMEND_DATA, and either no recommendation page is loaded yet or the last one
     * reports more. The first one uses page 1, size 10, sparseTag 0. A null channel page sends
     * nothing.
     */
    private void loadRecData(NewsPageDataBean newsPageDataModel, NewsPageDataBean recPageDataModel) {
        if (newsPageDataModel != null) {
            int isHaveRecommend = newsPageDataModel.getIsHaveRecommend();
            boolean existRecommendData = (isHaveRecommend == EXIST_RECOMMEND_DATA)
                    && (recPageDataModel == null || (recPageDataModel.getPageInfo() != null
                    && recPageDataModel.getPageInfo().getHasNextPage() == OttNewsPrjUtil.HAS_MORE_DATA));
            if (existRecommendData) {
                String recExpand = null;
                int pageSize = OttNewsPrjMainPresenter.DEFAULT_PAGE_SIZE;
                int pageIndex = 0;
                int sparseTag = 0;
                if (recPageDataModel != null && recPageDataModel.getPageInfo() != null) {
                    pageIndex = recPageDataModel.getPageInfo().getPageIndex();
                    sparseTag = recPageDataModel.getPageInfo().getNextIndex();
                    pageSize = recPageDataModel.getPageInfo().getPageSize();
                }
                recExpand = newsPageDataModel.getRecExpand();
                pageIndex++;
                loadRecVerticalModulesAndDatas(recExpand, pageSize, pageIndex, sparseTag);
            }
        }
    }

    /**
     * Tests only bit 2, so FIRST_LOAD has no effect on the result.
     */
    private boolean isRequestRunning() {
        return ((mState & REQUEST_IS_RUNNING) == REQUEST_IS_RUNNING);
    }
}
