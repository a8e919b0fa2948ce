/*
 * Builds room info parameters. The constructor's room id is sent under lid and its integer type
 * under type, and both are added when combineParams runs.
 */
package com.cyvenor.tv.nunai.live.http.parameter;

import com.cyvenor.tv.base.network.MgtvBaseParameter;

public class RoomInfoParameter extends MgtvBaseParameter {
    private final String LID = "lid";
    private String mLid;
    private final String TYPE = "type";
    private int mType;
    
    
    public RoomInfoParameter(String roomId, int type){
        mLid = roomId;
        mType = type;
    }
    
    @Override
    public MgtvBaseParameter combineParams() {
        put(LID, mLid);
        put(TYPE, mType);
        return super.combineParams();
    }
}
