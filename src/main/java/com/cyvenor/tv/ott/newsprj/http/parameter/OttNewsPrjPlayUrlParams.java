/*
 * Holds the play id, definition and svrip for the topic play URL request. combineParams writes the
 * three strings first and then returns the result of the base combineParams.
 */
package com.cyvenor.tv.ott.newsprj.http.parameter;

import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.lib.network.wapper.MgtvParameterWrapper;

/**
 * 专题播放地址获取入参封装类
 *
 */
public class OttNewsPrjPlayUrlParams extends MgtvParameterWrapper {
    private String FEILD_TOPIC_ID = "uni_play_id";
    private String FEILD_DEFINITION = "definition";
    private String FEILD_SVRIP = "svrip";
    private String uniPlayId;
    private String svrip;
    private String definition;

    public OttNewsPrjPlayUrlParams(String uniPlayId, String definition, String svrip) {
        this.uniPlayId = uniPlayId;
        this.svrip = svrip;
        this.definition = definition;
    }

    @Override
    public MgtvBaseParameter combineParams() {
        // The play id is sent under "uni_play_id", even though its key field is named
        // FEILD_TOPIC_ID.
        put(FEILD_TOPIC_ID, uniPlayId);
        put(FEILD_DEFINITION, definition);
        put(FEILD_SVRIP, svrip);
        return super.combineParams();
    }


}
