/*
 * Request parameters for a QR connect call. Its builder adds no entries, so only the Nuc base keys
 * are sent and putAllParams skips the empty map.
 */
package com.cyvenor.tv.sdk.usercenter.system.params.user_login;

import com.cyvenor.tv.sdk.usercenter.system.params.UserCenterBaseBuilder;
import com.cyvenor.tv.sdk.usercenter.system.params.UserCenterBaseNucParams;

import java.util.Map;

public class UserQrConnectParams extends UserCenterBaseNucParams {
    private UserQrConnectParams(Map<String, String> requestParams) {
        super(requestParams);
    }


    public static class Builder extends UserCenterBaseBuilder {

        public Builder() {
        }

        public UserQrConnectParams build() {
            return new UserQrConnectParams(mRequestParams);
        }
    }
}
