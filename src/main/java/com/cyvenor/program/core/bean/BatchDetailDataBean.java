/*
 * Holds the list of detail entries that a batch detail response carries in its data part; each
 * entry is a DetailBean.
 */
package com.cyvenor.program.core.bean;

import java.util.List;

/**
 * 批量详情接口返回data数据格式
 */
public class BatchDetailDataBean {

    /**
     * Stays null until a setter or a JSON mapper fills it, so readers should check it before
     * iterating.
     */
    private List<DetailBean> dataList;

    public List<DetailBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<DetailBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public String toString() {
        return "BatchItemDetailBean{" +
                "dataList=" + dataList +
                '}';
    }
}
