/*
 * Holds one page tab: its name, one item's data, and whether it shows as normal or as a
 * recommendation.
 */
package com.cyvenor.tv.sdk.templateview.data;

public class PageTabModel {
    private String tabName;

    public enum ShowType {
        NORMAL,
        RECOMMEND
    }

    /**
     * A new tab shows as NORMAL until setShowType changes it.
     */
    private ShowType showType = ShowType.NORMAL;

    private ItemData itemData;

    public String getTabName() {
        return tabName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public ShowType getShowType() {
        return showType;
    }

    public void setShowType(ShowType showType) {
        this.showType = showType;
    }

    public ItemData getItemData() {
        return itemData;
    }

    public void setItemData(ItemData itemData) {
        this.itemData = itemData;
    }
}
