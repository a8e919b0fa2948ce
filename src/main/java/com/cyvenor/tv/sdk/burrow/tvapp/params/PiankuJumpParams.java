/*
 * Holds a channel id and a tag id for a jump, as plain String fields that stay null until their
 * setters are called.
 */
package com.cyvenor.tv.sdk.burrow.tvapp.params;

import com.cyvenor.tv.base.core.activity.model.BaseJumpParams;

public class PiankuJumpParams extends BaseJumpParams{
    private String channelId;
    private String tagId;

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }
}
