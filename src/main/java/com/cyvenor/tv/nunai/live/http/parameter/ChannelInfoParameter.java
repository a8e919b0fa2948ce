/*
 * Builds channel info parameters by adding the constructor's channel id under channel_id in
 * combineParams, then returning the parent wrapper's combined result.
 */
package com.cyvenor.tv.nunai.live.http.parameter;

import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.lib.network.wapper.MgtvParameterWrapper;

public class ChannelInfoParameter extends MgtvParameterWrapper {
    private final String CHANNEL_ID = "channel_id";
    private String mChannelId;
    
    public ChannelInfoParameter(String channelId) {
        mChannelId = channelId;
    }
    
    @Override
    public MgtvBaseParameter combineParams() {
        put(CHANNEL_ID, mChannelId);
        return super.combineParams();
    }
}
