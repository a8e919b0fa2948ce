/*
 * Captures channelId and tagId from a URI and copies them into a PiankuJumpParams when params are
 * first built.
 */
package com.cyvenor.tv.sdk.burrow.tvapp.urimodel;

import android.support.annotation.NonNull;

import com.cyvenor.tv.sdk.burrow.tvapp.params.PiankuJumpParams;

public class PiankuUriModel extends BaseUriModel<PiankuJumpParams> {
    public static final String KEY_CHANNEL_ID = "channelId";
    public static final String KEY_TAG_ID = "tagId";

    private String channelId;
    private String tagId;

    @Override
    public void setValue(String key, String value) {
        // Only these two keys set fields; every key, these included, is also stored in the base
        // map by super.setValue.
        if (KEY_CHANNEL_ID.equals(key)) {
            this.channelId = value;
        } else if (KEY_TAG_ID.equals(key)) {
            this.tagId = value;
        }
        super.setValue(key, value);
    }

    @NonNull
    @Override
    PiankuJumpParams onGetParams() {
        // Unset keys reach the params as null; data and from are applied later by
        // BaseUriModel.getParams.
        PiankuJumpParams params = new PiankuJumpParams();
        params.setChannelId(channelId);
        params.setTagId(tagId);
        return params;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.setValue(KEY_CHANNEL_ID, channelId);
    }

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.setValue(KEY_TAG_ID, tagId);
    }

}
