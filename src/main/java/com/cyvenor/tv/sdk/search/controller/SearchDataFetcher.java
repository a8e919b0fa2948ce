/*
 * Singleton entry point that turns search and detail lookups into parameter objects and runs the
 * matching request. Each searchResult overload ends in a SearchRequest whose wrapping callback
 * stamps the requested uni type id onto the result before passing it on, so callers can tell which
 * tab a result belongs to. getDataDetails hands the caller's callback straight to
 * GetDataDetailRequest. The search overloads differ only in page index and page size: 100 for the
 * all tab, 40 for one tab and 5 for recommendations.
 */
package com.cyvenor.tv.sdk.search.controller;

import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.network.ErrorObject;
import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.lib.network.ServerErrorObject;
import com.cyvenor.tv.sdk.search.bean.result.ResultDetailListBean;
import com.cyvenor.tv.sdk.search.bean.result.SearchDataBean;
import com.cyvenor.tv.sdk.search.callback.BaseSearchCallback;
import com.cyvenor.tv.sdk.search.param.GetDataDetailsParam;
import com.cyvenor.tv.sdk.search.param.SearchParam;
import com.cyvenor.tv.sdk.search.request.GetDataDetailRequest;
import com.cyvenor.tv.sdk.search.request.SearchRequest;

public class SearchDataFetcher {
    private static SearchDataFetcher mInstance;
    //页码，从1开始
    private final int mFirstPageIndex = 1;
    private final int ALL_TAB_PAGE_SIZE = 100;
    private final int COMMON_TAB_PAGE_SIZE = 40;
    private final int RECOMMEND_PAGE_SIZE = 5;

    private SearchDataFetcher() {
    }

    public static synchronized SearchDataFetcher get() {
        if (mInstance == null) {
            synchronized (SearchDataFetcher.class) {
                if (mInstance == null) {
                    mInstance = new SearchDataFetcher();
                }
            }
        }
        return mInstance;
    }

    /**
     * Recommendations send no search key and a page index of 0. SearchParam adds page_index only
     * when it is above 0, so this request carries page_size 5 and no page field.
     */
    public void getRecommend(BaseSearchCallback<SearchDataBean> callback) {
        searchResult(null, null, 0, null, RECOMMEND_PAGE_SIZE, callback);
    }

    /**
     * When searchParam is null nothing is sent and the callback is never called. The type id is
     * read from the prebuilt parameters up front and copied onto the result only when it is
     * non-empty; the overload below always overwrites it.
     */
    public void searchResult(MgtvBaseParameter searchParam, final BaseSearchCallback<SearchDataBean> callback) {
        if (searchParam != null) {
            final String uniTypeId = searchParam.get("uni_type_id");
            SearchRequest searchRequest = new SearchRequest(new BaseSearchCallback<SearchDataBean>() {
                @Override
                public void onResultOk(SearchDataBean searchDataBean) {
                    if (!StringUtils.equalsNull(uniTypeId)) {
                        searchDataBean.setUniTypeId(uniTypeId);
                    }
                    callback.onResultOk(searchDataBean);
                }

                @Override
                public void onResultFailure(ErrorObject errorObject, ServerErrorObject serverErrorObject) {
                    callback.onResultFailure(errorObject, serverErrorObject);
                }

                @Override
                public String getTag() {
                    return "mgtv-search-search";
                }
            }, searchParam);
            searchRequest.execute();
        }

    }

    /**
     * All-tab search: first page, no type filter, up to 100 items.
     */
    public void searchResult(String searchKey, String searchVoiceKey, final BaseSearchCallback<SearchDataBean> callback) {
        searchResult(searchKey, searchVoiceKey, mFirstPageIndex, null, ALL_TAB_PAGE_SIZE, callback);
    }

    /**
     * Single-tab search filtered by uniTypeId: first page, up to 40 items.
     */
    public void searchResult(String searchKey, String searchVoiceKey, String uniTypeId, final BaseSearchCallback<SearchDataBean> callback) {
        searchResult(searchKey, searchVoiceKey, mFirstPageIndex, uniTypeId, COMMON_TAB_PAGE_SIZE, callback);
    }


    /**
     * Core search path. A null callback is accepted: the result is then only logged, and failures
     * are still reported, by the base callback.
     */
    public void searchResult(String searchKey, String searchVoiceKey, int pageIndex, final String uniTypeId, int pageSize, final BaseSearchCallback<SearchDataBean> callback) {
        MgtvBaseParameter searchRequestParam = new SearchParam(searchKey, searchVoiceKey, pageIndex, uniTypeId, pageSize);
        SearchRequest searchRequest = new SearchRequest(new BaseSearchCallback<SearchDataBean>() {
            @Override
            public void onResultOk(SearchDataBean searchDataBean) {
                // The requested type id replaces the result's value, including null for all-tab
                // searches.
                searchDataBean.setUniTypeId(uniTypeId);
                if (callback != null) {
                    callback.onResultOk(searchDataBean);
                }
            }

            @Override
            public void onResultFailure(ErrorObject errorObject, ServerErrorObject serverErrorObject) {
                if (callback != null) {
                    callback.onResultFailure(errorObject, serverErrorObject);
                }
            }

            @Override
            public String getTag() {
                return "mgtv-search-search";
            }
        }, searchRequestParam);
        searchRequest.execute();
    }

    /**
     * forceJumpCP only adds force_jump_cp=1 to the request. The caller's callback is passed
     * directly to the request, so no type id is stamped on detail results.
     */
    public void getDataDetails(String detailParam, boolean forceJumpCP, final BaseSearchCallback<ResultDetailListBean> callback) {
        GetDataDetailsParam dataDetailsParam = new GetDataDetailsParam(detailParam, forceJumpCP);
        GetDataDetailRequest getDataDetailRequest = new GetDataDetailRequest(callback, dataDetailsParam);
        getDataDetailRequest.execute(false);
    }

}
