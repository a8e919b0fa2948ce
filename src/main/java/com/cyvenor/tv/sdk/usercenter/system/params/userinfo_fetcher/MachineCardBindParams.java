/*
 * Builds the machine-card binding request. The builder keeps uuid and ticket in fields instead of
 * the map. build() combines them through getValueData into one data string, which is sent together
 * with a sign computed from that same string.
 */
package com.cyvenor.tv.sdk.usercenter.system.params.userinfo_fetcher;

import com.cyvenor.tv.sdk.usercenter.system.params.UserCenterBase3AParams;
import com.cyvenor.tv.sdk.usercenter.system.params.UserCenterBaseBuilder;
import com.cyvenor.tv.sdk.usercenter.system.params.UserCenterBaseParams;

import java.util.Map;

/**
 * 绑定月包机器卡
 */
public class MachineCardBindParams extends UserCenterBase3AParams {


    private MachineCardBindParams(Map<String, String> mapParams) {
        super(mapParams);
    }


    public static class Builder extends UserCenterBaseBuilder {

        private String uuid;
        private String ticket;

        public Builder uuid(String uuid) {
            this.uuid = uuid;
            return this;
        }

        public Builder ticket(String ticket) {
            this.ticket = ticket;
            return this;
        }


        public MachineCardBindParams build() {
            // An unset uuid or ticket reaches getValueData as null. Calling build() twice writes
            // data and sign again, overwriting the earlier entries.
            String data = UserCenterBaseParams.getValueData(uuid, ticket);
            mRequestParams.put("data", data);
            mRequestParams.put("sign", MachineCardBindParams.getSign(data));
            return new MachineCardBindParams(mRequestParams);
        }
    }
}
