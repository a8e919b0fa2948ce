/*
 * Holds a topic id and paging values for the related-topics request. combineParams puts the topic
 * id and three paging numbers before the base combineParams runs, then returns what that base call
 * returns.
 */
package com.cyvenor.tv.ott.newsprj.http.parameter;

import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.lib.network.wapper.MgtvParameterWrapper;

/**
 * 专题关联专题接口入参封装类
 *
 */
public class OttNewsPrjRelateTopicParams extends MgtvParameterWrapper {
    private String FEILD_TOPIC_ID = "uni_topic_id";
    private String FEILD_PAGE_SIZE = "page_size";
    private String FEILD_PAGE_INDEX = "page_index";
    private String FEILD_NEXT_INDEX = "next_index";
    private String uniTopicId;
    private int mPageSize;
    private int mPageIndex;
    private int mNextIndex;

    public OttNewsPrjRelateTopicParams(String uniTopicId, int pageSize, int pageIndex, int nextIndex) {
        this.uniTopicId = uniTopicId;
        mPageSize = pageSize;
        mPageIndex = pageIndex;
        mNextIndex = nextIndex;
    }

    @Override
    public MgtvBaseParameter combineParams() {
        // Same "uni_topic_id" key as the play list and topic info parameters. The paging ints
        // follow as decimal strings, so pageIndex 1 is sent as "1".
        put(FEILD_TOPIC_ID, uniTopicId);
        put(FEILD_PAGE_SIZE, mPageSize + "");
        put(FEILD_PAGE_INDEX, mPageIndex + "");
        put(FEILD_NEXT_INDEX, mNextIndex + "");
        return super.combineParams();
    }


}
