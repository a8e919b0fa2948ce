/*
 * Request parameters for asking for a verification code for a mobile number. The private
 * constructor means instances come only from the Builder, whose map the Nuc base merges after its
 * device and version keys.
 */
package com.cyvenor.tv.sdk.usercenter.system.params.user_login;

import com.cyvenor.tv.sdk.usercenter.system.params.UserCenterBaseBuilder;
import com.cyvenor.tv.sdk.usercenter.system.params.UserCenterBaseNucParams;
import com.cyvenor.tv.sdk.usercenter.system.params.UserCenterBaseParams;

import java.util.Map;

/**
 * 获取验证码请求的实体参数
 */
public class UserIdentifyCodeParams extends UserCenterBaseNucParams {
    private UserIdentifyCodeParams(Map<String, String> requestParams) {
        super(requestParams);
    }


    public static class Builder extends UserCenterBaseBuilder {

        /**
         * Defaults operation to VALUE_OPERATION and smscode to VALUE_SMSCODE. The setters below
         * replace them, since HashMap.put overwrites an existing key.
         */
        public Builder() {
            mRequestParams.put(UserCenterBaseParams.KEY_OPERATION,
                    UserCenterBaseParams.VALUE_OPERATION);
            mRequestParams.put(UserCenterBaseParams.KEY_SMSCODE,
                    UserCenterBaseParams.VALUE_SMSCODE);
        }

        public Builder operation(String operation) {
            mRequestParams.put(UserCenterBaseParams.KEY_OPERATION, operation);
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

        public UserIdentifyCodeParams build() {
            return new UserIdentifyCodeParams(mRequestParams);
        }
    }
}
