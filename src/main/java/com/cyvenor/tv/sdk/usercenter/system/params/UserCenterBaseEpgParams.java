/*
 * Adds no fixed keys, so it uses the base combine step and its empty setBaseParams as they are.
 */
package com.cyvenor.tv.sdk.usercenter.system.params;

import java.util.Map;

public class UserCenterBaseEpgParams extends UserCenterBaseParams {

    public UserCenterBaseEpgParams(Map<String, String> requestParams) {
        super(requestParams);
    }
}
