/*
 * Builds the body of a report sent when a server response is treated as an error. Unlike the other
 * report parameters, the constructor fills every field at once, including the current time and
 * device details, and combineParams() adds nothing. buildParameter() then serializes the fields as
 * a JSON object with URL-encoded values instead of the base class's format.
 */
package com.cyvenor.tv.sdk.reporter.http.parameter;

import com.alibaba.fastjson.JSONObject;
import com.cyvenor.tv.adapter.config.api.ServerSideConfigs;
import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.SystemUtil;
import com.cyvenor.tv.base.core.TimeUtils;
import com.cyvenor.tv.base.network.MgtvBaseParameter;

import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class ResponseExceptionParameter extends BaseReportParameter {
    /**
     * Error code that Builder.build() substitutes when no ec was given.
     */
    public static final String VALUE_RESPONSE_EMPTY_EC = "30404000201";
    private static final String FIELD_ACT = "act";
    private static final String FIELD_EC = "ec";
    private static final String FIELD_ETP = "etp";
    private static final String FIELD_BID = "bid";
    private static final String FIELD_APN = "apN";
    private static final String FIELD_ED = "ed";
    private static final String FIELD_ET = "et";
    private static final String FIELD_AV = "av";
    private static final String FIELD_SV = "sv";
    private static final String FIELD_PN = "pn";
    private static final String FIELD_DID = "did";
    private static final String VALUE_ACT = "osapperr";
    private static final String VALUE_ETP = "pmm";
    private static final String VALUE_BID = "43.13.20.1";
    private static final String VALUE_APN = "tvos_com.cyvenor.mgui";
    private static final String TIME_TEMPLATE = "yyyyMMddHHmmss";

    /**
     * All values are fixed at construction, so the et timestamp records when build() ran, not when
     * the report is sent.
     */
    private ResponseExceptionParameter(String ec, String ed) {
        put(FIELD_ACT, VALUE_ACT);
        put(FIELD_EC, ec);
        put(FIELD_ETP, VALUE_ETP);
        put(FIELD_BID, VALUE_BID);
        put(FIELD_APN, VALUE_APN);
        put(FIELD_ED, ed);
        // Formatted with yyyyMMddHHmmss, giving 14 digits with no separators.
        put(FIELD_ET, TimeUtils.transformToString(TimeUtils.getCurrentTime(), TIME_TEMPLATE));
        put(FIELD_AV, ServerSideConfigs.getAppVerName());
        put(FIELD_SV, SystemUtil.getRomVersion(ContextProvider.getApplicationContext()));
        put(FIELD_PN, SystemUtil.getDeviceModel());
        put(FIELD_DID, SystemUtil.getMacAddress());
    }

    @Override
    public MgtvBaseParameter combineParams() {
        return this;
    }

    @Override
    public String buildParameter() {
        JSONObject jsonObject = new JSONObject();
        Set<Map.Entry<String, String>> set = this.entrySet();
        Iterator<Map.Entry<String, String>> it = set.iterator();
        try {
            while (it.hasNext()) {
                Map.Entry<String, String> entry = it.next();
                String value = entry.getValue();
                if (!StringUtils.equalsNull(value)) {
                    value = URLEncoder.encode(entry.getValue(), "UTF-8");
                }
                jsonObject.put(entry.getKey(), value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonObject.toJSONString();
    }

    public static class Builder {
        private String ec;
        private String ed;

        public Builder ed(String val) {
            ed = val;
            return this;
        }

        public Builder ec(String val) {
            ec = val;
            return this;
        }

        public ResponseExceptionParameter build() {
            // A missing or null-like ec falls back to VALUE_RESPONSE_EMPTY_EC; ed is passed on as
            // given.
            if (StringUtils.equalsNull(ec)) {
                ec = VALUE_RESPONSE_EMPTY_EC;
            }
            return new ResponseExceptionParameter(ec, ed);
        }
    }

}
