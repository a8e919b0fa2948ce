/*
 * Builds the parameters for the client IP lookup. The builder adds no keys, so build() wraps
 * whatever mRequestParams holds from UserCenterBaseBuilder.
 */
package com.cyvenor.tv.sdk.usercenter.system.params.userinfo_fetcher;

import com.cyvenor.tv.sdk.usercenter.system.params.UserCenterBaseBuilder;
import com.cyvenor.tv.sdk.usercenter.system.params.UserCenterBaseEpgParams;

import java.util.Map;

/**
 * 获取客户端IP地址
 */
public class GetClientIpParams extends UserCenterBaseEpgParams {


    private GetClientIpParams(Map<String, String> mapParams) {
        super(mapParams);
    }


    public static class Builder extends UserCenterBaseBuilder {

        public GetClientIpParams build() {
            return new GetClientIpParams(mRequestParams);
        }
    }
}
