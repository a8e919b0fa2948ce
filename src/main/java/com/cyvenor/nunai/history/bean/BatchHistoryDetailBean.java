/*
 * Holds the detail records returned together for a batch of history items, as a plain bean with
 * one list field, a getter, a setter and debug text.
 */
package com.cyvenor.nunai.history.bean;

import java.util.List;

/**
 * Des: 批量历史补充详情bean
 */

public class BatchHistoryDetailBean {

    /**
     * 内容补充详情
     */
    private List<HistoryDetailBean> dataList;

    public List<HistoryDetailBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<HistoryDetailBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public String toString() {
        return "BatchItemDetailBean{" +
                "dataList=" + dataList +
                '}';
    }
}
