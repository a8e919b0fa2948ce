package com.cyvenor.tv.search.data;

import com.cyvenor.tv.base.core.StringUtils;

/**
 * One row of the suggestion list: a title row (with an optional button) or a keyword row whose
 * item type tells where it came from (0 suggest, 1 history, 2 recommend, 3 all results). Rows are
 * equal when their names are.
 */
public class SuggestItemBean {
    private String name;
    private boolean isTitle;
    private String buttonText;
    private int itemType;

    public SuggestItemBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isTitle() {
        return isTitle;
    }

    public void setTitle(boolean title) {
        isTitle = title;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public boolean equals(Object obj) {
        return obj == this || obj instanceof SuggestItemBean && !StringUtils.equalsNull(name)
                && name.equals(((SuggestItemBean) obj).getName());
    }

    @Override
    public int hashCode() {
        return name == null ? 0 : name.hashCode();
    }
}
