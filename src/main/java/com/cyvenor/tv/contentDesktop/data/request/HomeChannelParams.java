/*
 * Carries the channel id and paging values for a channel's modules-and-data request. Unlike most
 * sibling parameter classes, combineParams puts its own four keys before calling the base method.
 * It adds no pay-info map and returns whatever super.combineParams() returns.
 */
package com.cyvenor.tv.contentDesktop.data.request;

import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.lib.network.wapper.MgtvParameterWrapper;

/**
 * 频道模块及数据请求参数
 */
public class HomeChannelParams extends MgtvParameterWrapper {
    /**
     * 栏目ID
     */
    private String video_channel_id;
    /**
     * 每页条数
     */
    private int mPageSize;
    /**
     * 所需要获取的页码
     */
    private int mPageIndex;
    /**
     * 中间插入类型
     */
    private int mNextIndex;

    private String FEILD_CHANNEL_ID = "video_channel_id";
    private String FEILD_PAGE_SIZE = "page_size";
    private String FEILD_PAGE_INDEX = "page_index";
    private String FEILD_NEXT_INDEX = "next_index";

    public HomeChannelParams(String channelId, int pageSize, int pageIndex, int nextIndex) {
        video_channel_id = channelId;
        mPageSize = pageSize;
        mPageIndex = pageIndex;
        mNextIndex = nextIndex;
    }

    @Override
    public MgtvBaseParameter combineParams() {
        put(FEILD_CHANNEL_ID, video_channel_id);
        put(FEILD_PAGE_SIZE, mPageSize);
        put(FEILD_PAGE_INDEX, mPageIndex);
        put(FEILD_NEXT_INDEX, mNextIndex);
        // The base result is returned directly instead of this, so callers receive whatever object
        // the base method yields.
        return super.combineParams();
    }
}
