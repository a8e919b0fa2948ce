/*
 * Represents one module, or row, of a news channel page and adapts it to the desktop widget's
 * BaseRowBean contract. The row title comes from moduleTitle, the items from videoList and the
 * unique id from moduleId. Later pages of the same module are merged in through updateData, which
 * appends their items and replaces the paging info. One instance therefore accumulates every page
 * it is given. The remaining fields describe the module's style, data type, ordering, icon and
 * recommendation tags, and are plain getter/setter pairs.
 */
package com.cyvenor.tv.ott.newsprj.bean;

import com.cyvenor.tv.sdk.desktop.widget.BaseRowBean;

import java.util.List;

/**
 * 列表数据信息
 */
public class NewsModuleDataBean extends BaseRowBean<NewsItemDataBean> {

    /** ------------模块数据---------- */
    /** 模块的id key */
    private String moduleId;

    /** 模块的title key */
    private String moduleTitle;

    /** 模块的样式类型 */
    private String moduleType;

    /** 数据类型 */
    private String moduleDataType;

    /** 排序参数 */
    private String displayOrder;

    /** 资源数据第一次返回时的数量 */
    private String videoFirstPageCount;

    /** 模块的排序号 key */
    private String moduleOrder;

    /** 模块的信息展示模式 */
    private String infoMode;

    private String recTitle;

    /** 智能推荐类型 */
    private String rcType;

    /** rc_tag 智能推荐标签 */
    private String rcTag;


    /** 视频列表数据 */
    private List<NewsItemDataBean> videoList;

    /** 图标地址 */
    private String moduleIcon;

    /**
     * Paging state for videoList. updateData overwrites it with the merged page's value and does
     * not combine the two.
     */
    private NewsPageInfo pageInfo;

    public String getRecTitle() {
        return recTitle;
    }

    public void setRecTitle(final String recTitle) {
        this.recTitle = recTitle;
    }

    /** 信息展示模式 */
    public String getInfoMode() {
        return infoMode;
    }

    /** 信息展示模式 */
    public void setInfoMode(final String infoMode) {
        this.infoMode = infoMode;
    }

    /**
     * Reads the same field as getModuleTitle, so changing moduleTitle changes both results.
     */
    @Override
    public String getRowTitle() {
        return moduleTitle;
    }

    /**
     * Returns the stored videoList itself, not a copy, and getVideoList returns the same object.
     * Items appended by updateData therefore appear in any list reference a caller already holds.
     */
    @Override
    public List<NewsItemDataBean> getRowItemList() {
        return videoList;
    }

    /**
     * The row's identity is moduleId, so two modules sharing a moduleId report the same unique id.
     */
    @Override
    public String getUniqueId() {
        return moduleId;
    }

    /** 合并后续分页的数据 */
    @Override
    public void updateData(final BaseRowBean<NewsItemDataBean> subRowBean) {
        // A row of any other BaseRowBean type is ignored and leaves this module unchanged.
        if (subRowBean instanceof NewsModuleDataBean) {
            NewsModuleDataBean moduleData = (NewsModuleDataBean) subRowBean;
            // The merged page's pageInfo replaces the current one outright. After merging page 2
            // into page 1, the module reports page 2's paging state.
            pageInfo = moduleData.pageInfo;
            // Items are appended in arrival order. A module holding 10 items that merges a page of
            // 5 ends with 15, with the new ones last. Both this videoList and the merged page's
            // list must be non-null, and this one must accept addAll.
            videoList.addAll(moduleData.getRowItemList());
        }
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public String getModuleTitle() {
        return moduleTitle;
    }

    public void setModuleTitle(String moduleTitle) {
        this.moduleTitle = moduleTitle;
    }

    public String getModuleType() {
        return moduleType;
    }

    public void setModuleType(String moduleType) {
        this.moduleType = moduleType;
    }

    public String getModuleDataType() {
        return moduleDataType;
    }

    public void setModuleDataType(String moduleDataType) {
        this.moduleDataType = moduleDataType;
    }

    public String getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(String displayOrder) {
        this.displayOrder = displayOrder;
    }

    public String getVideoFirstPageCount() {
        return videoFirstPageCount;
    }

    public void setVideoFirstPageCount(String videoFirstPageCount) {
        this.videoFirstPageCount = videoFirstPageCount;
    }

    public String getModuleOrder() {
        return moduleOrder;
    }

    public void setModuleOrder(String moduleOrder) {
        this.moduleOrder = moduleOrder;
    }

    public List<NewsItemDataBean> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<NewsItemDataBean> videoList) {
        this.videoList = videoList;
    }

    public NewsPageInfo getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(NewsPageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

    public String getModuleIcon() {
        return moduleIcon;
    }

    public void setModuleIcon(String moduleIcon) {
        this.moduleIcon = moduleIcon;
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
     * The printed summary includes the whole videoList but omits infoMode and recTitle.
     */
    @Override
    public String toString() {
        return "ModuleDataBean{" + "moduleId='" + moduleId + '\'' + ", moduleTitle='" + moduleTitle + '\''
                + ", moduleType='" + moduleType + '\'' + ", moduleDataType='" + moduleDataType + '\''
                + ", displayOrder='" + displayOrder + '\'' + ", videoFirstPageCount='" + videoFirstPageCount + '\'' +
                ", moduleOrder='" + moduleOrder + '\'' + ", pageInfo=" + pageInfo + ", videoList=" + videoList +
                ", moduleIcon='" + moduleIcon + '\''
                + ", rcType='" + rcType + '\''
                + ", rcTag='" + rcTag + '\''
                + '}';
    }
}
