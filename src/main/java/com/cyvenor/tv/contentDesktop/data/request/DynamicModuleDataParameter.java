/*
 * Collects the inputs for one module's dynamic data request: module id, page size, page index,
 * next index and a rec_param string. combineParams fills the base parameters first, then adds
 * these five keys, then merges the CPUserPayInfoUtil pay-info map, and returns the object itself.
 */
package com.cyvenor.tv.contentDesktop.data.request;

import com.cyvenor.tv.adapter.userpay.CPUserPayInfoUtil;
import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.lib.network.wapper.MgtvParameterWrapper;

/**
 * 小页面加载-动态模块数据
 */
public class DynamicModuleDataParameter extends MgtvParameterWrapper {
    private String mModuleId;
    private int mPageSize, mPageIndex, mNextIndex;
    private String mRecParam;

    /**
     * These key names are per-instance fields, not static constants, and their text must match the
     * keys the server reads.
     */
    private String PARAMS_MODULE_ID = "module_id",
            PARAMS_PAGE_SIZE = "page_size",
            PARAMS_PAGE_INDEX = "page_index",
            PARAMS_NEXT_INDEX = "next_index",
            PARAMS_REC_PARAMS = "rec_param";

    public DynamicModuleDataParameter(String moduleId, int pageSize, int pageIndex, int nextIndex, String recParam) {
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
        // mRecParam is put exactly as the constructor received it, including a null value.
        put(PARAMS_REC_PARAMS, mRecParam);
        putAll(CPUserPayInfoUtil.getCpInfoParam());
        return this;
    }

}
