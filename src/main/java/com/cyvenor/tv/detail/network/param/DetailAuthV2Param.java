/*
 * Puts the fuse id and clip id from the constructor under uni_fuse_clip_id and uni_clip_id, then
 * returns whatever the parent's combineParams builds from the collected values.
 */
package com.cyvenor.tv.detail.network.param;

import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.lib.network.wapper.MgtvParameterWrapper;

public class DetailAuthV2Param extends MgtvParameterWrapper {

    private String mUniFuseId;
    private String mUniClipId;

    public DetailAuthV2Param(String uni_fuse_clip_id, String uni_clip_id) {
        this.mUniFuseId = uni_fuse_clip_id;
        this.mUniClipId = uni_clip_id;
    }

    @Override
    public MgtvBaseParameter combineParams() {
        put("uni_fuse_clip_id", mUniFuseId);
        put("uni_clip_id", mUniClipId);
        return super.combineParams();
    }
}
