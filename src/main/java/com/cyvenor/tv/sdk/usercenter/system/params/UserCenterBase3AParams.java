/*
 * Builds parameters for a user-center call that sends invoker "ott", the app version name and the
 * support value, the same fields getSign signs, followed by the caller's request map.
 */
package com.cyvenor.tv.sdk.usercenter.system.params;

import com.cyvenor.tv.adapter.config.api.ServerSideConfigs;
import com.cyvenor.tv.base.network.MgtvBaseParameter;

import java.util.Map;

public class UserCenterBase3AParams extends UserCenterBaseParams {
    public UserCenterBase3AParams(Map<String, String> requestParams) {
        super(requestParams);
    }

    @Override
    protected void setBaseParams() {
        put(KEY_SUPPORT, ServerSideConfigs.getSupport());
        put(KEY_VERSION,ServerSideConfigs.getAppVerName());
        put(KEY_INVOKER, UserCenterBaseParams.VALUE_OTT);
    }

    @Override
    public MgtvBaseParameter combineParams() {
        // Unlike the base combineParams, the wrapper's own step is not called here. Fixed keys go
        // in first and the caller's map is put after them.
        setBaseParams();
        putAllParams();
        return this;
    }
}
