/*
 * Captures activityId, channelId and categoryId from a live-content URI and builds a
 * LiveJumpParams whose id and live flag depend on whether an activity id is present.
 */
package com.cyvenor.tv.sdk.burrow.tvapp.urimodel;

import android.support.annotation.NonNull;

import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.sdk.burrow.tvapp.params.LiveJumpParams;

/**
 * LiveUri类
 * 
 */

public class LiveUriModel extends BaseUriModel<LiveJumpParams> {
    public static final String KEY_ACTIVITY_ID = "activityId";
    public static final String KEY_CATEGORY_ID = "categoryId";
    public static final String KEY_CHANNEL_ID = "channelId";

    private String activityId;
    /** 直播点播分类id */
    private String categoryId;
    /** 直播内channelId */
    private String channelId;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.setValue(KEY_CATEGORY_ID, categoryId);
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.setValue(KEY_CHANNEL_ID, channelId);
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.setValue(KEY_ACTIVITY_ID, activityId);
    }

    @Override
    public void setValue(String key, String value) {
        // Only these three keys fill fields; every key still reaches the base map through
        // super.setValue.
        if (KEY_ACTIVITY_ID.equals(key)) {
            this.activityId = value;
        } else if (KEY_CHANNEL_ID.equals(key)) {
            this.channelId = value;
        } else if (KEY_CATEGORY_ID.equals(key)) {
            this.categoryId = value;
        }
        super.setValue(key, value);
    }

    @NonNull
    @Override
    LiveJumpParams onGetParams() {
        LiveJumpParams params = new LiveJumpParams();
        // With an activity id, for example activityId "a1" and channelId "c9", the id becomes
        // "a1", the camera id "c9" and the activity flag true. Without one, the id is "c9", no
        // camera id is set and the flag is false.
        if (!StringUtils.equalsNull(activityId)) {
            params.setId(activityId);
            params.setCameraId(channelId);
            params.setActivityLive(true);
        } else {
            params.setId(channelId);
            params.setActivityLive(false);
        }
        // categoryId is copied in both branches, and is null if its key was never set.
        params.setCategoryId(categoryId);
        return params;
    }

}
