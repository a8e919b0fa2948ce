/*
 * Builds the parameters for a batch detail lookup: after the parent's combineParams runs, it adds
 * the ids string under data_ids plus the user-pay info map, and returns itself rather than the
 * parent's result.
 */
package com.cyvenor.program.core.network;

import com.cyvenor.tv.adapter.userpay.CPUserPayInfoUtil;
import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.lib.network.wapper.MgtvParameterWrapper;

public class DetailInfoParameter extends MgtvParameterWrapper {
    private static final String PARAMS_DATA_IDS = "data_ids";
    private String mIds;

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
