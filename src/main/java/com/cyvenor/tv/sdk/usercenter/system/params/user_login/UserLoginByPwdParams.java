/*
 * Request parameters for password login, with an email or phone number as the user name. The
 * builder starts empty, so username and password are sent only if their setters are called; the
 * Nuc base adds device and version keys.
 */
package com.cyvenor.tv.sdk.usercenter.system.params.user_login;

import com.cyvenor.tv.sdk.usercenter.system.params.UserCenterBaseBuilder;
import com.cyvenor.tv.sdk.usercenter.system.params.UserCenterBaseNucParams;
import com.cyvenor.tv.sdk.usercenter.system.params.UserCenterBaseParams;

import java.util.Map;

/**
 * 邮箱/手机号:密码登录
 *
 */
public class UserLoginByPwdParams extends UserCenterBaseNucParams {
    private UserLoginByPwdParams(Map<String, String> requestParams) {
        super(requestParams);
    }


    public static class Builder extends UserCenterBaseBuilder {

        public Builder() {
        }

        public Builder userName(String userName) {
            mRequestParams.put(UserCenterBaseParams.KEY_UESRNAME, userName);
            return this;
        }

        /**
         * Put as given; nothing in this class encrypts it.
         */
        public Builder password(String password) {
            mRequestParams.put(UserCenterBaseParams.KEY_PASSWORD, password);
            return this;
        }

        public UserLoginByPwdParams build() {
            return new UserLoginByPwdParams(mRequestParams);
        }
    }
}
