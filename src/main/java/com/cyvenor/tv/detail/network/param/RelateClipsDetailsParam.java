/*
 * Adds a data_ids string and the entries from CPUserPayInfoUtil.getCpInfoParam() to the request,
 * then returns the parent's combineParams result.
 */
package com.cyvenor.tv.detail.network.param;

import com.cyvenor.tv.adapter.userpay.CPUserPayInfoUtil;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.lib.network.wapper.MgtvParameterWrapper;

public class RelateClipsDetailsParam extends MgtvParameterWrapper {

    private String mDetailParam;
    private static final String PARAM_DATA_IDS = "data_ids";

    public RelateClipsDetailsParam(String detailParam) {
        this.mDetailParam = detailParam;
    }

    @Override
    public MgtvBaseParameter combineParams() {
        // When StringUtils.equalsNull reports the ids as null, data_ids is skipped, while the pay
        // info entries are still added.
        if (!StringUtils.equalsNull(mDetailParam)) {
            put(PARAM_DATA_IDS, mDetailParam);
        }
        putAll(CPUserPayInfoUtil.getCpInfoParam());
        return super.combineParams();
    }
}
