/*
 * Fixed codes for reports: EventType gives each event kind its id, "1" to "6", and BusinessType
 * gives each business category its dotted bid string.
 */
package com.cyvenor.mui.data.sdk.core.constants;

/**
 * 禁止修改文件！！！！！！！！！！！！！ 禁止修改文件！！！！！！！！！！！！！
 *
 */
public class EventContants {
    /**
     * 用于固定EventId
     *
     */
    public enum EventType {
        EVENT_CRASH("1"), EVENT_DHB("2"), EVENT_PLAY_THAN("3"), EVENT_SYS_BTN("4"), EVENT_ANR("5"), EVENT_DEVID("6");

        private String eventId;

        EventType(String eventId) {
            this.eventId = eventId;
        }

        public String getEventId() {
            return eventId;
        }
    }

    /**
     * 业务类型bid
     *
     */
    public enum BusinessType {
        POINT_PLAY("2.1.1"), LIVE_PLAY("2.1.1.1"), ADVERT("2.1.10"), USER_ACTION("2.1.11"), NOT_NET_WORK_PLAY(
                "2.1.1.3");

        private String bid;

        BusinessType(String bid) {
            this.bid = bid;
        }

        public String getValue() {
            return bid;
        }

    }
}
