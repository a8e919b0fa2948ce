/*
 * Parameters for a page assembly request: an opaque assemble_params string plus page size, page
 * index and next index. Like CommonModuleParam, combineParams writes its own keys first and then
 * returns the parent's combineParams result. The detail and dynamic module parameters instead call
 * the parent first and return themselves.
 */
package com.cyvenor.program.core.network;

import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.lib.network.wapper.MgtvParameterWrapper;

public class PageDataParams extends MgtvParameterWrapper {
    private static final String FLIED_PAGE_SIZE = "page_size";
    private static final String FLIED_PAGE_INDEX = "page_index";
    private static final String FLIED_NEXT_INDEX = "next_index";
    private static final String FLIED_KEY = "assemble_params";
    private int mPageSize;
    private int mPageIndex;
    private String mParams;
    private int mNextIndex;

    public PageDataParams(String params, int pageSize, int pageIndex, int nextIndex) {
        mParams = params;
        mPageSize = pageSize;
        mPageIndex = pageIndex;
        mNextIndex = nextIndex;
    }

    @Override
    public MgtvBaseParameter combineParams() {
        put(FLIED_KEY, mParams);
        put(FLIED_PAGE_SIZE, mPageSize);
        put(FLIED_PAGE_INDEX, mPageIndex);
        put(FLIED_NEXT_INDEX, mNextIndex);
        return super.combineParams();
    }
}
