/*
 * Carries the text, image, score and payment fields for a detail page. It also defines four
 * subtitle type constants, the plain strings "1" to "4". The class never reads those constants
 * itself, so code that compares getSubtitleType() against them must use equals rather than ==. A
 * null or any other value matches none of them.
 */
package com.cyvenor.tv.detail.network.bean.playDetail;

/**
 * 详情页详情数据
 */
public class DetailInfo {
    /**
     * 展示非标,隐藏年份演员
     */
    public static final String SUBTITLE_TYPE_DATE = "1";
    /**
     * 展示全剧标准
     */
    public static final String SUBTITLE_TYPE_NUM = "2";
    /**
     * 展示时长,隐藏年份演员
     */
    public static final String SUBTITLE_TYPE_DURATION = "3" ;
    /**
     * 展示集锦标准
     */
    public static final String SUBTITLE_TYPE_SERISE = "4" ;


    private String title;
    private String detailInfo;
    private String imgurlBig;
    private String imgbgColor;
    private String awards;
    private String imgurlBigEffect;
    private String showMode;
    /**
     * Free text with no check against the constants above; null or any value outside "1" to "4"
     * matches none of them, so display code needs a default branch.
     */
    private String subtitleType;
    private String story;
    /**
     * Stored as a string, not a number; parsing it and handling empty or null text is left to
     * callers.
     */
    private String doubanScore;
    private String cpIcon;
    private String payType;
    /**
     * The same field name and type also appear on PlayCpClipsBean, so a page-level value and a
     * per-provider value can both exist; this class does not choose between them.
     */
    private String payTypeChannelIcon;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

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

    public String getStory() {
        return story;
    }

    public void setStory(String story) {
        this.story = story;
    }

    public String getShowMode() {
        return showMode;
    }

    public void setShowMode(String showMode) {
        this.showMode = showMode;
    }

    public String getSubtitleType() {
        return subtitleType;
    }

    public void setSubtitleType(String subtitleType) {
        this.subtitleType = subtitleType;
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
