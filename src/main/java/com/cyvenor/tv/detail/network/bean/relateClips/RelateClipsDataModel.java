/*
 * Holds a related-clips module reply: the video list plus a type and tag that apply to the whole
 * list, which the manager copies onto each item it builds from that list.
 */
package com.cyvenor.tv.detail.network.bean.relateClips;

import java.util.List;

public class RelateClipsDataModel {
    private List<RelateClipInfo> videoList;
    private String rcType;
    private String rcTag;

    public List<RelateClipInfo> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<RelateClipInfo> videoList) {
        this.videoList = videoList;
    }

    public String getRcType() {
        return rcType;
    }

    public void setRcType(String rcType) {
        this.rcType = rcType;
    }

    public String getRcTag() {
        return rcTag;
    }

    public void setRcTag(String rcTag) {
        this.rcTag = rcTag;
    }
}
