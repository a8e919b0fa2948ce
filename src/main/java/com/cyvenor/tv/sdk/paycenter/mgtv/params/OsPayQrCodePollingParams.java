/*
 * Collects the parameters for polling a third-party OS pay QR code result: the nested Builder
 * copies an optional seed map, pcode stores the code under the "pcode" key, and build() wraps the
 * builder's own map.
 */
package com.cyvenor.tv.sdk.paycenter.mgtv.params;

import java.util.HashMap;
import java.util.Map;

/**
 * 轮询获取第三方OS出码结果
 */
public class OsPayQrCodePollingParams extends PayCenterBaseParams {

    public OsPayQrCodePollingParams(Map<String, String> mapParams) {
        super(mapParams);
    }

    public static class Builder extends PayCenterBaseBuilder {

        public Builder() {
            super(null);
        }

        public Builder(HashMap<String, String> param) {
            super(param);
        }

        public Builder pcode(String pcode) {
            mRequestParams.put(KEY_PCODE, pcode);
            return this;
        }

        public OsPayQrCodePollingParams build() {
            return new OsPayQrCodePollingParams(mRequestParams);
        }
    }
}
