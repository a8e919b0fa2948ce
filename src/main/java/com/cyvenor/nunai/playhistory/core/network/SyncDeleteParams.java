/*
 * Builds parameters for deleting one play-history record from the bean's play id, cp id, clip id
 * and part id, plus a fixed from value of 5.
 */
package com.cyvenor.nunai.playhistory.core.network;

import com.cyvenor.nunai.playhistory.core.bean.UnionHistoryBean;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.lib.network.wapper.MgtvParameterWrapper;

/**
 *
 * Synchronize watch history
 */
public class SyncDeleteParams extends MgtvParameterWrapper {

    private static final String PARALS_PLAY_ID = "playId";
    private static final String PARALS_CP_ID = "uni_cp_id";
    private static final String PARALS_CLIP_ID = "import_clip_id";
    private static final String PARALS_PART_ID = "import_part_id";
    private static final String PARALS_FROM = "from";
    private static final String VALUE_FROM = "5";

    private UnionHistoryBean mBean;

    public SyncDeleteParams(UnionHistoryBean bean) {
        super();
        mBean = bean;
    }

    @Override
    public MgtvBaseParameter combineParams() {
        super.combineParams();

        // With no bean, or a play id that StringUtils.equalsNull treats as empty, only the base
        // parameters are returned and no key below is added.
        if (mBean == null || StringUtils.equalsNull(mBean.getPlayId())) {
            return this;
        }

        put(PARALS_PLAY_ID, mBean.getPlayId());
        put(PARALS_CP_ID, mBean.getUniCpId());
        put(PARALS_CLIP_ID, mBean.getImportClipId());
        put(PARALS_PART_ID, mBean.getImportPartId());
        // This key is from, whereas the upload and download parameters send the same 5 under
        // play_from.
        put(PARALS_FROM, VALUE_FROM);

        return this;
    }
}
