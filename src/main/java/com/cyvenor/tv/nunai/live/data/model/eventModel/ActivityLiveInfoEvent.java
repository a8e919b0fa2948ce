/*
 * Delivers an EventModel that pairs activity live info with a channel quality model. getData
 * overrides MessageEvent's version with the narrower EventModel type, so receivers need no cast.
 * Both the event and the pair stay mutable through setters.
 */
package com.cyvenor.tv.nunai.live.data.model.eventModel;

import com.cyvenor.tv.base.core.bean.MessageEvent;
import com.cyvenor.tv.nunai.live.data.model.ActivityLiveInfoModel;
import com.cyvenor.tv.nunai.live.data.model.ChannelQualityModel;

public class ActivityLiveInfoEvent extends MessageEvent {
    /**
     * Null until setData is called, so a receiver can get null from getData.
     */
    private EventModel mEventModel;

    @Override
    public EventModel getData() {
        return mEventModel;
    }

    public void setData(EventModel eventModel) {
        this.mEventModel = eventModel;
    }

    /**
     * The constructor takes both values but checks neither, so either may be null, and both can be
     * replaced later through the setters.
     */
    public static class EventModel {
        private ActivityLiveInfoModel mActivityLiveInfoModel;
        private ChannelQualityModel mChannelQualityModel;

        public EventModel(ActivityLiveInfoModel activityLiveInfoModel, ChannelQualityModel channelQualityModel) {
            mActivityLiveInfoModel = activityLiveInfoModel;
            mChannelQualityModel = channelQualityModel;
        }

        public ActivityLiveInfoModel getActivityLiveInfoModel() {
            return mActivityLiveInfoModel;
        }

        public void setActivityLiveInfoModel(ActivityLiveInfoModel activityLiveInfoModel) {
            this.mActivityLiveInfoModel = activityLiveInfoModel;
        }

        public ChannelQualityModel getChannelQualityModel() {
            return mChannelQualityModel;
        }

        public void setChannelQualityModel(ChannelQualityModel channelQualityModel) {
            this.mChannelQualityModel = channelQualityModel;
        }
    }
}
