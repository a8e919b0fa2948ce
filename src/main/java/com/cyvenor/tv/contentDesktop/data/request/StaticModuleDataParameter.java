/*
 * Holds a module id and paging values for a module's static data request. combineParams writes
 * them as module_id, page_size, page_index and next_index after the base parameters, then returns
 * this.
 */
package com.cyvenor.tv.contentDesktop.data.request;

import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.lib.network.wapper.MgtvParameterWrapper;

/**
 * 小页面加载-静态模块数据
 */
public class StaticModuleDataParameter extends MgtvParameterWrapper {
    private String mModuleId;
    private int mPageSize, mPageIndex, mNextIndex;

    private String PARAMS_MODULE_ID = "module_id",
            PARAMS_PAGE_SIZE = "page_size",
            PARAMS_PAGE_INDEX = "page_index",
            PARAMS_NEXT_INDEX = "next_index";


    public StaticModuleDataParameter(String moduleId, int pageSize, int pageIndex, int nextIndex) {
        mModuleId = moduleId;
        mPageSize = pageSize;
        mPageIndex = pageIndex;
        mNextIndex = nextIndex;
    }

    @Override
    public MgtvBaseParameter combineParams() {
        // Unlike the dynamic variant, this class adds no rec_param key and merges no pay-info map.
        super.combineParams();
        put(PARAMS_MODULE_ID, mModuleId);
        put(PARAMS_PAGE_SIZE, mPageSize);
        put(PARAMS_PAGE_INDEX, mPageIndex);
        put(PARAMS_NEXT_INDEX, mNextIndex);
        return this;
    }

}
