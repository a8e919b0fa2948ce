/*
 * Builds the query parameters for the dynamic module data request. The constructor only stores the
 * module id and paging values. combineParams runs the base combination first, then writes the
 * module id and the three paging numbers, merges the CP pay info map last, and returns this same
 * object.
 */
package com.cyvenor.tv.ott.newsprj.http.parameter;

import com.cyvenor.tv.adapter.userpay.CPUserPayInfoUtil;
import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.lib.network.wapper.MgtvParameterWrapper;

/**
 * 获取动态频道资源参数封装实体
 *
 */
public class OttNewsPrjDynamicModuleParameter extends MgtvParameterWrapper {

    private String PARAMS_MODULE_ID = "module_id";
    private String PARAMS_PAGE_SIZE = "page_size";
    private String PARAMS_PAGE_INDEX = "page_index";
    private String PARAMS_NEXT_INDEX = "next_index";

    private String mModuleId;

    private int mPageSize;
    private int mPageIndex;
    private int mNextIndex;

    public OttNewsPrjDynamicModuleParameter(String moduleId, int pageSize, int pageIndex, int nextIndex) {
        mModuleId = moduleId;
        mPageSize = pageSize;
        mPageIndex = pageIndex;
        mNextIndex = nextIndex;
    }

    @Override
    public MgtvBaseParameter combineParams() {
        super.combineParams();
        put(PARAMS_MODULE_ID, mModuleId);
        // Each int is appended to an empty string, so a page size of 20 is sent as "20"; zero or
        // negative values are sent as given, with no check.
        put(PARAMS_PAGE_SIZE, mPageSize + "");
        put(PARAMS_PAGE_INDEX, mPageIndex + "");
        put(PARAMS_NEXT_INDEX, mNextIndex + "");
        putAll(CPUserPayInfoUtil.getCpInfoParam());
        return this;
    }
}
