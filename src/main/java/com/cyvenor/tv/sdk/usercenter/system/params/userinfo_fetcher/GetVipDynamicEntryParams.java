/*
 * Builds the VIP dynamic-entry request. The Builder constructor gathers context up front: a
 * timestamp, a client IP, the uuid from AdapterUserPayUtil and the MAC address. Setters then add
 * the placement source and optional video_id, clip_id, channel_id and pl_id, and build() wraps the
 * map in a UserCenterBase3AParams subclass.
 */
package com.cyvenor.tv.sdk.usercenter.system.params.userinfo_fetcher;

import com.cyvenor.tv.adapter.config.api.ServerSideConfigs;
import com.cyvenor.tv.adapter.userpay.AdapterUserPayUtil;
import com.cyvenor.tv.base.core.NetWorkUtils;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.SystemUtil;
import com.cyvenor.tv.base.core.TimeUtils;
import com.cyvenor.tv.sdk.usercenter.system.params.UserCenterBase3AParams;
import com.cyvenor.tv.sdk.usercenter.system.params.UserCenterBaseBuilder;

import java.util.Map;

/**
 * 获取会员动态入口
 */
public class GetVipDynamicEntryParams extends UserCenterBase3AParams {


    public GetVipDynamicEntryParams(Map<String, String> map) {
        super(map);
    }

    public static class Builder extends UserCenterBaseBuilder {

        public Builder() {
            mRequestParams.put("t", TimeUtils.getCurrentTime() + "");
            //如果有外网IP，用外网的，如果没有用内网的
            String outerIP = ServerSideConfigs.getOuterIp();
            if (StringUtils.equalsNull(outerIP)) {
                outerIP = NetWorkUtils.getLocalIpAddress();
            }
            mRequestParams.put("ip", outerIP);
            // The uuid is read from the AdapterUserPayUtil singleton at construction, so a change
            // to it after the Builder is made is not reflected.
            mRequestParams.put("uuid", AdapterUserPayUtil.getInstance().getUuid());
            mRequestParams.put("mac", SystemUtil.getMacAddress());
        }

        /**
         * 投放点
         */
        public Builder source(String source) {
            mRequestParams.put("source", source);
            return this;
        }

        public Builder videoId(String videoId) {
            mRequestParams.put("video_id", videoId);
            return this;
        }

        public Builder clipId(String clipId) {
            mRequestParams.put("clip_id", clipId);
            return this;
        }

        public Builder channelId(String channelId) {
            mRequestParams.put("channel_id", channelId);
            return this;
        }

        public Builder plId(String plId) {
            mRequestParams.put("pl_id", plId);
            return this;
        }


        public GetVipDynamicEntryParams build() {
            return new GetVipDynamicEntryParams(mRequestParams);
        }
    }
}
