/*
 * Builds play-bill request parameters for one channel, sending the constructor's channel id and a
 * current_day entry each time combineParams runs.
 */
package com.cyvenor.tv.nunai.live.http.parameter;

import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.lib.network.wapper.MgtvParameterWrapper;

public class PlayBillParameter extends MgtvParameterWrapper {
    private final String CHANNEL_ID = "channel_id";
    private String mChannelId;
    private final String CURRENT_DAY = "current_day";
    
    public PlayBillParameter(String channelId) {
        mChannelId = channelId;
    }
    
    @Override
    public MgtvBaseParameter combineParams() {
        put(CHANNEL_ID, mChannelId);
        // current_day is always sent with an empty value, so this class never picks a specific
        // day.
        put(CURRENT_DAY, "");
        return super.combineParams();
    }
}
