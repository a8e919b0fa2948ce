/*
 * An event whose only content is an EventType naming which of three fetch-and-show popups is
 * requested; the type is null until set.
 */
package com.cyvenor.tv.nunai.live.data.model.eventModel;

import com.cyvenor.tv.base.core.bean.MessageEvent;

public class PopupViewToShowEvent extends MessageEvent {
    public enum EventType {TYPE_FETCH_SHOW_CATEGORY_LIST, TYPE_FETCH_SHOW_PLAYBILL, TYPE_FETCH_SHOW_CHANNEL_INFO}

    private EventType mEventType;

    public EventType getEventType() {
        return mEventType;
    }

    public void setEventType(EventType eventType) {
        this.mEventType = eventType;
    }
}
