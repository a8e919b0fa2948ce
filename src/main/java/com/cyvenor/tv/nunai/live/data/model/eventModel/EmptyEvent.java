/*
 * An event with no payload beyond an EventType that chooses between a tip-task start and a
 * station-show task; the type is null until set.
 */
package com.cyvenor.tv.nunai.live.data.model.eventModel;

import com.cyvenor.tv.base.core.bean.MessageEvent;

public class EmptyEvent extends MessageEvent {

    public enum EventType {TYPE_START_TIP_TASK, TYPE_SHOW_STATION_TASK}

    private EventType mEventType;

    public EventType getEventType() {
        return mEventType;
    }

    public void setEventType(EventType eventType) {
        this.mEventType = eventType;
    }
}
