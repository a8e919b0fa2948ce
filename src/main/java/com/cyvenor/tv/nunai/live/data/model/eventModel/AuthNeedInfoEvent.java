/*
 * An event carrying an AuthNeedInfoEventModel, which bundles a channel info model with a channel
 * quality model. getData is overridden with the bundle type, so receivers read both parts without
 * casting.
 */
package com.cyvenor.tv.nunai.live.data.model.eventModel;

import com.cyvenor.tv.base.core.bean.MessageEvent;
import com.cyvenor.tv.nunai.live.data.model.ChannelInfoModel;
import com.cyvenor.tv.nunai.live.data.model.ChannelQualityModel;

public class AuthNeedInfoEvent extends MessageEvent {
    /**
     * Null until setData is called.
     */
    private AuthNeedInfoEventModel mAuthNeedInfoEventModel;

    @Override
    public AuthNeedInfoEventModel getData() {
        return mAuthNeedInfoEventModel;
    }

    public void setData(AuthNeedInfoEventModel authNeedInfoEventModel) {
        this.mAuthNeedInfoEventModel = authNeedInfoEventModel;
    }

    /**
     * Both values are stored by the constructor without checks and stay replaceable through
     * setters. Any holder of the same bundle instance therefore sees later changes to either
     * field.
     */
    public static class AuthNeedInfoEventModel {
        private ChannelInfoModel mChannelInfoModel;
        private ChannelQualityModel mChannelQualityModel;

        public AuthNeedInfoEventModel(ChannelInfoModel channelInfoModel, ChannelQualityModel channelQualityModel) {
            mChannelInfoModel = channelInfoModel;
            mChannelQualityModel = channelQualityModel;
        }

        public ChannelInfoModel getChannelInfoModel() {
            return mChannelInfoModel;
        }

        public void setChannelInfoModel(ChannelInfoModel channelInfoModel) {
            this.mChannelInfoModel = channelInfoModel;
        }

        public ChannelQualityModel getChannelQualityModel() {
            return mChannelQualityModel;
        }

        public void setChannelQualityModel(ChannelQualityModel channelQualityModel) {
            this.mChannelQualityModel = channelQualityModel;
        }
    }
}
