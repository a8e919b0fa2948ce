/*
 * Builds the parameters for a personalized vertical module's videos. It is the horizontal variant
 * without a module id. combineParams runs the base combination, then puts rec_expand and the
 * paging numbers, merges the CP pay info map, and returns this object.
 */
package com.cyvenor.tv.ott.newsprj.http.parameter;

import com.cyvenor.tv.adapter.userpay.CPUserPayInfoUtil;
import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.lib.network.wapper.MgtvParameterWrapper;

/**
 * 获取推荐个性化频道竖版模块的视频列表数据入参
 *
 */
public class OttNewsRecVerticalModuleDataParams extends MgtvParameterWrapper {
    private String PARAMS_REC_EXPAND = "rec_expand";
    private String PARAMS_PAGE_SIZE = "page_size";
    private String PARAMS_PAGE_INDEX = "page_index";
    private String PARAMS_NEXT_INDEX = "next_index";

    //内容推荐返回 json 字符串 接口返回内容不做解析 透传到获取模块内容接口时使用
    private String recExpand;

    private int mPageSize;
    private int mPageIndex;
    private int mNextIndex;

    public OttNewsRecVerticalModuleDataParams(String recExpand, int pageSize, int pageIndex, int nextIndex) {
        this.recExpand = recExpand;
        mPageSize = pageSize;
        mPageIndex = pageIndex;
        mNextIndex = nextIndex;
    }

    @Override
    public MgtvBaseParameter combineParams() {
        // The base combination runs before the fields below, so those fields are written after
        // anything it adds.
        super.combineParams();
        put(PARAMS_REC_EXPAND, recExpand);
        // Ints become decimal text here, e.g. nextIndex 0 is sent as "0".
        put(PARAMS_PAGE_SIZE, mPageSize + "");
        put(PARAMS_PAGE_INDEX, mPageIndex + "");
        put(PARAMS_NEXT_INDEX, mNextIndex + "");
        // The pay info map is added last, after the paging values.
        putAll(CPUserPayInfoUtil.getCpInfoParam());
        return this;
    }
}
