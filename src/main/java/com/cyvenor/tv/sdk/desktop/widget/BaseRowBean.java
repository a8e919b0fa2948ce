package com.cyvenor.tv.sdk.desktop.widget;

import java.util.List;

/**
 * One row of a desktop page: a title over a horizontal list of items, known by a unique id.
 * The row widgets read it; later pages of the same row are merged in through updateData.
 *
 * @param <T> the item type of the row
 */
public abstract class BaseRowBean<T> {
    /**
     * Position of the item last focused in the row, so the row comes back scrolled to it.
     */
    private int index;

    public abstract String getRowTitle();

    public abstract List<T> getRowItemList();

    public abstract String getUniqueId();

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Merges a later page of this row: its items are appended after the present ones.
     */
    public void updateData(BaseRowBean<T> subRowBean) {
        if (subRowBean == null || subRowBean.getRowItemList() == null || getRowItemList() == null) {
            return;
        }
        getRowItemList().addAll(subRowBean.getRowItemList());
    }
}
