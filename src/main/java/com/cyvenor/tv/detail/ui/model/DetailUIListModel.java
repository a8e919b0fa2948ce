/*
 * Describes one row of the detail page (title, DetailUIModel items, type codes and paging data) as
 * a BaseRowBean, so a row list can render it and append later pages to it through updateData.
 */
package com.cyvenor.tv.detail.ui.model;

import com.cyvenor.tv.detail.network.bean.clipParts.PageInfo;
import com.cyvenor.tv.sdk.desktop.widget.BaseRowBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 详情信息列表Model <p>
 */

public class DetailUIListModel extends BaseRowBean<DetailUIModel> {

    /**
     * Values for moduleType, which getUniqueId also folds into the row's identity.
     */
    public static final int MODULE_TYPE_NUM = 1;
    public static final int MODULE_TYPE_LITTLE = 2;
    public static final int MODULE_TYPE_MIDDLE = 3;
    public static final int MODULE_TYPE_LARGE = 4;


    public static final int FOCUS_TYPE_DETAIL = 1;
    public static final int FOCUS_TYPE_NOT_DETAIL = 2;


    //固定数据集（剪辑分集）
    public static final String OBJECT_TYPE_CLIP_PARTS = "1";
    //非固定数据
    public static final String OBJECT_TYPE_RELATE_CLIP = "2";

    private String title;
    private List<DetailUIModel> dataList;
    private int moduleType;//节目类型
    private int focusType;//焦点类型, 1：焦点详情模块，2：非焦点详情模块
    private String ObjectType;//对象类型, 1：固定集 2：非固定数据
    private List<String> moduleApi;//接口key(分页加载key)
    private PageInfo pageInfo;//附加分页信息

    public DetailUIListModel() {
        dataList = new ArrayList<>();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<DetailUIModel> getDataList() {
        // Recreates the list when needed, so this getter never returns null, even after
        // setDataList(null). getRowItemList returns the field as it is.
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        return dataList;
    }

    public void setDataList(List<DetailUIModel> dataList) {
        this.dataList = dataList;
    }

    public int getModuleType() {
        return moduleType;
    }

    public void setModuleType(int moduleType) {
        this.moduleType = moduleType;
    }

    public int getFocusType() {
        return focusType;
    }

    public void setFocusType(int focusType) {
        this.focusType = focusType;
    }

    public String getObjectType() {
        return ObjectType;
    }

    public void setObjectType(String objectType) {
        ObjectType = objectType;
    }

    public List<String> getModuleApi() {
        return moduleApi;
    }

    public void setModuleApi(List<String> moduleApi) {
        this.moduleApi = moduleApi;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

    @Override
    public String getRowTitle() {
        return title;
    }

    @Override
    public List<DetailUIModel> getRowItemList() {
        return dataList;
    }


    @Override
    public String getUniqueId() {
        // Concatenates title and moduleType. For example, title "Episodes" with moduleType 3 gives
        // "Episodes3", and a null title gives "null3".
        return title + moduleType;
    }

    /**
     * 合并分页信息和数据
     *
     * @param subRowBean
     */
    @Override
    public void updateData(BaseRowBean<DetailUIModel> subRowBean) {
        // Merges a later page into this row: pageInfo is replaced by the new page's, and the new
        // items are appended after the existing ones, so repeated loads grow the list in order.
        // Beans of any other type are ignored.
        if (subRowBean instanceof DetailUIListModel) {
            this.pageInfo = ((DetailUIListModel) subRowBean).getPageInfo();
            if (((DetailUIListModel) subRowBean).getDataList() != null) {
                dataList.addAll(((DetailUIListModel) subRowBean).getDataList());
            }
        }
    }

}
