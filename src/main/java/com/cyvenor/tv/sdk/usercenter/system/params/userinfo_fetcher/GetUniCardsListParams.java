/*
 * Builds the parameters for listing the carrier monthly cards. The builder contributes no keys of
 * its own, so build() just wraps the inherited mRequestParams in the EPG params base.
 */
package com.cyvenor.tv.sdk.usercenter.system.params.userinfo_fetcher;

import com.cyvenor.tv.sdk.usercenter.system.params.UserCenterBaseBuilder;
import com.cyvenor.tv.sdk.usercenter.system.params.UserCenterBaseEpgParams;

import java.util.Map;

/**
 * 获取联通月包卡的列表
 */
public class GetUniCardsListParams extends UserCenterBaseEpgParams {


    private GetUniCardsListParams(Map<String, String> mapParams) {
        super(mapParams);
    }

    public static class Builder extends UserCenterBaseBuilder {

        public GetUniCardsListParams build() {
            return new GetUniCardsListParams(mRequestParams);
        }
    }
}
