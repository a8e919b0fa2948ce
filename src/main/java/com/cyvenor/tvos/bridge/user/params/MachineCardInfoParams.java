/*
 * Builds the signed request parameters for a machine card info query. The builder turns the ticket
 * into an encrypted machine-info JSON string, signs that same string and hands its map to the
 * params object, whose base parameters are added later when combineParams runs.
 */
package com.cyvenor.tvos.bridge.user.params;

import com.cyvenor.tv.adapter.config.api.ServerSideConfigs;
import com.cyvenor.tv.base.core.StringUtils;

import java.util.Map;

/**
 * 机器卡信息请求参数
 *
 */
public class MachineCardInfoParams extends UserCenterBase3AParams {

    private MachineCardInfoParams(Map<String, String> mapParams) {
        super(mapParams);
    }

    public static class Builder extends UserCenterBaseBuilder {
        private String ticket;

        /**
         * 设置票据信息
         * @param ticket 票据
         * @return 当前类
         */
        public Builder ticket(String ticket) {
            this.ticket = ticket;
            // Tickets that StringUtils.equalsNull reports as null-like are sent as an empty
            // string. If ticket() is never called, the field stays null.
            if (StringUtils.equalsNull(this.ticket)) {
                this.ticket = "";
            }
            return this;
        }

        /**
         * 设置参数
         * @return MachineCardInfoParams
         */
        public MachineCardInfoParams build() {
            // The data string is built once and used for both the sign and the data entry, so the
            // signature covers exactly the string that is sent.
            String data = getMachineInfoData(ticket);
            mRequestParams.put(KEY_SIGN, getSign(data));
            mRequestParams.put(KEY_DATA, data);
            mRequestParams.put(KEY_INVOKER, VALUE_OTT);
            mRequestParams.put(KEY_VERSION, ServerSideConfigs.getAppVerName());
            return new MachineCardInfoParams(mRequestParams);
        }
    }
}
