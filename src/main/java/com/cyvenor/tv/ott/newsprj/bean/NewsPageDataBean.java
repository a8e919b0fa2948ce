/*
 * Holds everything returned for one channel page: the channel's id, title, style, image and corner
 * icon, its paging info, and the list of NewsModuleDataBean rows that make up the page. An int
 * flag records whether recommendation data exists, and EXIST_RECOMMEND_DATA holds the value 1 that
 * marks it. Apart from toString it is a plain getter/setter holder with no logic.
 */
package com.cyvenor.tv.ott.newsprj.bean;

import java.util.List;

/**
 * 频道所有数据
 */
public class NewsPageDataBean {

    /** ------------专区信息---------- */
    /** 短专区id key */
    private String videoChannelId;

    /** 短专区title key */
    private String videoChannelTitle;

    /** 展示区域的样式 */
    private String videoChannelType;

    /** 专区图片 */
    private String videoChannelImage;

    /** 角标 */
    private String cornerIcon;

    /** 分页信息 */
    private NewsPageInfo pageInfo;

    /** 短专区模块信息 */
    private List<NewsModuleDataBean> modules;

    /** 是否拥有推荐数据，1-有 */
    private int isHaveRecommend;

    /**
     * Kept as an opaque string and only read back through its getter and toString.
     */
    private String recExpand;

    private String ver;

    /**
     * The isHaveRecommend value that the field's own comment gives for "has recommendation data".
     * Because the field is an int, a page whose setter never ran reads 0, which does not equal
     * this constant.
     */
    public static final int EXIST_RECOMMEND_DATA = 1;

    public String getVideoChannelId() {
        return videoChannelId;
    }

    public void setVideoChannelId(String videoChannelId) {
        this.videoChannelId = videoChannelId;
    }

    public String getVideoChannelTitle() {
        return videoChannelTitle;
    }

    public void setVideoChannelTitle(String videoChannelTitle) {
        this.videoChannelTitle = videoChannelTitle;
    }

    public String getVideoChannelType() {
        return videoChannelType;
    }

    public void setVideoChannelType(String videoChannelType) {
        this.videoChannelType = videoChannelType;
    }

    public String getVideoChannelImage() {
        return videoChannelImage;
    }

    public void setVideoChannelImage(String videoChannelImage) {
        this.videoChannelImage = videoChannelImage;
    }

    public NewsPageInfo getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(final NewsPageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

    public String getCornerIcon() {
        return cornerIcon;
    }

    public void setCornerIcon(String cornerIcon) {
        this.cornerIcon = cornerIcon;
    }

    /**
     * Returns the stored list itself, so edits made through it change this page's modules.
     */
    public List<NewsModuleDataBean> getModules() {
        return modules;
    }

    public void setModules(List<NewsModuleDataBean> modules) {
        this.modules = modules;
    }

    /**
     * Returns the raw flag. Comparing it with EXIST_RECOMMEND_DATA keeps the meaning of 1 in one
     * place.
     */
    public int getIsHaveRecommend() {
        return isHaveRecommend;
    }

    public void setIsHaveRecommend(final int isHaveRecommend) {
        this.isHaveRecommend = isHaveRecommend;
    }

    public String getRecExpand() {
        return recExpand;
    }

    public void setRecExpand(String recExpand) {
        this.recExpand = recExpand;
    }

    /**
     * Static accessor that returns the same constant, for callers that want a method instead of
     * the field.
     */
    public static int getExistRecommendData() {
        return EXIST_RECOMMEND_DATA;
    }

    public String getVer() {
        return ver;
    }

    public void setVer(final String ver) {
        this.ver = ver;
    }

    /**
     * Prints every field, including the full modules list, so the string grows with the number of
     * modules and their items.
     */
    @Override
    public String toString() {
        return "PageDataModel{" + "videoChannelId='" + videoChannelId + '\'' + ", videoChannelTitle='"
                + videoChannelTitle + '\'' + ", videoChannelType='" + videoChannelType + '\'' + ", videoChannelImage='"
                + videoChannelImage + '\'' + ", cornerIcon='" + cornerIcon + '\'' + ", pageInfo=" + pageInfo +
                ", isHaveRecommend=" + isHaveRecommend + ", recExpand='" + recExpand + '\'' + ", modules=" + modules +
                ", ver='" + ver + '\'' + '}';

    }
}
