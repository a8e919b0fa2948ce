/*
 * Carries paging values and an opaque rec_param string for a module request, and writes them into
 * the parameter map when combineParams is called. It then hands off to the parent's combineParams
 * and returns that result. ModulePresenter builds it for modules that supply their own API paths.
 */
package com.cyvenor.program.core.network;

import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.lib.network.wapper.MgtvParameterWrapper;

public class CommonModuleParam extends MgtvParameterWrapper {
    private String PARAMS_PAGE_SIZE = "page_size";
    private String PARAMS_PAGE_INDEX = "page_index";
    private String PARAMS_NEXT_INDEX = "next_index";
    private String PARAMS_REC_PARAM = "rec_param";
    private int mPageSize;
    private int mPageIndex;
    private int mNextIndex;
    private String mRecParam;

    public CommonModuleParam(int pageSize, int pageIndex, int nextIndex, String recParam) {
        mPageSize = pageSize;
        mPageIndex = pageIndex;
        mNextIndex = nextIndex;
        mRecParam = recParam;
    }

    @Override
    public MgtvBaseParameter combineParams() {
        put(PARAMS_PAGE_SIZE, mPageSize);
        put(PARAMS_PAGE_INDEX, mPageIndex);
        put(PARAMS_NEXT_INDEX, mNextIndex);
        put(PARAMS_REC_PARAM, mRecParam);
        return super.combineParams();
    }
}
