/*
 * Adds the uni_clip_id and uni_fuse_clip_id given to the constructor, plus the entries from
 * CPUserPayInfoUtil.getCpInfoParam(), then returns whatever the parent's combineParams builds.
 */
package com.cyvenor.tv.detail.network.param;

import com.cyvenor.tv.adapter.userpay.CPUserPayInfoUtil;
import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.lib.network.wapper.MgtvParameterWrapper;

public class PlayDetailParam extends MgtvParameterWrapper {

    private String mUniClipId;
    private String mUniFuseClipId;

    public PlayDetailParam(String uni_clip_id, String uni_fuse_clip_id) {
        this.mUniClipId = uni_clip_id;
        this.mUniFuseClipId = uni_fuse_clip_id;
    }

    @Override
    public MgtvBaseParameter combineParams() {
        put("uni_clip_id", mUniClipId);
        put("uni_fuse_clip_id", mUniFuseClipId);
        putAll(CPUserPayInfoUtil.getCpInfoParam());
        return super.combineParams();
    }
}
