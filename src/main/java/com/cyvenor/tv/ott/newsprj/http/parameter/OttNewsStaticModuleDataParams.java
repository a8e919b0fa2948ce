/*
 * Builds the parameters for a static module's video data. combineParams runs the base combination,
 * then puts the module id and the paging numbers as decimal strings, and returns this object.
 * Unlike the dynamic module parameters, it merges no CP pay info.
 */
package com.cyvenor.tv.ott.newsprj.http.parameter;

import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.lib.network.wapper.MgtvParameterWrapper;

/**
 * 静态模块获取视频数据参数封装类
 *
 */
public class OttNewsStaticModuleDataParams extends MgtvParameterWrapper {
    private String PARAMS_MODULE_ID = "module_id";
    private String PARAMS_PAGE_SIZE = "page_size";
    private String PARAMS_PAGE_INDEX = "page_index";
    private String PARAMS_NEXT_INDEX = "next_index";

    //模块id
    private String mModuleId;

    private int mPageSize;
    private int mPageIndex;
    private int mNextIndex;

    public OttNewsStaticModuleDataParams(String moduleId, int pageSize, int pageIndex, int nextIndex) {
        mModuleId = moduleId;
        mPageSize = pageSize;
        mPageIndex = pageIndex;
        mNextIndex = nextIndex;
    }

    @Override
    public MgtvBaseParameter combineParams() {
        super.combineParams();
        put(PARAMS_MODULE_ID, mModuleId);
        // Paging ints are converted by string concatenation, so pageSize 12 becomes "12"; there is
        // no range check.
        put(PARAMS_PAGE_SIZE, mPageSize + "");
        put(PARAMS_PAGE_INDEX, mPageIndex + "");
        put(PARAMS_NEXT_INDEX, mNextIndex + "");
        return this;
    }
}
