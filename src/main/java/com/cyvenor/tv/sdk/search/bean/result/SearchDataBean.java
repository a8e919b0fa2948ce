/*
 * Holds one page of search results: page info, the type tabs, the ResultBean list, the selected
 * type id, a search id and a flag that marks a tab switch.
 */
package com.cyvenor.tv.sdk.search.bean.result;

import java.util.ArrayList;
import java.util.List;

public class SearchDataBean {

    private PageInfoBean pageInfo;
    /**
     * Starts as an empty list, so getTypeList gives an empty list rather than null until
     * setTypeList replaces it, and setTypeList may store null; datas has no such default and
     * starts null.
     */
    private List<TypeBean> typeList = new ArrayList<>();
    private List<ResultBean> datas;
    private String uniTypeId;
    /**
     * 搜索返回ID
     */
    private String searchid;
    /**
     * 标识执行的是搜索Tab切换
     */
    private boolean isSwitchTab;
    private String vs;

    public PageInfoBean getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfoBean pageInfo) {
        this.pageInfo = pageInfo;
    }

    public List<TypeBean> getTypeList() {
        return typeList;
    }

    public void setTypeList(List<TypeBean> typeList) {
        this.typeList = typeList;
    }

    public List<ResultBean> getDatas() {
        return datas;
    }

    public void setDatas(List<ResultBean> datas) {
        this.datas = datas;
    }

    public String getUniTypeId() {
        return uniTypeId;
    }

    public void setUniTypeId(String uniTypeId) {
        this.uniTypeId = uniTypeId;
    }

    public String getSearchid() {
        return searchid;
    }

    public void setSearchid(String searchid) {
        this.searchid = searchid;
    }

    public boolean isSwitchTab() {
        return isSwitchTab;
    }

    /**
     * Named as the bean pattern for a boolean, isSwitchTab and setSwitchTab, while the field keeps
     * its is prefix.
     */
    public void setSwitchTab(boolean switchTab) {
        isSwitchTab = switchTab;
    }

    public String getVs() {
        return vs;
    }

    public void setVs(String vs) {
        this.vs = vs;
    }
}
