/*
 * Models one row of the desktop page: a module with id, title, type and ordering strings, a paging
 * state and a list of ItemDataBean tiles. The BaseRowBean overrides expose moduleTitle as the row
 * title, videoList as the items and moduleId as the unique id to the row widget. updateData
 * appends a later page to this row, and PageDataModel.clone copies each module through clone.
 */
package com.cyvenor.tv.contentDesktop.data.model;

import com.cyvenor.tv.sdk.desktop.widget.BaseRowBean;

import java.util.List;

public class ModuleDataBean extends BaseRowBean<ItemDataBean> implements Cloneable {

    /**
     * 模块id
     */

    private String moduleId;

    /**
     * 模块标题
     */

    private String moduleTitle;

    /**
     * 模块类型
     */

    private String moduleType;

    /**
     * 模块数据类型
     */

    private String moduleDataType;

    /**
     * 模块显示顺序
     */

    private String displayOrder;


    /**
     * 内容数据的展示个数
     */

    private String videoFirstPageCount;

    /**
     * 模块顺序
     */

    private String moduleOrder;

    /**
     * updateData replaces this as a whole with the paging state of the page merged most recently.
     */
    private PageInfo pageInfo;
    /**
     * 推荐数据
     */
    private List<ItemDataBean> videoList;

    /**
     * 模块图标
     */
    private String moduleIcon;

    private String rcType;

    private String rcTag;

    private String recTitle;

    private String recParam;


    @Override
    public String getRowTitle() {
        return moduleTitle;
    }

    @Override
    public List<ItemDataBean> getRowItemList() {
        return videoList;
    }

    @Override
    public String getUniqueId() {
        return moduleId;
    }

    /**
     * Merges a following page of the same module: the argument's pageInfo replaces this one, and
     * its items are appended in order after the existing ones. An argument that is not a
     * ModuleDataBean is ignored. Example: a row of 10 tiles merged with a page of 5 ends with 15.
     * The list is changed in place, so anything holding the videoList reference sees the change.
     */
    @Override
    public void updateData(BaseRowBean<ItemDataBean> subRowBean) {
        if (subRowBean instanceof ModuleDataBean) {
            ModuleDataBean temp = (ModuleDataBean) subRowBean;
            this.pageInfo = temp.pageInfo;
            // videoList must already be non-null, and so must the argument's list, because addAll
            // called on or with null throws NullPointerException.
            videoList.addAll(temp.getRowItemList());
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

    /**
     * displayOrder, moduleOrder and videoFirstPageCount are Strings, so sorting or counting by
     * them needs parsing; compared as text, "10" sorts before "9".
     */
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

    public List<ItemDataBean> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<ItemDataBean> videoList) {
        this.videoList = videoList;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfo pageInfo) {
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

    public String getRecTitle() {
        return recTitle;
    }

    public void setRecTitle(String recTitle) {
        this.recTitle = recTitle;
    }

    public String getRecParam() {
        return recParam;
    }

    public void setRecParam(String recParam) {
        this.recParam = recParam;
    }

    /**
     * Copies through super.clone(). If that throws CloneNotSupportedException, the stack trace is
     * printed and null is returned.
     */
    @Override
    protected Object clone() {
        ModuleDataBean moduleDataBean = null;
        try {
            moduleDataBean = (ModuleDataBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return moduleDataBean;
    }

    /**
     * Leaves out recTitle and recParam.
     */
    @Override
    public String toString() {
        return "ModuleDataBean{"
                + "moduleId='" + moduleId + '\''
                + ", moduleTitle='" + moduleTitle + '\''
                + ", moduleType='" + moduleType + '\''
                + ", moduleDataType='" + moduleDataType + '\''
                + ", displayOrder='" + displayOrder + '\''
                + ", videoFirstPageCount='" + videoFirstPageCount + '\''
                + ", moduleOrder='" + moduleOrder + '\''
                + ", pageInfo=" + pageInfo
                + ", videoList=" + videoList
                + ", moduleIcon='" + moduleIcon + '\''
                + ", rcType='" + rcType + '\''
                + ", rcTag='" + rcTag + '\''
                + '}';
    }
}
