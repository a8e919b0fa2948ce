/*
 * Builds the request to redeem a viewing ticket. The builder records video_import_id and
 * tv_channel in mRequestParams, and build() wraps the map in the EPG params base.
 */
package com.cyvenor.tv.sdk.usercenter.system.params.userinfo_fetcher;

import com.cyvenor.tv.sdk.usercenter.system.params.UserCenterBaseBuilder;
import com.cyvenor.tv.sdk.usercenter.system.params.UserCenterBaseEpgParams;

import java.util.Map;

/**
 * 使用观影券
 */
public class UseTicketParams extends UserCenterBaseEpgParams {


    private UseTicketParams(Map<String, String> mapParams) {
        super(mapParams);
    }

    public static class Builder extends UserCenterBaseBuilder {


        //视频编号
        public Builder videoImportId(String videoImportId) {
            // Each setter writes one fixed key, so a repeated call replaces the previous value
            // rather than adding another.
            mRequestParams.put("video_import_id", videoImportId);
            return this;
        }

        //频道ID
        public Builder tvChannel(String tvChannel) {
            mRequestParams.put("tv_channel", tvChannel);
            return this;
        }


        public UseTicketParams build() {
            return new UseTicketParams(mRequestParams);
        }
    }
}
