/*
 * Request parameters for starting a QR login on UserCenterBaseEpgParams, which puts no fixed keys.
 * The Builder therefore supplies action, product type, interface version, invoker and passport
 * platform itself, and instances come only from the Builder.
 */
package com.cyvenor.tv.sdk.usercenter.system.params.user_login;

import com.cyvenor.tv.adapter.userpay.AdapterUserPayUtil;
import com.cyvenor.tv.sdk.usercenter.system.params.UserCenterBaseBuilder;
import com.cyvenor.tv.sdk.usercenter.system.params.UserCenterBaseEpgParams;
import com.cyvenor.tv.sdk.usercenter.system.params.UserCenterBaseParams;

import java.util.Map;

public class UserQrWechartConnectParams extends UserCenterBaseEpgParams {
    private UserQrWechartConnectParams(Map<String, String> requestParams) {
        super(requestParams);
    }


    public static class Builder extends UserCenterBaseBuilder {

        /**
         * Defaults are filled at construction, reading invoker and passport platform from
         * AdapterUserPayUtil once. Action and productType can replace their defaults later, and
         * uuid has no default.
         */
        public Builder() {
            mRequestParams.put(UserCenterBaseParams.KEY_ACTION, UserCenterBaseParams.VALUE_ACTION_LOGIN);
            // The product type default is the string "0"; productType overrides it.
            mRequestParams.put(UserCenterBaseParams.KEY_PRODUCT_TYPE, "0");
            mRequestParams.put(UserCenterBaseParams.KEY_INTERFACE_VERSION, UserCenterBaseParams.VALUE_INTERFACE_VERSION);
            mRequestParams.put(UserCenterBaseParams.KEY_INVOKER, AdapterUserPayUtil.getInstance().getInvoker());
            mRequestParams.put(UserCenterBaseParams.KEY_PAY_PARAMS_PASSPORT_PLATFORM, AdapterUserPayUtil.getInstance().getPassportPlatform());
        }

        public Builder action(String action) {
            mRequestParams.put(UserCenterBaseParams.KEY_ACTION, action);
            return this;
        }

        public Builder productType(String productType) {
            mRequestParams.put(UserCenterBaseParams.KEY_PRODUCT_TYPE, productType);
            return this;
        }

        public Builder uuid(String uuid) {
            mRequestParams.put(UserCenterBaseParams.KEY_UUID, uuid);
            return this;
        }

        public UserQrWechartConnectParams build() {
            return new UserQrWechartConnectParams(mRequestParams);
        }
    }
}
