/*
 * Wraps the DetailItemBean list of a details response; the list is stored and returned as the same
 * reference and may be null.
 */
package com.cyvenor.tv.sdk.search.bean.result;

import java.util.List;

public class ResultDetailListBean {
    private List<DetailItemBean> dataList;

    public List<DetailItemBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<DetailItemBean> dataList) {
        this.dataList = dataList;
    }
}
