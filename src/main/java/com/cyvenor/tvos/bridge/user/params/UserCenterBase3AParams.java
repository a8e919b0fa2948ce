/*
 * Parameter set whose base parameters, added on combineParams, are the app version, the invoker
 * and the support value, the same three fields getSign puts beside the data.
 */
package com.cyvenor.tvos.bridge.user.params;

import com.cyvenor.tv.adapter.config.api.ServerSideConfigs;

import java.util.Map;

/**
 * 用户中心3a请求入参
 *
 */
public class UserCenterBase3AParams extends UserCenterBaseParams {

    public UserCenterBase3AParams(Map<String, String> mapParams) {
        super(mapParams);
    }

    @Override
    protected void setBaseParams() {
        put(KEY_VERSION, ServerSideConfigs.getAppVerName());
        put(KEY_INVOKER, VALUE_OTT);
        put(KEY_SUPPORT, ServerSideConfigs.getSupport());
    }
}
