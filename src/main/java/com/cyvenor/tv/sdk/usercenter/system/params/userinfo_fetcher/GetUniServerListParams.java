/*
 * Builds the parameters for the carrier service list. Nothing is added beyond what
 * UserCenterBaseBuilder put into mRequestParams before build() wraps it.
 */
package com.cyvenor.tv.sdk.usercenter.system.params.userinfo_fetcher;

import com.cyvenor.tv.sdk.usercenter.system.params.UserCenterBaseBuilder;
import com.cyvenor.tv.sdk.usercenter.system.params.UserCenterBaseEpgParams;

import java.util.Map;

/**
 * 获取联通服务列表
 */
public class GetUniServerListParams extends UserCenterBaseEpgParams {


    private GetUniServerListParams(Map<String, String> mapParams) {
        super(mapParams);
    }

    public static class Builder extends UserCenterBaseBuilder {

        public GetUniServerListParams build() {
            return new GetUniServerListParams(mRequestParams);
        }
    }
}
