/*
 * Request parameters for logging in with a mobile number and the code it received. Only the
 * Builder can create instances, and its map becomes the caller's part of the Nuc params.
 */
package com.cyvenor.tv.sdk.usercenter.system.params.user_login;

import com.cyvenor.tv.sdk.usercenter.system.params.UserCenterBaseBuilder;
import com.cyvenor.tv.sdk.usercenter.system.params.UserCenterBaseNucParams;
import com.cyvenor.tv.sdk.usercenter.system.params.UserCenterBaseParams;

import java.util.Map;

/**
 * 验证码请求的实体参数
 */
public class UserLoginByIdentifyCodeParams extends UserCenterBaseNucParams {
    private UserLoginByIdentifyCodeParams(Map<String, String> requestParams) {
        super(requestParams);
    }


    public static class Builder extends UserCenterBaseBuilder {

        /**
         * Only smscode gets a default. Mobilecode and mobile stay absent until set, so a build
         * without them sends neither key.
         */
        public Builder() {
            mRequestParams.put(UserCenterBaseParams.KEY_SMSCODE,
                    UserCenterBaseParams.VALUE_SMSCODE);
        }

        /**
         * Stored under the mobilecode key, separate from smscode.
         */
        public Builder mobilecode(String mobilecode) {
            mRequestParams.put(UserCenterBaseParams.KEY_MOBILE_CODE, mobilecode);
            return this;
        }

        public Builder smscode(String smscode) {
            mRequestParams.put(UserCenterBaseParams.KEY_SMSCODE, smscode);
            return this;
        }

        public Builder mobile(String mobile) {
            mRequestParams.put(UserCenterBaseParams.KEY_MOBILE, mobile);
            return this;
        }

        public UserLoginByIdentifyCodeParams build() {
            return new UserLoginByIdentifyCodeParams(mRequestParams);
        }
    }
}
