/*
 * Holds the topic id and paging values for the topic play list request. combineParams puts its
 * four keys first and then returns the result of the base combineParams.
 */
package com.cyvenor.tv.ott.newsprj.http.parameter;

import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.lib.network.wapper.MgtvParameterWrapper;

/**
 * 专题播放列表获取入参封装类
 *
 */
public class OttNewsPrjPlayListParams extends MgtvParameterWrapper {
    private String FEILD_TOPIC_ID = "uni_topic_id";
    private String FEILD_PAGE_SIZE = "page_size";
    private String FEILD_PAGE_INDEX = "page_index";
    private String FEILD_NEXT_INDEX = "next_index";
    private String uniTopicId;
    private int mPageSize;
    private int mPageIndex;
    private int mNextIndex;

    public OttNewsPrjPlayListParams(String uniTopicId, int pageSize, int pageIndex, int nextIndex) {
        this.uniTopicId = uniTopicId;
        mPageSize = pageSize;
        mPageIndex = pageIndex;
        mNextIndex = nextIndex;
    }

    @Override
    public MgtvBaseParameter combineParams() {
        // The topic id goes out under "uni_topic_id", the same key the related-topic and
        // topic-info parameters use.
        put(FEILD_TOPIC_ID, uniTopicId);
        // Each int is turned into text by appending it to an empty string, so pageSize 10 becomes
        // "10".
        put(FEILD_PAGE_SIZE, mPageSize + "");
        put(FEILD_PAGE_INDEX, mPageIndex + "");
        put(FEILD_NEXT_INDEX, mNextIndex + "");
        return super.combineParams();
    }


}
