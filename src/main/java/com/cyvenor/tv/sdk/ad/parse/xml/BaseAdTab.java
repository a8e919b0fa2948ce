/*
 * Holds the fields shared by linear and non-linear ad entries: duration, tracking events and
 * impression URLs. They are filled by package-private setters and read through getters, plus a
 * lookup of a tracking URL by event type.
 */
package com.cyvenor.tv.sdk.ad.parse.xml;

import java.util.List;

/**广告的基本信息类*/
public class BaseAdTab {
    private int duration;
    private List<TrackingEvent> trackingEvents;
    private List<String> impressionList;


    void setDuration(int duration) {
        this.duration = duration;
    }

    void setTrackingEvents(List<TrackingEvent> trackingEvents) {
        this.trackingEvents = trackingEvents;
    }

    void setImpressionList(List<String> impressionList) {
        this.impressionList = impressionList;
    }

    public List<String> getImpressionList() {
        return impressionList;
    }

    public int getDuration() {
        return duration;
    }

    public List<TrackingEvent> getTrackingEvents() {
        return trackingEvents;
    }

    /**
     * Returns the URL of the first event whose type matches, so with two START events the first
     * one's URL wins. It returns null when there are no events, no match, or the match has a null
     * URL.
     */
    public String getTrackingUrl(final TrackingEvent.TrackingEventType type) {
        String url = null;
        if (trackingEvents != null && trackingEvents.size() > 0) {
            for (TrackingEvent trackingEvent : trackingEvents) {
                if (trackingEvent != null && trackingEvent.getType() == type) {
                    url = trackingEvent.getUrl();
                    break;
                }
            }
        }
        return url;
    }

    @Override
    public String toString() {
        return "BaseAdInfo{" +
                "duration=" + duration +
                ", impressionList=" + impressionList +
                ", trackingEvents=" + trackingEvents +
                '}';
    }
}
