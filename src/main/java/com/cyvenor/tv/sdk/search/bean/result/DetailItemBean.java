/*
 * One entry of a details response: the video's type, id and jump value, its DetailInfo block, and
 * the list of PlayCpClipsBean provider clips. Every field starts null, and the setters store
 * references as given.
 */
package com.cyvenor.tv.sdk.search.bean.result;

import java.util.List;

public class DetailItemBean {
    private String videoType;
    private String uniVideoId;
    /**
     * Same name as the field in PlayCpClipsBean, but this one is per item while that one is per
     * provider clip.
     */
    private String jumpKindValue;
    private DetailInfo info;
    private List<PlayCpClipsBean> playCpClips;

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public String getUniVideoId() {
        return uniVideoId;
    }

    public void setUniVideoId(String uniVideoId) {
        this.uniVideoId = uniVideoId;
    }

    public String getJumpKindValue() {
        return jumpKindValue;
    }

    public void setJumpKindValue(String jumpKindValue) {
        this.jumpKindValue = jumpKindValue;
    }

    public DetailInfo getInfo() {
        return info;
    }

    public void setInfo(DetailInfo info) {
        this.info = info;
    }

    public List<PlayCpClipsBean> getPlayCpClips() {
        return playCpClips;
    }

    public void setPlayCpClips(List<PlayCpClipsBean> playCpClips) {
        this.playCpClips = playCpClips;
    }
}
