/*
 * Builds live authorization parameters. Channel id and quality come from the constructor, while
 * npuk and a retry count are optional values set through setters. combineParams reads all of them
 * when it runs, so the setters must be called before it.
 */
package com.cyvenor.tv.nunai.live.http.parameter;

import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.lib.network.wapper.MgtvParameterWrapper;

public class LiveAuthParameter extends MgtvParameterWrapper {
    
    private final String CHANNEL_ID  = "channel_id";
    private final String DEFINITION = "definition";
    private final String NPUK = "npuk";
    private final String TIME_ZONE = "time_zone";
    private final String RETRY_TIMES = "retry_times";
    private final String DEFAULT_TIME_DIFF = "1";
    private String mChannelId;
    private String mQuality;
    private String mNpuk;
    private int mRetryTimes;
    
    public LiveAuthParameter(String channelId, String quality) {
        mChannelId = channelId;
        mQuality = quality;
    }
    
    public void setNpuk(String npuk){
        mNpuk = npuk;
    }
    
    public void setRetryTimes(int retryTimes){
        mRetryTimes = retryTimes;
    }
    
    @Override
    public MgtvBaseParameter combineParams() {
        put(CHANNEL_ID, mChannelId);
        put(DEFINITION, mQuality);
        put(TIME_ZONE, DEFAULT_TIME_DIFF);
        // npuk is put even when setNpuk was never called, in which case the value passed is null.
        put(NPUK, mNpuk);
        // retry_times is sent only for counts 1 to 3; the default 0, a negative number, or for
        // example 4 leaves the key out.
        if (mRetryTimes > 0 && mRetryTimes <= 3){
            put(RETRY_TIMES, mRetryTimes);
        }
        return super.combineParams();
    }
}
