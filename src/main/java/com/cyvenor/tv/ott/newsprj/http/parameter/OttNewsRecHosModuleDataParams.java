/*
 * Builds the parameters for fetching a personalized horizontal module's videos. The constructor
 * stores the pass-through rec_expand string, the module id and the paging values. combineParams
 * runs the base combination first, then puts the module id, rec_expand and the paging numbers as
 * decimal strings. It merges the CP pay info map last and returns this object.
 */
package com.cyvenor.tv.ott.newsprj.http.parameter;

import com.cyvenor.tv.adapter.userpay.CPUserPayInfoUtil;
import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.lib.network.wapper.MgtvParameterWrapper;

/**
 * 获取推荐个性化频道横版模块的视频列表数据入参
 *
 */
public class OttNewsRecHosModuleDataParams extends MgtvParameterWrapper {
    private String PARAMS_REC_EXPAND = "rec_expand";
    private String PARAMS_PAGE_SIZE = "page_size";
    private String PARAMS_PAGE_INDEX = "page_index";
    private String PARAMS_NEXT_INDEX = "next_index";
    private String PARAMS_MODULE_ID = "module_id";

    //内容推荐返回 json 字符串 接口返回内容不做解析 透传到获取模块内容接口时使用
    private String recExpand;

    //模块ID
    private String moduleId;

    private int mPageSize;
    private int mPageIndex;
    private int mNextIndex;

    public OttNewsRecHosModuleDataParams(String recExpand, String moduleId, int pageSize, int pageIndex, int nextIndex) {
        this.recExpand = recExpand;
        this.moduleId = moduleId;
        mPageSize = pageSize;
        mPageIndex = pageIndex;
        mNextIndex = nextIndex;
    }

    @Override
    public MgtvBaseParameter combineParams() {
        super.combineParams();
        put(PARAMS_MODULE_ID, moduleId);
        // recExpand is forwarded exactly as it was received and is never parsed here.
        put(PARAMS_REC_EXPAND, recExpand);
        put(PARAMS_PAGE_SIZE, mPageSize + "");
        put(PARAMS_PAGE_INDEX, mPageIndex + "");
        put(PARAMS_NEXT_INDEX, mNextIndex + "");
        // This is merged after the module fields, so its entries are the last ones written for the
        // request.
        putAll(CPUserPayInfoUtil.getCpInfoParam());
        return this;
    }
}
