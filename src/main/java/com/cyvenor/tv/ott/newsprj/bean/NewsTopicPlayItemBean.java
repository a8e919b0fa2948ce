/*
 * Describes one entry in a topic's play list: its ids, name, awards, story, release time, an image
 * URL, a serial number, a corner badge and an isIntact flag. NewsTopicPlayListBean holds a list of
 * these together with paging info. setStory is the only setter that alters its input: it turns a
 * null-like story into an empty string.
 */
package com.cyvenor.tv.ott.newsprj.bean;

import com.cyvenor.tv.base.core.StringUtils;

import java.io.Serializable;

public class NewsTopicPlayItemBean implements Serializable {

    private String uniPartId;
    private String importPartId;
    private String partName;
    private String awards;
    private String story;
    private String releaseTime;
    private String imgurl2;
    /**
     * The serial number is a string, so sorting by it compares characters unless a caller parses
     * it first.
     */
    private String serialNo;
    private NewsCornerInfo rightTopCorner;
    /**
     * Because the field is an int, it reads 0 until a value is set; this class gives no meaning to
     * any value.
     */
    private int isIntact;
    public int getIsIntact() {
        return isIntact;
    }

    public void setIsIntact(int isIntact) {
        this.isIntact = isIntact;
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

    public String getStory() {
        return story;
    }

    public void setStory(String story) {
        // Values that StringUtils.equalsNull reports as null-like are stored as an empty string,
        // so getStory returns no null after this setter has run. A bean whose setter never ran
        // still returns null.
        this.story = StringUtils.equalsNull(story) ? "" : story;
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

    public NewsCornerInfo getRightTopCorner() {
        return rightTopCorner;
    }

    public void setRightTopCorner(NewsCornerInfo rightTopCorner) {
        this.rightTopCorner = rightTopCorner;
    }
}
