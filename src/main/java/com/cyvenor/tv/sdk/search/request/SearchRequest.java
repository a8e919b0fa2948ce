package com.cyvenor.tv.sdk.search.request;

import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.base.network.TaskCallback;
import com.cyvenor.tv.lib.network.wapper.MgtvRequestWrapper;
import com.cyvenor.tv.sdk.search.SearchApiConstant;
import com.cyvenor.tv.sdk.search.bean.result.SearchDataBean;

/**
 * One page of search results (also the recommendations, a search with no key).
 */
public class SearchRequest extends MgtvRequestWrapper<SearchDataBean> {

    public SearchRequest(TaskCallback<SearchDataBean> callback, MgtvBaseParameter param) {
        super(callback, param);
    }

    @Override
    public String getApiType() {
        return "in_ott_api_addr";
    }

    @Override
    public String getApiName() {
        return SearchApiConstant.REQUEST_SEARCH_MORE;
    }
}
