/*
 * Builds a page-view report that becomes either a plain "pv" event or a "stay" event, depending on
 * staytime. The Builder copies fifteen string fields into a new instance and fills fpn from
 * ReportCacheManager when the caller gave none. combineParams then adds the superclass entries and
 * puts the page fields as given. Finally it picks act and bid from the parsed stay time and adds
 * staytime only for a stay event.
 */
package com.cyvenor.tv.sdk.reporter.http.parameter;

import com.cyvenor.tv.base.core.ReportCacheManager;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.network.MgtvBaseParameter;

public class PVReportParameter extends BaseReportParameter {
    protected static final String FIELD_ACT = "act";

    public static final String VALUE_ACT_STAY = "stay";
    public static final String VALUE_ACT_PV = "pv";
    private static final String VALUE_BID_STAY = "3.1.13";
    private static final String VALUE_BID_PV = "3.1.12";
    /**
     * Upper bound for staytime, 3600 * 24 * 1000 = 86,400,000. Any larger value is treated as
     * having no stay time.
     */
    private static final long STAYTIME_LIMITE = 3600 * 24 * 1000;

    private static final String FIELD_COOKIE = "cookie";
    private static final String FIELD_PT = "pt";
    private static final String FIELD_BDID = "bdid";
    private static final String FIELD_STAY_TIME = "staytime";
    private static final String FIELD_FPID = "fpid";
    private static final String FIELD_CPN = "cpn";
    private static final String FIELD_FPN = "fpn";
    private static final String FIELD_CPID = "cpid";
    private static final String FIELD_LOT = "lot";
    private static final String FIELD_BSID = "bsid";
    private static final String FIELD_FPA = "fpa";
    private static final String FIELD_CMA = "cma";
    private static final String FIELD_FTL = "ftl";
    private static final String FIELD_CTL = "ctl";
    private static final String FIELD_FPT = "fpt";
    private static final String FIELD_BID = "bid";
    public static final String VALUE_LOT_1 = "1";
    public static final String VALUE_LOT_2 = "2";

    private String cpn;
    private String cpid;
    private String cookie;
    private String staytime;
    private String fpid;
    private String fpn;
    private String lot;
    private String bdid;
    private String fpa;
    private String cma;
    private String ftl;
    private String ctl;
    private String pt;
    private String fpt;
    private String bsid;

    @Override
    public MgtvBaseParameter combineParams() {
        super.combineParams();
        // These fields are put exactly as the builder left them, null included. staytime is not
        // among them because it is written only in the stay branch below.
        put(FIELD_BDID, bdid);
        put(FIELD_BSID, bsid);
        put(FIELD_CMA, cma);
        put(FIELD_COOKIE, cookie);
        put(FIELD_CPID, cpid);
        put(FIELD_CPN, cpn);
        put(FIELD_CTL, ctl);
        put(FIELD_FPA, fpa);
        put(FIELD_FPID, fpid);
        put(FIELD_FPN, fpn);
        put(FIELD_FPT, fpt);
        put(FIELD_FTL, ftl);
        put(FIELD_LOT, lot);
        put(FIELD_PT, pt);

        try {
            // parseStayTime decides the event type. "5000" parses to 5000, giving act "stay", bid
            // "3.1.13" and staytime 5000 stored as a long. "0", a non-numeric string or "90000000"
            // (above the limit) each yield 0, giving act "pv" and bid "3.1.12" with no staytime
            // entry.
            long tempTime = parseStayTime(staytime);
            if (tempTime <= 0) {
                put(FIELD_ACT, "pv");
                put(FIELD_BID, VALUE_BID_PV);
            } else {
                put(FIELD_ACT, VALUE_ACT_STAY);
                put(FIELD_BID, VALUE_BID_STAY);
                put(FIELD_STAY_TIME, tempTime);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * Parses the string twice, once for the limit test and once for the result. Numeric input up
     * to 86,400,000 is returned as is; everything else becomes 0, which combineParams treats as a
     * page view.
     */
    private long parseStayTime(String staytime){
        return  StringUtils.isNumeric(staytime) && Long.parseLong(staytime) <= STAYTIME_LIMITE ? Long.parseLong(staytime) : 0;
    }

    public static class Builder {
        private String cpn;
        private String cpid;
        private String cookie;
        private String staytime;
        private String fpid;
        private String fpn;
        private String lot;
        private String bdid;
        private String fpa;
        private String cma;
        private String ftl;
        private String ctl;
        private String pt;
        private String fpt;
        private String bsid;

        public Builder setCookie(String cookie) {
            this.cookie = cookie;
            return this;
        }

        public Builder setPt(String pt) {
            this.pt = pt;
            return this;
        }

        public Builder setBdid(String bdid) {
            this.bdid = bdid;
            return this;
        }

        public Builder setBsid(String bsid) {
            this.bsid = bsid;
            return this;
        }

        public Builder setFpid(String fpid) {
            this.fpid = fpid;
            return this;
        }

        public Builder setFpn(String fpn) {
            this.fpn = fpn;
            return this;
        }

        public Builder setCpn(String cpn) {
            this.cpn = cpn;
            return this;
        }

        public Builder setCpid(String cpid) {
            this.cpid = cpid;
            return this;
        }

        public Builder setStaytime(String staytime) {
            this.staytime = staytime;
            return this;
        }

        public Builder setLot(String lot) {
            this.lot = lot;
            return this;
        }

        public Builder setFpa(String fpa) {
            this.fpa = fpa;
            return this;
        }

        public Builder setCma(String cma) {
            this.cma = cma;
            return this;
        }

        public Builder setFtl(String ftl) {
            this.ftl = ftl;
            return this;
        }

        public Builder setCtl(String ctl) {
            this.ctl = ctl;
            return this;
        }

        public Builder setFpt(String fpt) {
            this.fpt = fpt;
            return this;
        }

        public PVReportParameter build() {
            // build() creates a fresh instance and assigns its private fields directly, because
            // the class has no constructor that takes these values.
            PVReportParameter reportParameter = new PVReportParameter();
            reportParameter.cpn = cpn;
            // Only null triggers the cache lookup, so an empty string is kept. The cached value is
            // also written back into the builder's own fpn field, so a later build() on the same
            // builder reuses it instead of reading ReportCacheManager again.
            if (fpn == null) {
                fpn = ReportCacheManager.getInstance().getFpn();
            }
            reportParameter.fpn = fpn;
            reportParameter.cpid = cpid;
            reportParameter.cookie = cookie;
            reportParameter.bdid = bdid;
            reportParameter.staytime = staytime;
            reportParameter.fpid = fpid;
            reportParameter.lot = lot;
            reportParameter.fpa = fpa;
            reportParameter.cma = cma;
            reportParameter.ftl = ftl;
            reportParameter.ctl = ctl;
            reportParameter.pt = pt;
            reportParameter.fpt = fpt;
            reportParameter.bdid = bdid;
            reportParameter.bsid = bsid;
            return reportParameter;
        }
    }
}
