/*
 * Builds the request parameters for the bind-mobile check. The builder adds no keys of its own, so
 * build() wraps only what mRequestParams already holds from UserCenterBaseBuilder.
 */
package com.cyvenor.tv.sdk.usercenter.system.params.userinfo_fetcher;

import com.cyvenor.tv.sdk.usercenter.system.params.UserCenterBaseBuilder;
import com.cyvenor.tv.sdk.usercenter.system.params.UserCenterBaseEpgParams;

import java.util.Map;

public class CheckBindMobileParams extends UserCenterBaseEpgParams {


    private CheckBindMobileParams(Map<String, String> mapParams) {
        super(mapParams);
    }

    public static class Builder extends UserCenterBaseBuilder {

        public CheckBindMobileParams build() {
            return new CheckBindMobileParams(mRequestParams);
        }
    }
}
