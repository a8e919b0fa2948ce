/*
 * Builds a store-display report. The Builder gathers value, msg and source, and the private
 * constructor copies them. combineParams adds the superclass entries, the bid from
 * AdapterUserPayUtil, the fixed act "show_store" and the three values, URL-encoding msg when it is
 * non-empty. VALUE_SHOW_STORE_SUC "0" and VALUE_SHOW_STORE_FAIL "1" are public values intended for
 * value.
 */
package com.cyvenor.tv.sdk.reporter.http.parameter;

import com.cyvenor.tv.adapter.userpay.AdapterUserPayUtil;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.network.MgtvBaseParameter;

import java.net.URLEncoder;

public class PayOrderReportParamter extends BaseReportParameter {
    private static final String VALUE_UTF_8 = "UTF-8";
    private static final String FILED_BID = "bid";
    private static final String FILED_ACT = "act";
    private static final String FILED_MSG = "msg";
    private static final String FILED_VALUE = "value";
    private static final String FILED_SOURCE = "source";

    private static final String VALUE_SHOW_STORE = "show_store";
    public static final String VALUE_SHOW_STORE_SUC = "0";
    public static final String VALUE_SHOW_STORE_FAIL = "1";

    private String value;
    private String msg;
    private String source;

    private PayOrderReportParamter(Builder builder) {
        value = builder.value;
        msg = builder.msg;
        source = builder.source;
    }

    @Override
    public MgtvBaseParameter combineParams() {
        super.combineParams();
        put(FILED_BID, AdapterUserPayUtil.getInstance().getBid());
        put(FILED_ACT, VALUE_SHOW_STORE);
        put(FILED_VALUE, value);

        // The encoded text is saved back into the msg field, so each further call to combineParams
        // encodes it again: "a b" becomes "a+b" and then "a%2Bb". If encoding throws, msg keeps
        // its previous text and is still put.
        if (!StringUtils.equalsNull(msg))
            try {
                msg = URLEncoder.encode(msg, VALUE_UTF_8);
            } catch (Exception e) {
                e.printStackTrace();
            }
        put(FILED_MSG, msg);

        put(FILED_SOURCE, source);
        return this;
    }

    public static class Builder {
        private String value;
        private String msg;
        private String source;

        public Builder value(String value) {
            this.value = value;
            return this;
        }

        public Builder msg(String message) {
            this.msg = message;
            return this;
        }


        public Builder source(String source) {
            this.source = source;
            return this;
        }

        public PayOrderReportParamter build() {
            return new PayOrderReportParamter(this);
        }
    }
}
