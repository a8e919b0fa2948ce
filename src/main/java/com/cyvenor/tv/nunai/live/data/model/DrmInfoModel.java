/*
 * Serializable holder for three DRM values of a stream (token, flag and content id), so it can
 * travel wherever Java serialization is used. It only stores and returns them.
 */
package com.cyvenor.tv.nunai.live.data.model;

import java.io.Serializable;

public class DrmInfoModel implements Serializable {
    private String mDrmToken;
    private String mDrmFlag;
    private String mDrmCid;

    public String getDrmToken() {
        return mDrmToken;
    }

    public void setDrmToken(String mDrmToken) {
        this.mDrmToken = mDrmToken;
    }

    public String getDrmFlag() {
        return mDrmFlag;
    }

    public void setDrmFlag(String mDrmFlag) {
        this.mDrmFlag = mDrmFlag;
    }

    public String getDrmCid() {
        return mDrmCid;
    }

    public void setDrmCid(String mDrmCid) {
        this.mDrmCid = mDrmCid;
    }
}
