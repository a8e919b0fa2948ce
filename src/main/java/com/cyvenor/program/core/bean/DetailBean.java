/*
 * Holds one entry of a batch detail response: a video's type, its id, a jump value and a nested
 * InfoDataBean with display data.
 */
package com.cyvenor.program.core.bean;

/**
 * 批量详情接口返回data数据格式
 */
public class DetailBean {

    private String videoType;
    private String uniVideoId;
    private String jumpKindValue;
    /**
     * Nested display data for this entry; it stays null when the response carries no info object.
     */
    private InfoDataBean info;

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

    public InfoDataBean getInfo() {
        return info;
    }

    public void setInfo(InfoDataBean info) {
        this.info = info;
    }
}
