/*
 * Wraps a single topic id for the topic info request. combineParams puts it under "uni_topic_id"
 * and then returns the base combineParams result.
 */
package com.cyvenor.tv.ott.newsprj.http.parameter;

import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.lib.network.wapper.MgtvParameterWrapper;

/**
 * 获取专题信息入参封装类
 *
 */
public class OttNewsPrjTopicInfoParams extends MgtvParameterWrapper {
    private String FEILD_TOPIC_ID = "uni_topic_id";
    private String uniTopicId;

    public OttNewsPrjTopicInfoParams(String uniTopicId) {
        this.uniTopicId = uniTopicId;
    }

    @Override
    public MgtvBaseParameter combineParams() {
        // The id is passed to put unchanged, so it is not checked here for null or empty.
        put(FEILD_TOPIC_ID, uniTopicId);
        return super.combineParams();
    }

}
