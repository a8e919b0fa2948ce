/*
 * Request parameters for a login polling call, built through the Builder and combined with the Nuc
 * base keys.
 */
package com.cyvenor.tv.sdk.usercenter.system.params.user_login;

import com.cyvenor.tv.sdk.usercenter.system.params.UserCenterBaseBuilder;
import com.cyvenor.tv.sdk.usercenter.system.params.UserCenterBaseNucParams;
import com.cyvenor.tv.sdk.usercenter.system.params.UserCenterBaseParams;

import java.util.Map;

public class UserLoginPollingParams extends UserCenterBaseNucParams {
    private UserLoginPollingParams(Map<String, String> requestParams) {
        super(requestParams);
    }


    public static class Builder extends UserCenterBaseBuilder {

        public Builder() {
        }

        /**
         * The polling code is sent as the uid parameter, not under a key of its own.
         */
        public Builder pollingCode(String pollingCode) {
            mRequestParams.put(UserCenterBaseParams.KEY_UID, pollingCode);
            return this;
        }
        public UserLoginPollingParams build() {
            return new UserLoginPollingParams(mRequestParams);
        }
    }
}
