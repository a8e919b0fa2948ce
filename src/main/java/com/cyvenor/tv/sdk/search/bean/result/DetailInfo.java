/*
 * Plain data holder for the descriptive block of a detail item: score, text, images, background
 * colour, awards, provider icon and pay type. Each field is a String with an unchecked getter and
 * setter, so any field stays null unless it is set.
 */
package com.cyvenor.tv.sdk.search.bean.result;

public class DetailInfo {
    private String doubanScore;
    private String detailInfo;
    private String imgurlBig;
    /**
     * Kept as raw text; nothing here parses it into a colour value.
     */
    private String imgbgColor;
    private String awards;
    private String imgurlBigEffect;
    /**
     * Separate from the cpIcon in PlayCpClipsBean; this one sits in the item's info block, that
     * one in each provider clip entry.
     */
    private String cpIcon;
    /**
     * Stored as given, with no mapping to any fixed set of pay types.
     */
    private String payType;
    private String payTypeChannelIcon;

    public String getDoubanScore() {
        return doubanScore;
    }

    public void setDoubanScore(String doubanScore) {
        this.doubanScore = doubanScore;
    }

    public String getDetailInfo() {
        return detailInfo;
    }

    public void setDetailInfo(String detailInfo) {
        this.detailInfo = detailInfo;
    }

    public String getImgurlBig() {
        return imgurlBig;
    }

    public void setImgurlBig(String imgurlBig) {
        this.imgurlBig = imgurlBig;
    }

    public String getImgbgColor() {
        return imgbgColor;
    }

    public void setImgbgColor(String imgbgColor) {
        this.imgbgColor = imgbgColor;
    }

    public String getAwards() {
        return awards;
    }

    public void setAwards(String awards) {
        this.awards = awards;
    }

    public String getImgurlBigEffect() {
        return imgurlBigEffect;
    }

    public void setImgurlBigEffect(String imgurlBigEffect) {
        this.imgurlBigEffect = imgurlBigEffect;
    }

    public String getCpIcon() {
        return cpIcon;
    }

    public void setCpIcon(String cpIcon) {
        this.cpIcon = cpIcon;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getPayTypeChannelIcon() {
        return payTypeChannelIcon;
    }

    public void setPayTypeChannelIcon(String payTypeChannelIcon) {
        this.payTypeChannelIcon = payTypeChannelIcon;
    }
}
