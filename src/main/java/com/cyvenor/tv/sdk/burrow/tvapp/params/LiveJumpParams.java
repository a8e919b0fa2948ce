/*
 * Holds the ids and a flag passed when opening a live page. Every field is a plain value with a
 * getter and a setter, and no input is checked.
 */
package com.cyvenor.tv.sdk.burrow.tvapp.params;

import com.cyvenor.tv.base.core.activity.model.BaseJumpParams;

/**
 * Parameters for a live page; mId is set through setId.
 */
public class LiveJumpParams extends BaseJumpParams {
    private String mId;
    private String mCameraId;
    private String mCategoryId;
    /**
     * Defaults to false, while the string fields start as null; read it through isActivityLive and
     * set it through setActivityLive.
     */
    private boolean mIsActivityLive;

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        this.mId = id;
    }

    public String getCameraId() {
        return mCameraId;
    }

    public void setCameraId(String mCameraId) {
        this.mCameraId = mCameraId;
    }

    public String getCategoryId() {
        return mCategoryId;
    }

    public void setCategoryId(String mCategoryId) {
        this.mCategoryId = mCategoryId;
    }

    public boolean isActivityLive() {
        return mIsActivityLive;
    }

    public void setActivityLive(boolean mIsActivityLive) {
        this.mIsActivityLive = mIsActivityLive;
    }

}
