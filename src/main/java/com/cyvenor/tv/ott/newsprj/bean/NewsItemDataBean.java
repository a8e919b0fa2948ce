/*
 * Holds one displayable item of a news row: a title and subtitle, up to three image URLs, a
 * top-right corner badge, update and trailer text, and opaque strings for jumping to a detail page
 * and for reporting. It is a Serializable getter/setter holder. Fastjson's JSONField annotations
 * map the JSON keys videoTitle and videoSubTitle onto itemTitle and itemSubTitle, so the Java
 * names differ from the names in the data. NewsModuleDataBean keeps a list of these items as its
 * row items.
 */
package com.cyvenor.tv.ott.newsprj.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 详细ItemBean
 */
public class NewsItemDataBean implements Serializable {
    /** 右上角角标 */
    private NewsCornerInfo rightTopCorner;

    /** 点播影片标题 */
    @JSONField(name = "videoTitle")
    private String itemTitle;

    /** 影片子标题 */
    @JSONField(name = "videoSubTitle")
    private String itemSubTitle;

    /** 跳转数据类型 */
    private String jumpKindValue;

    /** 第一张图片 */
    private String imageUrl1;

    /** 第二张图片 */
    private String imageUrl2;

    /** 第三张图片 */
    private String imageUrl3;

    /** 更新信息 */
    private String updateInfo;

    /** 预告提示语 */
    private String trailerInfo;

    /** 详情页跳转请求参数 */
    private String detailParam;

    /** 上报数据 */
    private String reportData;

    /** 信息展示模式 */
    private String infoMode;

    public String getInfoMode() {
        return infoMode;
    }

    public void setInfoMode(String infoMode) {
        this.infoMode = infoMode;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    /**
     * When fastjson parses an item, this value comes from the JSON key videoTitle, because the
     * annotation on the field renames it.
     */
    public void setItemTitle(String itemTitle) {
        this.itemTitle = itemTitle;
    }

    /**
     * Returns an empty string instead of null, so callers can render or concatenate the subtitle
     * without a null check. A null passed to setItemSubTitle still reads back as an empty string.
     */
    public String getItemSubTitle() {
        return (itemSubTitle == null ? "" : itemSubTitle);
    }

    public void setItemSubTitle(String itemSubTitle) {
        this.itemSubTitle = itemSubTitle;
    }

    public NewsCornerInfo getRightTopCorner() {
        return rightTopCorner;
    }

    public void setRightTopCorner(NewsCornerInfo rightTopCorner) {
        this.rightTopCorner = rightTopCorner;
    }

    public String getJumpKindValue() {
        return jumpKindValue;
    }

    public void setJumpKindValue(String jumpKindValue) {
        this.jumpKindValue = jumpKindValue;
    }

    public String getImageUrl1() {
        return imageUrl1;
    }

    public void setImageUrl1(String imageUrl1) {
        this.imageUrl1 = imageUrl1;
    }

    public String getImageUrl2() {
        return imageUrl2;
    }

    public void setImageUrl2(String imageUrl2) {
        this.imageUrl2 = imageUrl2;
    }

    public String getImageUrl3() {
        return imageUrl3;
    }

    public void setImageUrl3(String imageUrl3) {
        this.imageUrl3 = imageUrl3;
    }

    public String getUpdateInfo() {
        return updateInfo;
    }

    public void setUpdateInfo(String updateInfo) {
        this.updateInfo = updateInfo;
    }

    public String getTrailerInfo() {
        return trailerInfo;
    }

    public void setTrailerInfo(String trailerInfo) {
        this.trailerInfo = trailerInfo;
    }

    /**
     * The detail-page request parameters are kept as one string; nothing here parses or checks
     * them.
     */
    public String getDetailParam() {
        return detailParam;
    }

    public void setDetailParam(String detailParam) {
        this.detailParam = detailParam;
    }

    /**
     * Reporting data is passed through unchanged and is not included in toString.
     */
    public String getReportData() {
        return reportData;
    }

    public void setReportData(String reportData) {
        this.reportData = reportData;
    }

    /**
     * Builds a log string labelled ItemBean. It leaves out reportData and infoMode, so those two
     * fields never show up in logs that use it.
     */
    @Override
    public String toString() {
        return "ItemBean{" + "itemTitle='" + itemTitle + '\'' + ", itemSubTitle='" + itemSubTitle + '\''
                + ", rightTopCorner=" + rightTopCorner + ", jumpKindValue='" + jumpKindValue + '\'' + ", imageUrl1='"
                + imageUrl1 + '\'' + ", imageUrl2='" + imageUrl2 + '\'' + ", imageUrl3='" + imageUrl3 + '\''
                + ", updateInfo='" + updateInfo + '\'' + ", trailerInfo='" + trailerInfo + '\'' + ", detailParam='"
                + detailParam + '\'' + '}';
    }
}
