/*
 * An event carrying a category channel list, an EventType naming which of three list actions it
 * reports, and a first-show flag.
 */
package com.cyvenor.tv.nunai.live.data.model.eventModel;

import com.cyvenor.tv.base.core.bean.MessageEvent;
import com.cyvenor.tv.nunai.live.data.model.CategoryChannelListModel;

public class CategoryListEvent extends MessageEvent {

    private CategoryChannelListModel mCategoryChannelListModel;

    /**
     * Defaults to false when not set.
     */
    private boolean mIsFirstShow;

    public enum EventType {
        PRELOAD_FINISH,
        SHOW_CATEGORY_CHANNEL_LIST,
        REFRESH_CATEGORY_CHANNEL_LIST
    }

    /**
     * Null until setEventType runs, and a switch on it would then throw NullPointerException.
     */
    private EventType mEventType;

    @Override
    public CategoryChannelListModel getData() {
        return mCategoryChannelListModel;
    }

    public void setData(CategoryChannelListModel categoryChannelListModel) {
        this.mCategoryChannelListModel = categoryChannelListModel;
    }

    public EventType getEventType() {
        return mEventType;
    }

    public void setEventType(EventType eventType) {
        this.mEventType = eventType;
    }

    public boolean isFirstShow() {
        return mIsFirstShow;
    }

    public void setFirstShow(boolean firstShow) {
        mIsFirstShow = firstShow;
    }
}
