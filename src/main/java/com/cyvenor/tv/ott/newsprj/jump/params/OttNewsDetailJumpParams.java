/*
 * Carries the news detail page's entry values (channel id, topic id, play id and a full-mode flag)
 * through plain getters and setters that do no checks. OttNewsDetailModel fills it from URI
 * parameters.
 */
package com.cyvenor.tv.ott.newsprj.jump.params;

import com.cyvenor.tv.base.core.activity.model.BaseJumpParams;

public class OttNewsDetailJumpParams extends BaseJumpParams {
    private String channelId;
    private String uniTopicId;
    private String uniPlayId;
    /**
     * Defaults to false when the jump supplied no full-mode value.
     */
    private boolean isFullModeIn;

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getUniTopicId() {
        return uniTopicId;
    }

    public void setUniTopicId(String uniTopicId) {
        this.uniTopicId = uniTopicId;
    }

    public String getUniPlayId() {
        return uniPlayId;
    }

    public void setUniPlayId(String uniPlayId) {
        this.uniPlayId = uniPlayId;
    }

    public boolean isFullModeIn() {
        return isFullModeIn;
    }

    public void setFullModeIn(boolean fullModeIn) {
        isFullModeIn = fullModeIn;
    }
}
