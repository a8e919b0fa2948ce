/*
 * Carries the data behind a detail view: a video type, a content id bound from the JSON key
 * uniVideoId, an InfoDataBean with the descriptive fields, and a jump kind.
 * RecommendAppInfo.transfromModel builds one with only the content id and info set, and leaves
 * videoType and jumpKindValue null.
 */
package com.cyvenor.tv.contentDesktop.data.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * av 详情数据
 */
public class DetailDataBean {

    /**
     * 视频类型
     */
    private String videoType;

    /**
     * 视频ID
     */
    @JSONField(name = "uniVideoId")
    private String contentId;

    /**
     * 详情
     */
    private InfoDataBean info;

    /**
     * 跳转类型
     * 5：原生应用
     * 10：更新应用
     */
    private String jumpKindValue;

    /**
     * 片花
     */
    public static final String TYPE_CLIP = "1";

    /**
     * 单片
     */
    public static final String TYPE_SINGLE_VIDEO = "2";

    /**
     * 合集
     */
    public static final String TYPE_PART = "3";

    /**
     * 推荐
     */
    public static final String TYPE_RECOMMEND = "4";

    /**
     * 原生应用
     */
    public static final String TYPE_NATIVE_APP = "5";

    /**
     * 升级应用
     */
    public static final String TYPE_UPDATE_APP = "10";

    /**
     * Holds one of the TYPE_ string constants, such as "2" for a single video. Because they are
     * Strings, compare them with equals rather than ==.
     */
    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String type) {
        this.videoType = type;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String mContentId) {
        this.contentId = mContentId;
    }

    public InfoDataBean getInfo() {
        return info;
    }

    public void setInfo(InfoDataBean mInfo) {
        this.info = mInfo;
    }

    /**
     * The values "5" and "10" match TYPE_NATIVE_APP and TYPE_UPDATE_APP.
     */
    public String getJumpKindValue() {
        return jumpKindValue;
    }

    public void setJumpKindValue(String jumpKindValue) {
        this.jumpKindValue = jumpKindValue;
    }

    @Override
    public String toString() {
        return "ItemDetailBean{"
                + "videoType='" + videoType + '\''
                + ", uniVideoId='" + contentId + '\''
                + ", info=" + info
                + '}';
    }
}
