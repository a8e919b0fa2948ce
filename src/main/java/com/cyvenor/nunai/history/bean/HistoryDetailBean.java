/*
 * Describes the extra detail for one history item: a type code, a content id, a nested
 * HistoryInfoBean and a jump-kind value. fastjson fills these through plain getter and setter
 * pairs.
 */
package com.cyvenor.nunai.history.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Des: 历史补充详情数据实体
 */

public class HistoryDetailBean {
    /**
     * Item type codes are kept as strings, matching the String type of videoType.
     */
    public static final String TYPE_CLIP = "1";
    public static final String TYPE_SINGLE_VIDEO = "2";
    public static final String TYPE_PART = "3";
    public static final String TYPE_RECOMMEND = "4";
    public static final String TYPE_NATIVE_APP = "5";
    private String videoType;
    /**
     * fastjson reads and writes this field under the JSON key uniVideoId, so renaming the Java
     * field does not change the JSON it maps to.
     */
    @JSONField(name = "uniVideoId")
    private String contentId;

    private HistoryInfoBean info;


    private String jumpKindValue;

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public HistoryInfoBean getInfo() {
        return info;
    }

    public void setInfo(HistoryInfoBean info) {
        this.info = info;
    }

    public String getJumpKindValue() {
        return jumpKindValue;
    }

    public void setJumpKindValue(String jumpKindValue) {
        this.jumpKindValue = jumpKindValue;
    }

    @Override
    public String toString() {
        // Debug text only; it labels contentId by its JSON key and leaves out jumpKindValue.
        return "ItemDetailBean{" +
                "videoType='" + videoType + '\'' +
                ", uniVideoId='" + contentId + '\'' +
                ", info=" + info +
                '}';
    }
}
