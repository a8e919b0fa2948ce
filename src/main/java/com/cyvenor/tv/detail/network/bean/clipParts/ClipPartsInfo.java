/*
 * Describes one clip part as an episode entry. It extends BaseEpisodesModel and overrides
 * getItemEpisodesNo to report serialNo, so code that works on the base type reads this part's
 * serial number as its episode number. The other fields are strings plus a RightTopCornerBean
 * badge object. Each accessor pair stores or returns its field as is, with no parsing or checks,
 * and every field starts null.
 */
package com.cyvenor.tv.detail.network.bean.clipParts;

import com.cyvenor.tv.detail.ui.model.BaseEpisodesModel;

public class ClipPartsInfo extends BaseEpisodesModel {

    private String jumpKind;
    private String jumpKindValue;
    private String uniPartId;
    private String importPartId;
    private String partName;
    private String awards;
    private String releaseTime;
    private String imgurl2;
    private String serialNo;
    private String vipInfoOtt;
    /* 片段是否完整（起播点的关系） */
    private String isIntact;
    /**
     * Kept as a string; nothing here converts it to a number, so callers must parse it and handle
     * null or non-numeric text themselves.
     */
    private String duration;
    private RightTopCornerBean rightTopCorner;
    private String reportData;


    /**
     * The episode number reported for this part is serialNo rather than a separate field, so
     * calling setSerialNo also changes what this returns, and both give null until a serial number
     * is set.
     */
    @Override
    public String getItemEpisodesNo() {
        return serialNo;
    }

    public String getJumpKind() {
        return jumpKind;
    }

    public void setJumpKind(String jumpKind) {
        this.jumpKind = jumpKind;
    }

    public String getJumpKindValue() {
        return jumpKindValue;
    }

    public void setJumpKindValue(String jumpKindValue) {
        this.jumpKindValue = jumpKindValue;
    }

    public String getUniPartId() {
        return uniPartId;
    }

    public void setUniPartId(String uniPartId) {
        this.uniPartId = uniPartId;
    }

    public String getImportPartId() {
        return importPartId;
    }

    public void setImportPartId(String importPartId) {
        this.importPartId = importPartId;
    }

    public String getPartName() {
        return partName;
    }

    public void setPartName(String partName) {
        this.partName = partName;
    }

    public String getAwards() {
        return awards;
    }

    public void setAwards(String awards) {
        this.awards = awards;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }

    public String getImgurl2() {
        return imgurl2;
    }

    public void setImgurl2(String imgurl2) {
        this.imgurl2 = imgurl2;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getVipInfoOtt() {
        return vipInfoOtt;
    }

    public void setVipInfoOtt(String vipInfoOtt) {
        this.vipInfoOtt = vipInfoOtt;
    }

    /**
     * Returns the raw string with no conversion to a boolean, so callers see null when the value
     * was never set and must decide themselves which values count as intact.
     */
    public String getIsIntact() {
        return isIntact;
    }

    public void setIsIntact(String isIntact) {
        this.isIntact = isIntact;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public RightTopCornerBean getRightTopCorner() {
        return rightTopCorner;
    }

    public void setRightTopCorner(RightTopCornerBean rightTopCorner) {
        this.rightTopCorner = rightTopCorner;
    }

    public String getReportData() {
        return reportData;
    }

    public void setReportData(String reportData) {
        this.reportData = reportData;
    }
}
