/*
 * Data for one item card on the detail page, held as plain fields: names, image, jump target,
 * report payload, corner badge and rc values. The episode number that BaseEpisodesModel requires
 * is the videoNo value.
 */
package com.cyvenor.tv.detail.ui.model;

import com.cyvenor.tv.detail.network.bean.clipParts.RightTopCornerBean;

/**
 * 详情item模型
 */

public class DetailUIModel extends BaseEpisodesModel {


    /**
     * Kept as a String here, unlike the int moduleType of DetailUIListModel.
     */
    private String moduleType;
    // 影片名称
    private String videoName;
    // 顶部标题
    private String topTitle;
    // 视频No
    private String videoNo;
    private String description;

    // 图片地址
    private String imageUrl;
    // 跳转参数类型
    private String jumpKindValue;
    // 跳转参数
    private String detailParam;
    //上报数据
    private String reportData;
    //图片水印
    private RightTopCornerBean rightTopCornerBean;
    //点位参数
    private String rcType;
    /**
     * rcType and rcTag are copied into exposure reports. The report helper takes the last
     * non-empty value of each across the items it reports for a row.
     */
    private String rcTag;


    public DetailUIModel() {
    }

    public String getModuleType() {
        return moduleType;
    }

    public void setModuleType(String moduleType) {
        this.moduleType = moduleType;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getTopTitle() {
        return topTitle;
    }

    public void setTopTitle(String topTitle) {
        this.topTitle = topTitle;
    }

    public String getVideoNo() {
        return videoNo;
    }

    public void setVideoNo(String videoNo) {
        this.videoNo = videoNo;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getJumpKindValue() {
        return jumpKindValue;
    }

    public void setJumpKindValue(String jumpKindValue) {
        this.jumpKindValue = jumpKindValue;
    }

    public String getDetailParam() {
        return detailParam;
    }

    public void setDetailParam(String detailParam) {
        this.detailParam = detailParam;
    }

    /**
     * The exposure helper collects this payload from each newly visible item into a JSON array and
     * skips empty values.
     */
    public String getReportData() {
        return reportData;
    }

    public void setReportData(String reportData) {
        this.reportData = reportData;
    }

    public RightTopCornerBean getRightTopCornerBean() {
        return rightTopCornerBean;
    }

    public void setRightTopCornerBean(RightTopCornerBean rightTopCornerBean) {
        this.rightTopCornerBean = rightTopCornerBean;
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

    /**
     * The episode number is just videoNo, so setVideoNo changes what this returns.
     */
    @Override
    public String getItemEpisodesNo() {
        return videoNo;
    }

}
