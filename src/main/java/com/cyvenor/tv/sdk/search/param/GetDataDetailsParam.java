/*
 * Builds the query parameters for a detail lookup: the data ids, an optional force_jump_cp flag
 * and the shared CP user-pay fields, then defers to the wrapper's own combination.
 */
package com.cyvenor.tv.sdk.search.param;

import com.cyvenor.tv.adapter.userpay.CPUserPayInfoUtil;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.lib.network.wapper.MgtvParameterWrapper;

public class GetDataDetailsParam extends MgtvParameterWrapper {
    private final static int FORCE_JUMP_CP = 1;
    private String mDetailParam;
    private boolean mForceJumpCp = false;

    public GetDataDetailsParam(String param, boolean forceJumpCp) {
        this.mDetailParam = param;
        this.mForceJumpCp = forceJumpCp;
    }

    @Override
    public MgtvBaseParameter combineParams() {
        // data_ids is left out whenever StringUtils.equalsNull holds for the id string.
        if (!StringUtils.equalsNull(mDetailParam)) {
            put("data_ids", mDetailParam);
        }
        if (mForceJumpCp) {
            put("force_jump_cp", FORCE_JUMP_CP);
        }
        putAll(CPUserPayInfoUtil.getCpInfoParam());
        return super.combineParams();
    }
}
