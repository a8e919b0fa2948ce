/*
 * Holds one channel page of the desktop: channel id, title, type, image and corner icon, paging
 * state, a recommendation flag with its expansion string, the list of ModuleDataBean rows, and a
 * data version. clone produces a copy with its own module list and its own module objects, so
 * adding or removing rows on the copy leaves this page's list untouched.
 */
package com.cyvenor.tv.contentDesktop.data.model;

import java.util.ArrayList;

/**
 * 首页数据
 */
public class PageDataModel implements Cloneable {

    /**
     * 频道ID
     */

    private String videoChannelId;

    /**
     * 频道名称
     */

    private String videoChannelTitle;

    /**
     * 频道类型
     */

    private String videoChannelType;

    /**
     * 频道图片
     */

    private String videoChannelImage;

    /**
     * 角标地址
     */
    private String cornerIcon;

    /**
     * 分页信息
     */
    private PageInfo pageInfo;

    /*是否有推荐*/
    private int isHaveRecommend;

    private String recExpand;

    /**
     * exist recommend data
     */
    public static final int EXIST_RECOMMEND_DATA = 1;

    /*模块数据*/
    private ArrayList<ModuleDataBean> modules;

    /**data version*/
    private String ver;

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

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

    public String getCornerIcon() {
        return cornerIcon;
    }

    public void setCornerIcon(String cornerIcon) {
        this.cornerIcon = cornerIcon;
    }

    public ArrayList<ModuleDataBean> getModules() {
        return modules;
    }

    public void setModules(ArrayList<ModuleDataBean> modules) {
        this.modules = modules;
    }

    /**
     * Equals EXIST_RECOMMEND_DATA (1) when the page has recommendation data; the value is 0 when
     * the input does not set it.
     */
    public int getIsHaveRecommend() {
        return isHaveRecommend;
    }

    public void setIsHaveRecommend(int isHaveRecommend) {
        this.isHaveRecommend = isHaveRecommend;
    }

    public String getRecExpand() {
        return recExpand;
    }

    public void setRecExpand(String recExpand) {
        this.recExpand = recExpand;
    }

    /**
     * Static accessor for EXIST_RECOMMEND_DATA, so it returns 1 no matter which instance is
     * involved.
     */
    public static int getExistRecommendData() {
        return EXIST_RECOMMEND_DATA;
    }

    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    /**
     * modules and pageInfo must both be non-null, because both are dereferenced without a check
     * and a null one throws NullPointerException.
     */
    @Override
    public Object clone() {
        PageDataModel o = null;
        try {
            o = (PageDataModel) super.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cloning the ArrayList and then clearing it gives the copy its own list object. The loop
        // then reads this.modules, the original list, and adds a clone of each module in the same
        // order.
        o.modules = (ArrayList<ModuleDataBean>) modules.clone();
        o.modules.clear();
        for (ModuleDataBean model : modules) {
            o.modules.add((ModuleDataBean) model.clone());
        }

        // pageInfo is copied through PageInfo.clone, so the copy's paging state is a separate
        // object from this page's.
        o.pageInfo = (PageInfo) pageInfo.clone();
        return o;
    }

    @Override
    public String toString() {
        return "PageDataModel{"
                + "videoChannelId='" + videoChannelId + '\''
                + ", videoChannelTitle='" + videoChannelTitle + '\''
                + ", videoChannelType='" + videoChannelType + '\''
                + ", videoChannelImage='" + videoChannelImage + '\''
                + ", cornerIcon='" + cornerIcon + '\''
                + ", pageInfo=" + pageInfo
                + ", isHaveRecommend=" + isHaveRecommend
                + ", recExpand='" + recExpand + '\''
                + ", modules=" + modules
                + ", ver='" + ver + '\''
                + '}';
    }
}
