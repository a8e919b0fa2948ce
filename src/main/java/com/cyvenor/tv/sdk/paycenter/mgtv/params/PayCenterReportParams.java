/*
 * Builds the parameters for the protocol data report: the Builder copies an optional seed map,
 * then pCode and reportData fill the "pcode" and report_data keys before build() wraps the map.
 */
package com.cyvenor.tv.sdk.paycenter.mgtv.params;

import java.util.HashMap;
import java.util.Map;

public class PayCenterReportParams extends PayCenterBaseParams {

    public PayCenterReportParams(Map<String, String> mapParams) {
        super(mapParams);
    }

    public static class Builder extends PayCenterBaseBuilder {

        public Builder() {
            super(null);
        }

        public Builder(HashMap<String, String> param) {
            super(param);
        }

        public PayCenterReportParams.Builder pCode(String pCode) {
            // KEY_OS_PAY_CODE has the same value as KEY_PCODE.
            mRequestParams.put(KEY_OS_PAY_CODE, pCode);
            return this;
        }

        public PayCenterReportParams.Builder reportData(String data) {
            mRequestParams.put(KEY_REPORT_DATA, data);
            return this;
        }

        public PayCenterReportParams build() {
            return new PayCenterReportParams(mRequestParams);
        }
    }
}
