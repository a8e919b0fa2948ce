/*
 * Builds the parameters for an activity request by adding the constructor's activity id under
 * activity_id in combineParams, then returning the parent wrapper's combineParams result.
 */
package com.cyvenor.tv.nunai.live.http.parameter;

import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.lib.network.wapper.MgtvParameterWrapper;

public class ActivityLiveInfoParameter extends MgtvParameterWrapper {
    
    private final String ACTIVITY_ID = "activity_id";
    private String mActivityId;
    
    public ActivityLiveInfoParameter(String activityId) {
        mActivityId = activityId;
    }
    
    @Override
    public MgtvBaseParameter combineParams() {
        put(ACTIVITY_ID, mActivityId);
        return super.combineParams();
    }
}
