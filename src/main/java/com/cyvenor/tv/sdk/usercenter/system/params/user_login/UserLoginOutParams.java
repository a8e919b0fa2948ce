/*
 * Request parameters for logging out, carrying the ticket in the caller's map next to the Nuc base
 * keys.
 */
package com.cyvenor.tv.sdk.usercenter.system.params.user_login;

import com.cyvenor.tv.sdk.usercenter.system.params.UserCenterBaseBuilder;
import com.cyvenor.tv.sdk.usercenter.system.params.UserCenterBaseNucParams;
import com.cyvenor.tv.sdk.usercenter.system.params.UserCenterBaseParams;

import java.util.Map;

/**
 * 退出登录
 *
 */
public class UserLoginOutParams extends UserCenterBaseNucParams {
    private UserLoginOutParams(Map<String, String> requestParams) {
        super(requestParams);
    }


    public static class Builder extends UserCenterBaseBuilder {

        public Builder() {
        }

        /**
         * Without this call the map stays empty and putAllParams adds nothing, so no ticket key is
         * sent.
         */
        public Builder ticket(String ticket) {
            mRequestParams.put(UserCenterBaseParams.KEY_TICKET, ticket);
            return this;
        }

        public UserLoginOutParams build() {
            return new UserLoginOutParams(mRequestParams);
        }
    }
}
