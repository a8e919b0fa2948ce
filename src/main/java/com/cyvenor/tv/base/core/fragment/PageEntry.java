package com.cyvenor.tv.base.core.fragment;

/**
 * What a launcher tab page is opened with: its channel, the view that takes focus when it is
 * left upwards, and where its data comes from.
 */
public class PageEntry {
    private String channelId;
    private int focusViewId;
    private DataType dataType;

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public int getFocusViewId() {
        return focusViewId;
    }

    public void setFocusViewId(int focusViewId) {
        this.focusViewId = focusViewId;
    }

    public DataType getDataType() {
        return dataType;
    }

    public void setDataType(DataType dataType) {
        this.dataType = dataType;
    }
}
