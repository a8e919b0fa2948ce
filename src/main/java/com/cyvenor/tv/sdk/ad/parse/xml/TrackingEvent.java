/*
 * Pairs an event type with its tracking URL; instances can only be created inside this package and
 * are read through getters.
 */
package com.cyvenor.tv.sdk.ad.parse.xml;

public class TrackingEvent {

    /**事件类型*/
    public enum TrackingEventType {
        /**媒体播放开始*/
        START,

        /**第一个四分位点*/
        FIRST_QUARTILE,

        /**中点*/
        MID_POINT,

        /**第三个四分位点*/
        THIRD_QUARTILE,

        /**播放完成*/
        COMPLETE,

        /**跳过*/
        SKIP,

        FLOAT_VIEW,

        FLOAT_CLOSE
    };

    private String url;
    private TrackingEventType type;

    /**
     * Either argument may be null. BaseAdTab.getTrackingUrl compares types with ==, so an event
     * with a null type never matches a non-null query.
     */
    TrackingEvent(TrackingEventType type, String url) {
        this.type = type;
        this.url = url;
    }

    public TrackingEventType getType() {
        return type;
    }
    public String getUrl() {
        return url;
    }
    @Override
    public String toString() {
        return "TrackingEvent{" +
                "url='" + url + '\'' +
                ", type=" + type +
                '}';
    }
}
