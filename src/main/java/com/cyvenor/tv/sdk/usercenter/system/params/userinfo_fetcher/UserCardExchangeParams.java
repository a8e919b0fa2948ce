/*
 * Builds the machine-card exchange request. The builder writes card, uuid and ticket directly into
 * mRequestParams, and build() wraps the map. Unlike MachineCardBindParams, nothing is signed or
 * combined into a data field.
 */
package com.cyvenor.tv.sdk.usercenter.system.params.userinfo_fetcher;

import com.cyvenor.tv.sdk.usercenter.system.params.UserCenterBaseBuilder;
import com.cyvenor.tv.sdk.usercenter.system.params.UserCenterBaseEpgParams;

import java.util.Map;

/**
 * 机卡月包兑换
 */
public class UserCardExchangeParams extends UserCenterBaseEpgParams {

    private UserCardExchangeParams(Map<String, String> mapParams) {
        super(mapParams);
    }

    public static class Builder extends UserCenterBaseBuilder {


        //注：card为机卡信息
        public Builder card(String card) {
            // Setters can be called in any order, and only the last value given for each key is
            // kept in the map.
            mRequestParams.put("card", card);
            return this;
        }

        //注：uuid为用户唯一标识
        public Builder uuid(String uuid) {
            mRequestParams.put("uuid", uuid);
            return this;
        }

        //注：ticket为用户登录凭证
        public Builder ticket(String ticket) {
            mRequestParams.put("ticket", ticket);
            return this;
        }

        public UserCardExchangeParams build() {
            return new UserCardExchangeParams(mRequestParams);
        }
    }
}
