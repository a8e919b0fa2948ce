/*
 * Builds the paging query for the recommended modules list: page size, page index, next index and
 * a rec_expand string. combineParams fills the base parameters first, then these four keys, then
 * the CPUserPayInfoUtil pay-info map, and returns this. No module or channel id goes into this
 * request.
 */
package com.cyvenor.tv.contentDesktop.data.request;

import com.cyvenor.tv.adapter.userpay.CPUserPayInfoUtil;
import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.lib.network.wapper.MgtvParameterWrapper;

/**
 * 获取猜你喜欢模块及其数据
 */
public class RecommendModuleListParameter extends MgtvParameterWrapper {

    /**
     * 每页条数
     */
    private int mPageSize;
    /**
     * 页码
     */
    private int mPageIndex;
    /**
     * 中间插入类型
     */
    private int mNextIndex;

    /**
     * Sent under rec_expand exactly as the constructor received it.
     */
    private String mRecExpand;

    private static final String PARAMS_PAGE_SIZE = "page_size";
    private static final String PARAMS_PAGE_INDEX = "page_index";
    private static final String PARAMS_NEXT_INDEX = "next_index";
    private static final String PARAMS_REC_EXPAND = "rec_expand";


    public RecommendModuleListParameter(int pageSize, int pageIndex, int nextIndex, String recExpand) {
        mPageSize = pageSize;
        mPageIndex = pageIndex;
        mNextIndex = nextIndex;
        mRecExpand = recExpand;
    }

    @Override
    public MgtvBaseParameter combineParams() {
        super.combineParams();
        put(PARAMS_PAGE_SIZE, mPageSize);
        put(PARAMS_PAGE_INDEX, mPageIndex);
        put(PARAMS_NEXT_INDEX, mNextIndex);
        put(PARAMS_REC_EXPAND, mRecExpand);
        putAll(CPUserPayInfoUtil.getCpInfoParam());
        return this;
    }

}
