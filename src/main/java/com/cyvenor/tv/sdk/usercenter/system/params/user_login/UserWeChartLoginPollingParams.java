/*
 * Request parameters for polling a QR login by uuid and code. They sit on the Epg base, so only
 * the keys set through the Builder are merged, after the wrapper's own combine step.
 */
package com.cyvenor.tv.sdk.usercenter.system.params.user_login;

import com.cyvenor.tv.sdk.usercenter.system.params.UserCenterBaseBuilder;
import com.cyvenor.tv.sdk.usercenter.system.params.UserCenterBaseEpgParams;
import com.cyvenor.tv.sdk.usercenter.system.params.UserCenterBaseParams;

import java.util.Map;

public class UserWeChartLoginPollingParams extends UserCenterBaseEpgParams {
    private UserWeChartLoginPollingParams(Map<String, String> requestParams) {
        super(requestParams);
    }


    public static class Builder extends UserCenterBaseBuilder {

        public Builder() {
        }

        public Builder uuid(String uuid) {
            mRequestParams.put(UserCenterBaseParams.KEY_UUID, uuid);
            return this;
        }

        /**
         * The polling code goes out under the pcode key, unlike UserLoginPollingParams, which uses
         * uid.
         */
        public Builder pollingCode(String pollingCode) {
            mRequestParams.put(UserCenterBaseParams.KEY_QRCODE, pollingCode);
            return this;
        }

        public UserWeChartLoginPollingParams build() {
            return new UserWeChartLoginPollingParams(mRequestParams);
        }
    }
}
