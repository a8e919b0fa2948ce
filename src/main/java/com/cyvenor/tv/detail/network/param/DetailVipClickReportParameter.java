/*
 * Builds report parameters with a fixed act and pos, plus a JSON value made from cpid and upd. The
 * nested Builder is the only way to set those two fields, because the outer class has no setters.
 * combineParams first lets the parent fill its own fields and then adds these.
 */
package com.cyvenor.tv.detail.network.param;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.sdk.reporter.http.parameter.BaseReportParameter;

public class DetailVipClickReportParameter extends BaseReportParameter {
    private static final int VALUE_POS = 2;
    private static final String VALUE_ACT = "3";
    private static final String FIELD_ACT = "act";
    private static final String FIELD_POS = "pos";
    private static final String FIELD_VALUE = "value";
    private static final String FIELD_CPID = "cpid";
    private static final String FIELD_UPD = "upd";
    private String cpid;
    private String upd;

    @Override
    public MgtvBaseParameter combineParams() {
        // The parent's return value is ignored and this object is returned instead, so the keys
        // put below land in the same object the parent filled.
        super.combineParams();

        put(FIELD_ACT, VALUE_ACT);


        put(FIELD_POS, VALUE_POS);
        String value = getValue();

        // getValue yields null when building the JSON failed, and then no value key is added at
        // all.
        if (!StringUtils.equalsNull(value)) {
            put(FIELD_VALUE, value);
        }

        return this;
    }

    /**
     * Puts cpid and upd into one fastjson JSONObject and serializes it. A JSONException is printed
     * and makes the result null.
     */
    private String getValue() {
        JSONObject jsonObject = new JSONObject();
        String result = null;

        try {
            jsonObject.put(FIELD_CPID, cpid);
            jsonObject.put(FIELD_UPD, upd);
            result = jsonObject.toJSONString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    public static class Builder {
        private String cpid;
        private String upd;

        public Builder cpid(String cpid) {
            this.cpid = cpid;
            return this;
        }

        public Builder upd(String upd) {
            this.upd = upd;
            return this;
        }

        /**
         * Copies the collected values straight into the new instance's private fields. Anything
         * never set on the builder stays null.
         */
        public DetailVipClickReportParameter build() {
            DetailVipClickReportParameter paramter = new DetailVipClickReportParameter();
            paramter.cpid = cpid;
            paramter.upd = upd;
            return paramter;
        }
    }

}
