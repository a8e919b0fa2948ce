/*
 * Wraps the related-clip detail reply as a list of RelateClipDetailBean entries, which
 * DetailDataManager posts unchanged on success.
 */
package com.cyvenor.tv.detail.network.bean.relateClips;

import java.util.List;

public class RelateClipDetailResponseModel
{
    private List<RelateClipDetailBean> dataList;

    public List<RelateClipDetailBean> getDataList()
    {
        return dataList;
    }

    public void setDataList(List<RelateClipDetailBean> dataList)
    {
        this.dataList = dataList;
    }
}
