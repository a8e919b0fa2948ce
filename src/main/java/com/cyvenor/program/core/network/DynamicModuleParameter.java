/*
 * Parameters for a module whose data comes from the dynamic module API. After the parent's
 * combineParams runs, it adds the module id, page size, page index, next index and rec_param, then
 * merges the user-pay info map and returns itself. ModulePresenter uses it when a module lists no
 * API paths of its own.
 */
package com.cyvenor.program.core.network;

import com.cyvenor.tv.adapter.userpay.CPUserPayInfoUtil;
import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.lib.network.wapper.MgtvParameterWrapper;

public class DynamicModuleParameter extends MgtvParameterWrapper {
    private String PARAMS_MODULE_ID = "module_id";
    private String PARAMS_PAGE_SIZE = "page_size";
    private String PARAMS_PAGE_INDEX = "page_index";
    private String PARAMS_NEXT_INDEX = "next_index";
    private String PARAMS_REC_PARAM = "rec_param";
    private String mModuleId;
    private int mPageSize;
    private int mPageIndex;
    private int mNextIndex;
    private String mRecParam;

    public DynamicModuleParameter(String moduleId, int pageSize, int pageIndex, int nextIndex,
            String recParam) {
        mModuleId = moduleId;
        mPageSize = pageSize;
        mPageIndex = pageIndex;
        mNextIndex = nextIndex;
        mRecParam = recParam;
    }

    @Override
    public MgtvBaseParameter combineParams() {
        super.combineParams();
        put(PARAMS_MODULE_ID, mModuleId);
        put(PARAMS_PAGE_SIZE, mPageSize);
        put(PARAMS_PAGE_INDEX, mPageIndex);
        put(PARAMS_NEXT_INDEX, mNextIndex);
        put(PARAMS_REC_PARAM, mRecParam);
        putAll(CPUserPayInfoUtil.getCpInfoParam());
        return this;
    }
}
