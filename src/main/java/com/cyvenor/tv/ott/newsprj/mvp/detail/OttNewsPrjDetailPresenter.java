/*
 * Presenter for a news-topic detail screen that sends network requests for topic info, paged play
 * lists, related topics and play URLs, then passes each outcome to the view. Play-list,
 * related-topic and play-URL requests are kept in synchronized maps while in flight, keyed by page
 * index or import part id. A repeated call with a key already in its map is ignored until that
 * request's callback removes the entry. View calls in the callbacks are made only while the view
 * reference is non-null. onFinish drops the view, stops every held request and nulls all three
 * maps.
 */
package com.cyvenor.tv.ott.newsprj.mvp.detail;

import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.base.network.ErrorObject;
import com.cyvenor.tv.base.network.MgtvAbstractRequest;
import com.cyvenor.tv.base.network.ResultObject;
import com.cyvenor.tv.base.network.TaskCallback;
import com.cyvenor.tv.ott.newsprj.R;
import com.cyvenor.tv.ott.newsprj.bean.NewsModuleDataBean;
import com.cyvenor.tv.ott.newsprj.bean.NewsPageInfo;
import com.cyvenor.tv.ott.newsprj.bean.NewsPlayBean;
import com.cyvenor.tv.ott.newsprj.bean.NewsTopicInfoBean;
import com.cyvenor.tv.ott.newsprj.bean.NewsTopicPlayItemBean;
import com.cyvenor.tv.ott.newsprj.bean.NewsTopicPlayListBean;
import com.cyvenor.tv.ott.newsprj.http.parameter.OttNewsPrjPlayListParams;
import com.cyvenor.tv.ott.newsprj.http.parameter.OttNewsPrjPlayUrlParams;
import com.cyvenor.tv.ott.newsprj.http.parameter.OttNewsPrjRelateTopicParams;
import com.cyvenor.tv.ott.newsprj.http.parameter.OttNewsPrjTopicInfoParams;
import com.cyvenor.tv.ott.newsprj.http.request.OttNewsPrjPlayListRequest;
import com.cyvenor.tv.ott.newsprj.http.request.OttNewsPrjRelateTopicsRequest;
import com.cyvenor.tv.ott.newsprj.http.request.OttNewsPrjTopicInfoRequest;
import com.cyvenor.tv.ott.newsprj.http.request.OttNewsPrjTopicPlayUrlRequest;
import com.cyvenor.tv.ott.newsprj.report.OttNewsReportUtil;
import com.cyvenor.tv.sdk.reporter.ErrorCodeTransformer;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class OttNewsPrjDetailPresenter implements INewsPrjDetailContract.INewsPrjPresenter {
    /**
     * Set to null by onFinish, so callbacks that arrive later skip their view calls instead of
     * touching a finished screen.
     */
    private INewsPrjDetailContract.INewsPrjView newsPrjView;
    /**
     * In-flight play-list requests keyed by zero-based page index; an entry is added just before
     * execute and removed by the request's callback, and while it exists the same page is not
     * requested again.
     */
    private Map<Integer, MgtvAbstractRequest> mCacheRequest;
    /**
     * In-flight play-URL requests keyed by the item's import part id, so one item has at most one
     * URL request at a time whatever definition or server is asked for.
     */
    private Map<String, MgtvAbstractRequest> mCacheGetUrlRequest;
    /**
     * In-flight related-topic requests, kept apart from mCacheRequest so a play-list page and a
     * related-topic page with the same index can load at the same time.
     */
    private Map<Integer, MgtvAbstractRequest> mCacheRelateRequest;

    /**
     * Used only when a caller passes a null pageInfo, to build a first page of 30 items.
     */
    private final int PAGE_SIZE = 30;

    public OttNewsPrjDetailPresenter(INewsPrjDetailContract.INewsPrjView newsPrjView) {
        this.newsPrjView = newsPrjView;
        // Each map is wrapped with Collections.synchronizedMap, so single containsKey, put and
        // remove calls from the request methods and callbacks are atomic.
        this.mCacheRequest = Collections.synchronizedMap(new HashMap<Integer, MgtvAbstractRequest>());
        this.mCacheGetUrlRequest = Collections.synchronizedMap(new HashMap<String, MgtvAbstractRequest>());
        this.mCacheRelateRequest = Collections.synchronizedMap(new HashMap<Integer, MgtvAbstractRequest>());
    }

    /**
     * Stops every held related-topic request, empties the map and then nulls it; the null checks
     * in the callbacks depend on this, so a late callback skips its remove.
     */
    private void clearCacheRelateRequest() {
        if (mCacheRelateRequest != null) {
            // Raw iterator over the entry set, so each value is cast back to MgtvAbstractRequest
            // before stop is called.
            Iterator iterator = mCacheRelateRequest.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                if (entry != null && entry.getValue() != null) {
                    ((MgtvAbstractRequest) entry.getValue()).stop();
                }
            }
            mCacheRelateRequest.clear();
        }
        mCacheRelateRequest = null;
    }

    /**
     * Same teardown as clearCacheRelateRequest, applied to the play-list requests.
     */
    private void clearCacheRequest() {
        if (mCacheRequest != null) {
            Iterator iterator = mCacheRequest.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                if (entry != null && entry.getValue() != null) {
                    ((MgtvAbstractRequest) entry.getValue()).stop();
                }
            }
            mCacheRequest.clear();
        }
        mCacheRequest = null;
    }


    /**
     * Same teardown applied to the play-URL requests.
     */
    private void clearCacheGetUrlRequest() {
        if (mCacheGetUrlRequest != null) {
            Iterator iterator = mCacheGetUrlRequest.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                // Same null test as the other clear methods, written in negated form: only
                // non-null entries with non-null values are stopped.
                if (!(entry == null || entry.getValue() == null)) {
                    ((MgtvAbstractRequest) entry.getValue()).stop();
                }
            }
            mCacheGetUrlRequest.clear();
        }
        mCacheGetUrlRequest = null;
    }

    @Override
    public void onFinish() {
        // The view is dropped before the requests are stopped, so a callback that arrives during
        // teardown already sees a null view and makes no UI call.
        if (this.newsPrjView != null) {
            this.newsPrjView = null;
        }
        clearCacheRequest();
        clearCacheGetUrlRequest();
        clearCacheRelateRequest();
    }

    /**
     * Not deduplicated: each call sends a new topic-info request. onGetTopicInfoSuc is called with
     * the result when errno is "0", and with null both for a server error and for a transport
     * failure, so the view treats null as failure.
     */
    @Override
    public void getPlayTopicInfo(String uniPlayId) {
        OttNewsPrjTopicInfoParams params = new OttNewsPrjTopicInfoParams(uniPlayId);
        OttNewsPrjTopicInfoRequest topicInfoRequest = new OttNewsPrjTopicInfoRequest(new TaskCallback<NewsTopicInfoBean>() {
            @Override
            public void onSuccess(ResultObject<NewsTopicInfoBean> resultObject) {
                if (OttNewsPrjDetailPresenter.this.newsPrjView != null) {
                    // The literal is the receiver of equals, so a null errno falls to the error
                    // branch instead of throwing.
                    if ("0".equals(resultObject.getErrno())) {
                        OttNewsPrjDetailPresenter.this.newsPrjView.onGetTopicInfoSuc(resultObject.getResult());
                    } else {
                        OttNewsPrjDetailPresenter.this.newsPrjView.onGetTopicInfoSuc(null);
                        OttNewsReportUtil.reportServerErrorObject(resultObject, "OA");
                    }
                }
            }

            public void onFailure(ErrorObject errorObject, String s) {
                if (OttNewsPrjDetailPresenter.this.newsPrjView != null) {
                    OttNewsPrjDetailPresenter.this.newsPrjView.onGetTopicInfoSuc(null);
                    OttNewsReportUtil.reportErrorObject(errorObject, "OA");
                }
            }
        }, params);
        topicInfoRequest.execute();
    }

    @Override
    public void getPlayNewsList(String idType, NewsPageInfo pageInfo,
                                final boolean isLoadMore) {
        // A null pageInfo means the first page: index 0 with PAGE_SIZE items, and nextIndex left
        // at the NewsPageInfo default.
        if (pageInfo == null) {
            pageInfo = new NewsPageInfo();
            pageInfo.setPageSize(PAGE_SIZE);
            pageInfo.setPageIndex(0);
        }
        // Captured as final so the callbacks remove exactly the map entry this call added.
        final int pageIndex = pageInfo.getPageIndex();
        // Duplicate guard, for example a second call for page 2 while page 2 is still loading
        // sends nothing and gets no callback.
        if (!mCacheRequest.containsKey(pageIndex)) {
            // The server page number is one-based, so pageIndex 0 is sent as 1 and pageIndex 2 as
            // 3.
            OttNewsPrjPlayListParams playListParams = new OttNewsPrjPlayListParams(idType, pageInfo.getPageSize(), pageInfo
                    .getPageIndex() + 1, pageInfo.getNextIndex());
            OttNewsPrjPlayListRequest playListRequest = new OttNewsPrjPlayListRequest(new TaskCallback<NewsTopicPlayListBean>() {
                @Override
                public void onSuccess(ResultObject<NewsTopicPlayListBean> resultObject) {
                    if (OttNewsPrjDetailPresenter.this.newsPrjView != null) {
                        if ("0".equals(resultObject.getErrno())) {
                            // On a first load, a null or empty part list is shown as an error with
                            // a fixed code and a resource string. A load-more passes the result to
                            // onLoadMoreSuc even when it is null or empty.
                            if (!isLoadMore) {
                                if (resultObject.getResult() == null || resultObject.getResult()
                                        .getPartList() == null || resultObject.getResult().getPartList().size() == 0) {
                                    OttNewsPrjDetailPresenter.this.newsPrjView.showErrorMsg("2010204",
                                            ContextProvider.getApplicationContext().getResources().getString(R.string
                                                    .lib_baseView_error_2010261), true);
                                } else {
                                    OttNewsPrjDetailPresenter.this.newsPrjView.onGetPlayNewsListSuc(resultObject.getResult());
                                }
                            } else {
                                OttNewsPrjDetailPresenter.this.newsPrjView.onLoadMoreSuc(resultObject.getResult());
                            }
                        } else {
                            // A non-"0" errno is reported and shown with the server's code and
                            // message for both first loads and load-more.
                            OttNewsReportUtil.reportServerErrorObject(resultObject, "OA");
                            OttNewsPrjDetailPresenter.this.newsPrjView.showErrorMsg(resultObject.getErrno(), resultObject.getMsg(), true);
                        }
                        // Frees the page index so the same page can be requested again. The map is
                        // null once onFinish has run.
                        if (OttNewsPrjDetailPresenter.this.mCacheRequest != null) {
                            OttNewsPrjDetailPresenter.this.mCacheRequest.remove(pageIndex);
                        }
                    }
                }

                @Override
                public void onFailure(ErrorObject errorObject, String msg) {
                    // On a transport failure the entry is freed before the view check. The error
                    // is shown only for a first load, so a failed load-more is silent to the view.
                    OttNewsReportUtil.reportErrorObject(errorObject, "OA");
                    if (OttNewsPrjDetailPresenter.this.mCacheRequest != null) {
                        OttNewsPrjDetailPresenter.this.mCacheRequest.remove(pageIndex);
                    }
                    if (!isLoadMore && OttNewsPrjDetailPresenter.this.newsPrjView != null) {
                        OttNewsPrjDetailPresenter.this.newsPrjView.showErrorMsg(ErrorCodeTransformer.transformNetErrorCode(errorObject
                                .getErrorType()), msg, true);
                    }
                }
            }, playListParams);
            // Registered before execute, so the duplicate guard covers the request from the moment
            // it starts.
            this.mCacheRequest.put(pageIndex, playListRequest);
            playListRequest.execute();
        }
    }

    @Override
    public void getRelateNewsList(String uniID, NewsPageInfo pageInfo,
                                  final boolean isLoadMore) {
        // Same first-page defaults as getPlayNewsList.
        if (pageInfo == null) {
            pageInfo = new NewsPageInfo();
            pageInfo.setPageSize(PAGE_SIZE);
            pageInfo.setPageIndex(0);
        }
        final int pageIndex = pageInfo.getPageIndex();
        // Same per-page duplicate guard, using the separate related-topic map.
        if (!mCacheRelateRequest.containsKey(pageIndex)) {
            OttNewsPrjRelateTopicParams relateTopicParams = new OttNewsPrjRelateTopicParams(uniID, pageInfo.getPageSize(), pageInfo
                    .getPageIndex() + 1, pageInfo.getNextIndex());
            OttNewsPrjRelateTopicsRequest relateTopicsRequest = new OttNewsPrjRelateTopicsRequest(new TaskCallback<NewsModuleDataBean>() {
                public void onSuccess(ResultObject<NewsModuleDataBean> resultObject) {
                    if (OttNewsPrjDetailPresenter.this.newsPrjView != null) {
                        // Only errno "0" reaches the view, and the module data is passed on even
                        // if null. Any other errno is reported but the view is not told.
                        if ("0".equals(resultObject.getErrno())) {
                            NewsModuleDataBean moduleData = resultObject.getResult();
                            if (isLoadMore) {
                                OttNewsPrjDetailPresenter.this.newsPrjView.onLoadRelateNewsListMoreSuc(moduleData);
                            } else {
                                OttNewsPrjDetailPresenter.this.newsPrjView.onGetRelateNewsListSuc(moduleData);
                            }
                        } else {
                            OttNewsReportUtil.reportServerErrorObject(resultObject, "OA");
                        }
                        if (OttNewsPrjDetailPresenter.this.mCacheRelateRequest != null) {
                            OttNewsPrjDetailPresenter.this.mCacheRelateRequest.remove(pageIndex);
                        }
                    }
                }

                @Override
                public void onFailure(ErrorObject errorObject, String msg) {
                    // A related-topic transport failure is reported and its entry freed, but the
                    // view is never notified.
                    OttNewsReportUtil.reportErrorObject(errorObject, "OA");
                    if (OttNewsPrjDetailPresenter.this.mCacheRelateRequest != null) {
                        OttNewsPrjDetailPresenter.this.mCacheRelateRequest.remove(pageIndex);
                    }
                }
            }, relateTopicParams);
            this.mCacheRelateRequest.put(pageIndex, relateTopicsRequest);
            relateTopicsRequest.execute();
        }
    }

    @Override
    public void getPlayUrl(final NewsTopicPlayItemBean videoInfo, String videoDefinition,
                           String logicSvr, final int from) {
        // A null videoInfo is ignored, and so is an item whose import part id already has a URL
        // request in flight.
        if (videoInfo != null && !this.mCacheGetUrlRequest.containsKey(videoInfo.getImportPartId())) {
            OttNewsPrjPlayUrlParams playUrlParams = new OttNewsPrjPlayUrlParams(videoInfo.getImportPartId(), videoDefinition,
                    logicSvr);
            OttNewsPrjTopicPlayUrlRequest playUrlRequest = new OttNewsPrjTopicPlayUrlRequest(new TaskCallback<NewsPlayBean>() {
                @Override
                public void onSuccess(ResultObject<NewsPlayBean> resultObject) {
                    if (OttNewsPrjDetailPresenter.this.newsPrjView != null) {
                        // errno "0" delivers the play data. "2040352" goes to showPayDialog, and
                        // "2040342", "2040351" and "2040341" go to showUserLoginDialog. Any other
                        // code goes to onGetPlayUrlFail and is reported.
                        if ("0".equals(resultObject.getErrno())) {
                            // from is passed back unchanged so the view can match the answer to
                            // the call that asked for it.
                            OttNewsPrjDetailPresenter.this.newsPrjView.onGetPlayUrlSuc(from, resultObject.getResult(), videoInfo);
                        } else if ("2040352".equals(resultObject.getErrno())) {
                            OttNewsPrjDetailPresenter.this.newsPrjView.showPayDialog("2040352", videoInfo, from);
                        } else if ("2040342".equals(resultObject.getErrno()) || "2040351".equals(resultObject.getErrno())
                                || "2040341".equals(resultObject.getErrno())) {
                            OttNewsPrjDetailPresenter.this.newsPrjView.showUserLoginDialog(resultObject.getErrno(), videoInfo, from);
                        } else {
                            OttNewsPrjDetailPresenter.this.newsPrjView.onGetPlayUrlFail(from, resultObject.getMsg(), resultObject.getErrno());
                            OttNewsReportUtil.reportServerErrorObject(resultObject, "OA");
                        }
                        if (OttNewsPrjDetailPresenter.this.mCacheGetUrlRequest != null) {
                            OttNewsPrjDetailPresenter.this.mCacheGetUrlRequest.remove(videoInfo.getImportPartId());
                        }
                    }
                }

                // The entry is freed first, then the view gets the network error code from
                // ErrorCodeTransformer. The error is reported even when the view is already gone.
                public void onFailure(ErrorObject errorObject, String msg) {
                    if (OttNewsPrjDetailPresenter.this.mCacheGetUrlRequest != null) {
                        OttNewsPrjDetailPresenter.this.mCacheGetUrlRequest.remove(videoInfo.getImportPartId());
                    }
                    if (OttNewsPrjDetailPresenter.this.newsPrjView != null) {
                        OttNewsPrjDetailPresenter.this.newsPrjView.onGetPlayUrlFail(from, msg, ErrorCodeTransformer.transformNetErrorCode
                                (errorObject.getErrorType()));
                    }
                    OttNewsReportUtil.reportErrorObject(errorObject, "OA");
                }
            }, playUrlParams);
            // Keyed by the same import part id that the callbacks remove, and put before execute
            // so the guard in this method covers the running request.
            this.mCacheGetUrlRequest.put(videoInfo.getImportPartId(), playUrlRequest);
            playUrlRequest.execute();
        }
    }


}
