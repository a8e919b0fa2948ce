/*
 * Builds the parameters for polling a third-party QR code result: the Builder copies an optional
 * seed map, uuid and pCode fill the uuid and "pcode" keys, and build() wraps the builder's map.
 */
package com.cyvenor.tv.sdk.paycenter.mgtv.params;

import java.util.HashMap;
import java.util.Map;

public class PayCenterThirdPollingParams extends PayCenterBaseParams {

    public PayCenterThirdPollingParams(Map<String, String> mapParams) {
        super(mapParams);
    }

    public static class Builder extends PayCenterBaseBuilder {

        /**
         * Neither constructor adds default entries, so only seeded keys and setter values are
         * sent.
         */
        public Builder() {
            super(null);
        }

        public Builder(HashMap<String, String> param) {
            super(param);
        }

        public Builder uuid(String uuid) {
            mRequestParams.put(KEY_UUID, uuid);
            return this;
        }

        public Builder pCode(String pCode) {
            mRequestParams.put(KEY_OS_PAY_CODE, pCode);
            return this;
        }

        public PayCenterThirdPollingParams build() {
            return new PayCenterThirdPollingParams(mRequestParams);
        }
    }
}
