/*
 * Builds the request for machine-card monthly package info. The builder stores the ticket,
 * replacing a flagged value with an empty string. At build time getMachineInfoData turns it into a
 * data string, which is sent along with a sign derived from it.
 */
package com.cyvenor.tv.sdk.usercenter.system.params.userinfo_fetcher;

import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.sdk.usercenter.system.params.UserCenterBase3AParams;
import com.cyvenor.tv.sdk.usercenter.system.params.UserCenterBaseBuilder;
import com.cyvenor.tv.sdk.usercenter.system.params.UserCenterBaseParams;

import java.util.Map;

/**
 * 获取机卡月包信息
 */
public class MachineCardInfoParams extends UserCenterBase3AParams {


    private MachineCardInfoParams(Map<String, String> mapParams) {
        super(mapParams);
    }


    public static class Builder extends UserCenterBaseBuilder {

        private String ticket;


        public Builder ticket(String ticket) {
            this.ticket = ticket;
            // A ticket flagged by StringUtils.equalsNull is stored as an empty string. If ticket()
            // is never called, the field stays null when build() runs.
            if (StringUtils.equalsNull(this.ticket)) {
                this.ticket = "";
            }
            return this;
        }


        public MachineCardInfoParams build() {
            String data = UserCenterBaseParams.getMachineInfoData(ticket);
            mRequestParams.put("sign", MachineCardInfoParams.getSign(data));
            mRequestParams.put("data", data);

            return new MachineCardInfoParams(mRequestParams);
        }
    }
}
