/*
 * Builds the request for redeeming a carrier monthly card. The builder stamps a timestamp at
 * construction, the caller adds the billing point id and the SMS code, and build() wraps the map.
 */
package com.cyvenor.tv.sdk.usercenter.system.params.userinfo_fetcher;

import com.cyvenor.tv.base.core.TimeUtils;
import com.cyvenor.tv.sdk.usercenter.system.params.UserCenterBaseBuilder;
import com.cyvenor.tv.sdk.usercenter.system.params.UserCenterBaseEpgParams;

import java.util.Map;

/**
 * 使用联通月包卡的Url请求参数
 */
public class UseUniCardsParams extends UserCenterBaseEpgParams {

    private UseUniCardsParams(Map<String, String> mapParams) {
        super(mapParams);
    }


    public static class Builder extends UserCenterBaseBuilder {

        public Builder() {
            // getCurrentTime() is integer-divided by 1000L before string conversion, dropping the
            // remainder; for example, 1234567 becomes "1234". This key is timestamp, not the t
            // used by the 3A-based builders.
            mRequestParams.put("timestamp", TimeUtils.getCurrentTime() / 1000L + "");
        }

        //uni_cp_id：计费点ID
        public Builder uniCpId(String uniCpId) {
            mRequestParams.put("uni_cp_id", uniCpId);
            return this;
        }

        //card：联通月包用户的短信验证码
        public Builder card(String card) {
            mRequestParams.put("card", card);
            return this;
        }

        public UseUniCardsParams build() {
            return new UseUniCardsParams(mRequestParams);
        }
    }
}
