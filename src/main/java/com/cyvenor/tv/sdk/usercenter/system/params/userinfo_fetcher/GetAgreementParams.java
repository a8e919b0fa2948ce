/*
 * Builds the agreement-fetch request. The Builder constructor seeds a fixed invoker value, the
 * caller adds a uuid, and build() wraps the accumulated map in the params object.
 */
package com.cyvenor.tv.sdk.usercenter.system.params.userinfo_fetcher;

import com.cyvenor.tv.sdk.usercenter.system.params.UserCenterBaseBuilder;
import com.cyvenor.tv.sdk.usercenter.system.params.UserCenterBaseEpgParams;

import java.util.Map;

/**
 * 获取协议内容
 */
public class GetAgreementParams extends UserCenterBaseEpgParams {

    /**
     * Public, unlike most params classes in this package, so an already filled map can also be
     * wrapped without going through the Builder.
     */
    public GetAgreementParams(Map<String, String> map) {
        super(map);
    }

    public static class Builder extends UserCenterBaseBuilder {

        // invoker 固定填 ott
        public Builder() {
            mRequestParams.put("invoker", "ott");
        }

        //用户uuid
        public Builder uuid(String uuid) {
            mRequestParams.put("uuid", uuid);
            return this;
        }

        public GetAgreementParams build() {
            return new GetAgreementParams(mRequestParams);
        }
    }

}
