/*
 * Holds one page module and serves it as a desktop row: BaseRowBean reads its title, items and id
 * through the three overrides, which return moduleTitle, videoList and moduleId. The three
 * DATA_TYPE constants name the possible values of the module's data type, and the remaining fields
 * carry the module's type, icon, API list, recommendation title and parameter and paging data.
 */
package com.cyvenor.program.core.bean;

import com.cyvenor.tv.sdk.desktop.widget.BaseRowBean;

import java.util.List;

/**
 * <p>模块数据</p>
 */
public class ModuleBean extends BaseRowBean<ItemBean> {
    /**
     * 模块内容为静态数据；模块数据会直接返回
     */
    public static final String DATA_TYPE_STATIC = "0";

    /**
     * 模块内容为动态数据；模块数据会延迟返回
     */
    public static final String DATA_TYPE_DYNAMIC = "1";

    /**
     * Marks module data that the client defines locally rather than receiving it from the server.
     */
    public static final String DATA_TYPE_NATIVE = "2"; // 客户端本地定义数据

    private String moduleId;
    private String moduleTitle;
    /**
     * 模块的类型
     */
    private String moduleType;
    /**
     * Holds one of the DATA_TYPE string constants as text, so it is compared by string value, not
     * as a number.
     */
    private String moduleDataType;
    /**
     * The module's API entries as strings; the list is stored as given and may be null.
     */
    private List<String> moduleApi;

    /**
     * 模块icon
     */
    private String moduleIcon;

    /**
     * Backs getRowItemList, so replacing this list changes what the row shows.
     */
    private List<ItemBean> videoList;

    /*片库推荐列表标题*/
    private String recTitle;

    /*片库相关推荐特殊处理*/
    private String recParam;

    /**
     * Paging data for the module, kept with the module and only stored and returned here.
     */
    private PageInfo pageInfo;

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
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

    public List<String> getModuleApi() {
        return moduleApi;
    }

    public void setModuleApi(List<String> moduleApi) {
        this.moduleApi = moduleApi;
    }

    public String getModuleIcon() {
        return moduleIcon;
    }

    public void setModuleIcon(String moduleIcon) {
        this.moduleIcon = moduleIcon;
    }

    public List<ItemBean> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<ItemBean> videoList) {
        this.videoList = videoList;
    }

    public String getRecTitle() {
        return recTitle;
    }

    public void setRecTitle(String recTitle) {
        this.recTitle = recTitle;
    }

    /**
     * Row title for the base row widget, taken from the module title.
     */
    @Override
    public String getRowTitle() {
        return moduleTitle;
    }

    @Override
    public List<ItemBean> getRowItemList() {
        return videoList;
    }

    /**
     * The row's unique id is the module id, so two modules sharing an id look like the same row.
     */
    @Override
    public String getUniqueId() {
        return moduleId;
    }

    public String getRecParam() {
        return recParam;
    }

    public void setRecParam(String recParam) {
        this.recParam = recParam;
    }
}
