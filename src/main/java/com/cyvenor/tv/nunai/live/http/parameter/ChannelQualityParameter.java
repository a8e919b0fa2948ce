/*
 * Builds channel quality parameters from a play id and a type string, and adds both in
 * combineParams before deferring to the parent wrapper.
 */
package com.cyvenor.tv.nunai.live.http.parameter;

import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.lib.network.wapper.MgtvParameterWrapper;

public class ChannelQualityParameter extends MgtvParameterWrapper {
    
    private final String TYPE = "type";
    private String mType;
    private final String CHANNEL_ID = "channel_id";
    private String mPlayId;
    
    
    public ChannelQualityParameter(String playId, String type) {
        mPlayId = playId;
        mType = type;
    }
    
    @Override
    public MgtvBaseParameter combineParams() {
        // The play id passed to the constructor is sent under the channel_id key.
        put(CHANNEL_ID, mPlayId);
        put(TYPE, mType);
        return super.combineParams();
    }
}
