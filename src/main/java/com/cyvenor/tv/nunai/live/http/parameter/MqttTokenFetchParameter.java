/*
 * Builds MQTT token request parameters from a live options model, sending its roomId as key and
 * its flag, plus a fixed zip value.
 */
package com.cyvenor.tv.nunai.live.http.parameter;

import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.nunai.live.data.model.barragemodel.LiveOptsModel;

public class MqttTokenFetchParameter extends MgtvBaseParameter {
    private final String KEY = "key";
    private final String FLAG = "flag";
    private final String ZIP = "zip";
    private final String FLAG_ZIP = "2";
    private LiveOptsModel mLiveOptsModel;
    
    public MqttTokenFetchParameter(LiveOptsModel liveOptsModel){
        mLiveOptsModel = liveOptsModel;
    }
    
    @Override
    public MgtvBaseParameter combineParams() {
        // With a null model only zip is sent, and key and flag are left out entirely.
        if (mLiveOptsModel != null) {
            put(KEY, mLiveOptsModel.roomId);
            put(FLAG, mLiveOptsModel.flag);
        }
        // zip is always "2" and is added whether or not a model was given.
        put(ZIP, FLAG_ZIP);
        return super.combineParams();
    }
}
