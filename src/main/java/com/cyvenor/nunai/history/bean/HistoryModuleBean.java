/*
 * One row of the history screen: a title, an id and the history items shown in it. The desktop row
 * widget reads these through the BaseRowBean overrides, and two rows count as equal when their ids
 * match.
 */
package com.cyvenor.nunai.history.bean;

import com.cyvenor.nunai.playhistory.core.bean.UnionHistoryBean;
import com.cyvenor.tv.sdk.desktop.widget.BaseRowBean;

import java.util.List;

/**
 * Des: ViewHolder绑定的class
 */

public class HistoryModuleBean extends BaseRowBean<UnionHistoryBean> {
    private String title;
    private String mId;
    private List<UnionHistoryBean> mItemList;

    @Override
    public String getRowTitle() {
        return title;
    }

    @Override
    public List<UnionHistoryBean> getRowItemList() {
        return mItemList;
    }

    @Override
    public String getUniqueId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setItemList(List<UnionHistoryBean> itemList) {
        mItemList = itemList;
    }

    @Override
    public boolean equals(Object obj) {
        // Null and other types go to the parent class's equals; another HistoryModuleBean is
        // compared by id alone, so title and item list are ignored.
        if (obj == null || !(obj instanceof HistoryModuleBean)) {
            return super.equals(obj);
        }

        return mId.equals(((HistoryModuleBean)obj).getUniqueId());
    }
}
