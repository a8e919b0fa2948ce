/*
 * Builds the query for a batch detail lookup. The caller's id string goes under data_ids after the
 * base parameters, and the pay-info map from CPUserPayInfoUtil is merged in last.
 */
package com.cyvenor.tv.contentDesktop.data.request;

import com.cyvenor.tv.adapter.userpay.CPUserPayInfoUtil;
import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.lib.network.wapper.MgtvParameterWrapper;

/**
 * 片源信息参数
 */
public class DetailInfoParameter extends MgtvParameterWrapper {
    private String mIds;
    private static final String PARAMS_DATA_IDS = "data_ids";


    /**
     * The ids string is stored as given and is neither split nor checked here.
     */
    public DetailInfoParameter(String ids) {
        mIds = ids;
    }

    @Override
    public MgtvBaseParameter combineParams() {
        super.combineParams();
        put(PARAMS_DATA_IDS, mIds);
        putAll(CPUserPayInfoUtil.getCpInfoParam());
        return this;
    }
}
