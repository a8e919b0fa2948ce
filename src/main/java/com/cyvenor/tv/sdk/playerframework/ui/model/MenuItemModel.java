package com.cyvenor.tv.sdk.playerframework.ui.model;

/**
 * 菜单子项：名称与右侧图标（0 为无图标）
 */
public class MenuItemModel {
    private final String name;
    private int rightSourceId;

    public MenuItemModel(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int getRightSourceId() {
        return rightSourceId;
    }

    public void setRightSourceId(int rightSourceId) {
        this.rightSourceId = rightSourceId;
    }
}
