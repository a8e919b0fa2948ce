/*
 * Collects the parameters for fetching a third-party OS pay QR code: the nested Builder copies an
 * optional seed map, payData stores its value under pay_data, and build() wraps the builder's own
 * map in this class.
 */
package com.cyvenor.tv.sdk.paycenter.mgtv.params;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取第三方OS出码
 */
public class OsPayQrCodeInfoParams extends PayCenterBaseParams {

    public OsPayQrCodeInfoParams(Map<String, String> mapParams) {
        super(mapParams);
    }

    public static class Builder extends PayCenterBaseBuilder {

        public Builder() {
            super(null);
        }

        public Builder(HashMap<String, String> param) {
            super(param);
        }

        public Builder payData(String payData) {
            mRequestParams.put(KEY_OS_PAY_DATA, payData);
            return this;
        }

        public OsPayQrCodeInfoParams build() {
            return new OsPayQrCodeInfoParams(mRequestParams);
        }
    }
}
