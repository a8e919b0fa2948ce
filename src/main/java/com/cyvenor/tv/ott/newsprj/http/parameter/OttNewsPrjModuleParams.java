/*
 * Carries the channel id and paging values for the channel module request. Unlike the dynamic
 * module parameters, combineParams writes its own four entries before calling the base
 * combineParams, and it returns whatever that base call returns.
 */
package com.cyvenor.tv.ott.newsprj.http.parameter;

import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.lib.network.wapper.MgtvParameterWrapper;

/**
 * 推荐频道&特色频道入参实体类
 *
 */
public class OttNewsPrjModuleParams extends MgtvParameterWrapper {
    private String FEILD_CHANNEL_ID = "video_channel_id";
    private String FEILD_PAGE_SIZE = "page_size";
    private String FEILD_PAGE_INDEX = "page_index";
    private String FEILD_NEXT_INDEX = "next_index";
    private String video_channel_id;

    private int mPageSize;
    private int mPageIndex;
    private int mNextIndex;

    public OttNewsPrjModuleParams(String video_channel_id, int pageSize, int pageIndex, int nextIndex) {
        this.video_channel_id = video_channel_id;
        mPageSize = pageSize;
        mPageIndex = pageIndex;
        mNextIndex = nextIndex;
    }

    @Override
    public MgtvBaseParameter combineParams() {
        // The channel id is put unchanged, so a null id reaches put as null; the paging ints
        // become decimal strings, such as "0" for index zero.
        put(FEILD_CHANNEL_ID, video_channel_id);
        put(FEILD_PAGE_SIZE, mPageSize + "");
        put(FEILD_PAGE_INDEX, mPageIndex + "");
        put(FEILD_NEXT_INDEX, mNextIndex + "");
        return super.combineParams();
    }


}
