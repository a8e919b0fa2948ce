/*
 * Wraps a finished key/value map so the network layer can send it: combineParams() lets the base
 * wrapper add its own parameters first, then adds every entry of the held map.
 */
package com.cyvenor.tv.sdk.paycenter.mgtv.params;

import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.lib.network.wapper.MgtvParameterWrapper;

import java.util.Map;

public class PayCenterBaseParams extends MgtvParameterWrapper {
    private Map<String, String> mapParams;
    public PayCenterBaseParams(Map<String, String> mapParams) {
        this.mapParams = mapParams;
    }

    @Override
    public MgtvBaseParameter combineParams() {
        super.combineParams();
        putAllParams();
        return this;
    }

    protected void putAllParams() {
        if(mapParams != null && mapParams.size() > 0) {
            this.putAll(mapParams);
        }
    }
}
