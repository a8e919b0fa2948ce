/*
 * Builds a jump-exception error report whose entries are all set in the private constructor. These
 * are the fixed codes for act, ec, etp, bid and apN, the caller's detail text from Builder.ed, a
 * yyyyMMddHHmmss timestamp, and the app version, ROM version, device model and MAC address.
 * combineParams returns the object as it is instead of calling the superclass version.
 * buildParameter turns the entries into a fastjson string, URL-encoding each non-empty value.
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

public class JumpExceptionParameter extends BaseReportParameter {
    private static final String FIELD_ACT = "act";
    private static final String FIELD_EC = "ec";
    private static final String FIELD_ETP = "etp";
    private static final String FIELD_PN = "pn";
    private static final String FIELD_ED = "ed";
    private static final String FIELD_BID = "bid";
    private static final String FIELD_DID = "did";
    private static final String FIELD_APN = "apN";
    private static final String FIELD_ET = "et";
    private static final String FIELD_AV = "av";
    private static final String FIELD_SV = "sv";
    private static final String VALUE_ACT = "osapperr";
    private static final String VALUE_EC = "30404050201";
    private static final String VALUE_ETP = "launcherpro";
    private static final String VALUE_BID = "43.13.20.1";
    private static final String VALUE_APN = "tvos_com.cyvenor.mgui";
    private static final String TIME_TEMPLATE = "yyyyMMddHHmmss";

    private JumpExceptionParameter(String expDetail) {
        put(FIELD_ACT, VALUE_ACT);
        put(FIELD_EC, VALUE_EC);
        put(FIELD_ETP, VALUE_ETP);
        put(FIELD_BID, VALUE_BID);
        put(FIELD_APN, VALUE_APN);
        put(FIELD_ED, expDetail);
        // The timestamp is taken when build() runs, not when the report is later sent.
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
        // Each non-empty value is URL-encoded as UTF-8 before it goes into the JSON, so "a b"
        // becomes "a+b". Values that equalsNull flags go in unencoded.
        JSONObject jsonObject = new JSONObject();
        Iterator<Map.Entry<String, String>> iterator = entrySet().iterator();
        try {
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                String value = entry.getValue();
                if (!StringUtils.equalsNull(value)) {
                    //URL-encode non-empty values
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
        private String ed;

        public Builder ed(String ed) {
            this.ed = ed;
            return this;
        }

        /**
         * ed may be left unset, and whatever it holds, null included, is put under "ed".
         */
        public JumpExceptionParameter build() {
            return new JumpExceptionParameter(ed);
        }
    }
}
