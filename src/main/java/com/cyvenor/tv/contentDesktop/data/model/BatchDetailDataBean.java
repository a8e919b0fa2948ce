package com.cyvenor.tv.contentDesktop.data.model;

import java.util.List;

/**
 * 批量详情接口返回data数据格式
 */
public class BatchDetailDataBean {

    private List<DetailDataBean> dataList;

    public List<DetailDataBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<DetailDataBean> dataList) {
        this.dataList = dataList;
    }
}
