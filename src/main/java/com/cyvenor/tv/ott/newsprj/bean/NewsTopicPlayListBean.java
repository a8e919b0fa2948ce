/*
 * Pairs one page of topic play items with the NewsPageInfo that describes that page. Both are
 * stored through plain getters and setters.
 */
package com.cyvenor.tv.ott.newsprj.bean;

import java.io.Serializable;
import java.util.List;

public class NewsTopicPlayListBean implements Serializable {

    /**
     * Returned as stored, so a null list stays null.
     */
    private List<NewsTopicPlayItemBean> partList;
    private NewsPageInfo pageInfo;

    public NewsPageInfo getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(NewsPageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

    public List<NewsTopicPlayItemBean> getPartList() {
        return partList;
    }

    public void setPartList(List<NewsTopicPlayItemBean> partList) {
        this.partList = partList;
    }
}
