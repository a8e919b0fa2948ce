/*
 * Turns a list of history beans into the parameters for a batch upload: the list is kept by
 * reference and only serialised when combineParams runs, so later changes to it are included.
 */
package com.cyvenor.nunai.playhistory.core.network;

import com.alibaba.fastjson.JSONObject;
import com.cyvenor.nunai.playhistory.core.bean.UnionHistoryBean;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.lib.network.wapper.MgtvParameterWrapper;

import java.util.List;

/**
 *
 * Batch sync play history parameters
 */
public class BatchUploadParams extends MgtvParameterWrapper {

    private static final String PARAMS_PLAY_LIST = "play_list";

    private List<UnionHistoryBean> mHistoryBeanList;

    public BatchUploadParams(List<UnionHistoryBean> unionHistoryBeans) {
        mHistoryBeanList = unionHistoryBeans;
    }

    @Override
    public MgtvBaseParameter combineParams() {
        super.combineParams();

        // A null list adds no play_list key at all, while an empty one is sent as the string [].
        if (mHistoryBeanList != null) {
            String listString = JSONObject.toJSONString(mHistoryBeanList);
            put(PARAMS_PLAY_LIST, listString);
            MGLog.i("[PlayHistory] BatchUploadParams PlayList: " + listString);
        }
        return this;
    }
}
