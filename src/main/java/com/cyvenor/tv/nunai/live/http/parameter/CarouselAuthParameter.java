/*
 * Builds carousel authorization parameters from a channel id and a quality value, and adds a fixed
 * time_zone entry each time combineParams runs before deferring to the parent wrapper.
 */
package com.cyvenor.tv.nunai.live.http.parameter;

import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.lib.network.wapper.MgtvParameterWrapper;

public class CarouselAuthParameter extends MgtvParameterWrapper {
    
    private final String CHANNEL_ID  = "channel_id";
    private final String DEFINITION = "definition";
    private final String TIME_ZONE = "time_zone";
    private final String DEFAULT_TIME_DIFF = "1";
    private String mChannelId;
    private String mQuality;
    
    public CarouselAuthParameter(String channelId, String quality) {
        mChannelId = channelId;
        mQuality = quality;
    }
    
    @Override
    public MgtvBaseParameter combineParams() {
        put(CHANNEL_ID, mChannelId);
        // The quality passed to the constructor is sent under the definition key.
        put(DEFINITION, mQuality);
        // time_zone is always the constant "1"; no caller input changes it.
        put(TIME_ZONE, DEFAULT_TIME_DIFF);
        return super.combineParams();
    }
}
