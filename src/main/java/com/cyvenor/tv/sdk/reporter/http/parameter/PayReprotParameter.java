/*
 * Assembles the request parameters for a pay report. Callers chain Builder setters and call
 * build(), which copies each builder field into a new instance through the private constructor.
 * When the request is assembled, combineParams() first lets BaseReportParameter add its common
 * fields, then puts this report's own fields, adding a bid read from AdapterUserPayUtil, a fixed
 * isscan value and a unid chosen from whichever content id is set. This class puts none of its
 * fields until combineParams() runs, so builder values reach the request only through that call.
 */
package com.cyvenor.tv.sdk.reporter.http.parameter;

import com.cyvenor.tv.adapter.userpay.AdapterUserPayUtil;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.network.MgtvBaseParameter;

public class PayReprotParameter extends BaseReportParameter {
    private static final String FILED_P = "p";
    private static final String FILED_ACT = "act";
    private static final String FILED_VIPID = "vipid";
    private static final String FILED_FTYPE = "ftype";
    private static final String FILED_ISSCAN = "isscan";
    private static final String FILED_UNID = "unid";
    private static final String FILED_EXPVER = "expver";
    private static final String FILED_PP = "pp";
    private static final String FILED_BID = "bid";
    private static final String FILED_DEF = "def";
    private static final String FILED_CLOCATION = "clocation";
    private static final String FILED_ISAD = "isad";
    private static final String FILED_PP_ACTUAL = "pp_actual";
    private static final String FILED_C = "c";
    private static final String FILED_O = "o";
    private static final String FILED_PAGENAME = "pagename";
    /**
     * Prefix that getUnid() puts in front of the psid/opsid pair when that pair is the id used.
     */
    private static final String SID_HEAD = "0_0_";
    private static final String UNDER_LINE = "_";
    private static final String VALUE_ISSCAN = "1";
    /**
     * Public values for the act field; callers pass one of these to Builder.value(), since
     * combineParams() sends the value field under the act key.
     */
    public static final String VALUE_ACT_ORDER = "order";
    public static final String VALUE_ACT_ENTRANCE = "vip";
    private String proId;
    private String expver;
    private String price;
    private String priceActual;
    private String channel;
    private String orderId;
    private String pagename;
    private String ovid;
    private String oplid;
    private String lcid;
    private String olcid;
    private String actid;
    /**
     * Sent under the act key rather than under a key of its own name.
     */
    private String value;
    private String def;
    private String clocation;
    private String isad;
    private String vipid;
    private String ftype;
    private String psid;
    private String opsid;

    /**
     * Only Builder.build() calls this constructor, so every instance comes from a builder;
     * reassigning a builder field after build() does not change an instance already built.
     */
    private PayReprotParameter(Builder builder) {
        this.pagename = builder.pagename;
        this.ovid = builder.ovid;
        this.oplid = builder.oplid;
        this.lcid = builder.lcid;
        this.olcid = builder.olcid;
        this.actid = builder.actid;
        this.def = builder.def;
        this.clocation = builder.clocation;
        this.isad = builder.isad;
        this.vipid = builder.vipid;
        this.ftype = builder.ftype;
        this.psid = builder.psid;
        this.opsid = builder.opsid;
        this.value = builder.value;
        this.expver = builder.expver;
        this.proId = builder.proId;
        this.price = builder.price;
        this.priceActual = builder.priceActual;
        this.channel = builder.channel;
        this.orderId = builder.orderId;
    }

    @Override
    public MgtvBaseParameter combineParams() {
        // Runs the base class first so its common fields are in place before this report's fields
        // are added.
        super.combineParams();
        put(FILED_PAGENAME, pagename);
        // The bid is read from AdapterUserPayUtil each time parameters are combined, not captured
        // at build time.
        put(FILED_BID, AdapterUserPayUtil.getInstance().getBid());
        put(FILED_DEF, def);
        put(FILED_ACT, value);
        put(FILED_CLOCATION, clocation);
        put(FILED_ISAD, isad);
        put(FILED_VIPID, vipid);
        put(FILED_FTYPE, ftype);
        // isscan is always sent as "1", whatever the builder held.
        put(FILED_ISSCAN, VALUE_ISSCAN);
        put(FILED_UNID, getUnid());
        put(FILED_EXPVER, expver);
        put(FILED_P, proId);
        put(FILED_PP, price);
        put(FILED_PP_ACTUAL, priceActual);
        put(FILED_O, orderId);
        put(FILED_C, channel);
        return this;
    }

    /**
     * Returns the first id that StringUtils.equalsNull does not flag, in the order ovid, lcid,
     * actid, psid, and returns an empty string when all four are flagged. For example, ovid "123"
     * with oplid "45" gives "45_123"; with ovid empty and lcid "88" it gives "88".
     */
    private String getUnid() {
        String unid = "";
        if (!StringUtils.equalsNull(ovid)) {
            // oplid is joined to ovid without its own check, so only ovid decides whether this
            // branch is taken.
            unid = oplid + UNDER_LINE + ovid;
        } else if (!StringUtils.equalsNull(lcid)) {
            unid = lcid;
        } else if (!StringUtils.equalsNull(actid)) {
            unid = actid;
        } else if (!StringUtils.equalsNull(psid)) {
            // For example, psid "9" with opsid "7" gives "0_0_9_7".
            unid = SID_HEAD + psid + UNDER_LINE + opsid;
        }
        return unid;
    }


    /**
     * Each setter stores its value and returns the same builder, so calls can be chained in any
     * order; fields never set stay null.
     */
    public static class Builder {
        private String proId;
        private String expver;
        private String price;
        private String priceActual;
        private String channel;
        private String orderId;
        private String pagename;
        private String ovid;
        private String oplid;
        private String lcid;
        private String olcid;
        private String actid;
        private String value;
        private String def;
        private String clocation;
        private String isad;
        private String vipid;
        private String ftype;
        private String psid;
        private String opsid;

        public Builder price(String val) {
            price = val;
            return this;
        }

        public Builder orderId(String val) {
            orderId = val;
            return this;
        }

        public Builder channel(String val) {
            channel = val;
            return this;
        }

        public Builder priceActual(String val) {
            priceActual = val;
            return this;
        }

        public Builder proId(String val) {
            proId = val;
            return this;
        }

        public Builder expver(String val) {
            expver = val;
            return this;
        }

        public Builder value(String val) {
            value = val;
            return this;
        }

        public Builder pagename(String val) {
            pagename = val;
            return this;
        }

        public Builder ovid(String val) {
            ovid = val;
            return this;
        }

        public Builder oplid(String val) {
            oplid = val;
            return this;
        }

        public Builder lcid(String val) {
            lcid = val;
            return this;
        }

        public Builder olcid(String val) {
            olcid = val;
            return this;
        }

        public Builder actid(String val) {
            actid = val;
            return this;
        }

        public Builder def(String val) {
            def = val;
            return this;
        }

        public Builder clocation(String val) {
            clocation = val;
            return this;
        }

        public Builder isad(String val) {
            isad = val;
            return this;
        }

        public Builder vipid(String val) {
            vipid = val;
            return this;
        }

        public Builder ftype(String val) {
            ftype = val;
            return this;
        }

        public Builder psid(String val) {
            psid = val;
            return this;
        }

        public Builder opsid(String val) {
            opsid = val;
            return this;
        }

        /**
         * Can be called more than once; each call returns a new instance holding the builder's
         * current values.
         */
        public PayReprotParameter build() {
            return new PayReprotParameter(this);
        }
    }
}
