/*
 * Holds the list of play-history records carried by a sync result, with plain accessors and a
 * toString that prints the list.
 */
package com.cyvenor.nunai.playhistory.core.bean;

import java.util.List;

/**
 * @Description 同步播放历史 实体对象
 */
public class SyncDownloadBean {

    /**
     * Stays null until set, and toString then prints null.
     */
    private List<UnionHistoryBean> playHistoryList;

    public List<UnionHistoryBean> getPlayHistoryList() {
        return playHistoryList;
    }

    public void setPlayHistoryList(List<UnionHistoryBean> playHistoryList) {
        this.playHistoryList = playHistoryList;
    }

    @Override
    public String toString() {
        return "SyncDownloadBean{" +
                "playHistoryList=" + playHistoryList +
                '}';
    }
}
