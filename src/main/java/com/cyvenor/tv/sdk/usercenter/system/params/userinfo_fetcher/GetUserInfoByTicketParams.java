/*
 * Builds a ticket-based user info request. Unlike the EPG-based builders nearby, it extends
 * UserCenterBaseNucParams, and its builder's only addition is the ticket key.
 */
package com.cyvenor.tv.sdk.usercenter.system.params.userinfo_fetcher;

import com.cyvenor.tv.sdk.usercenter.system.params.UserCenterBaseBuilder;
import com.cyvenor.tv.sdk.usercenter.system.params.UserCenterBaseNucParams;

import java.util.Map;

/**
 * 使用ticket获取userInfo
 */
public class GetUserInfoByTicketParams extends UserCenterBaseNucParams {

    private GetUserInfoByTicketParams(Map<String, String> mapParams) {
        super(mapParams);
    }

    public static class Builder extends UserCenterBaseBuilder {

        /**
         * Calling ticket() again replaces the earlier value, since the same map key is written.
         */
        public Builder ticket(String ticket) {
            mRequestParams.put("ticket", ticket);
            return this;
        }

        public GetUserInfoByTicketParams build() {
            return new GetUserInfoByTicketParams(mRequestParams);
        }
    }
}
