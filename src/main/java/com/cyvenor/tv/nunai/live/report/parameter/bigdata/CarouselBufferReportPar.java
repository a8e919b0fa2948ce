/*
 * Builds the parameter set for a carousel buffering report. A caller fills a Builder through
 * chained setters. build copies bftype and td onto a new CarouselBufferReportPar and leaves the
 * shared carousel fields to buildBaseData. combineParams later puts the base keys first, then bid,
 * bftype, td and act. CarouselHeartBeatReportPar extends this class and depends on this
 * combineParams running before its own puts.
 */
package com.cyvenor.tv.nunai.live.report.parameter.bigdata;

import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.nunai.live.report.parameter.base.CarouselBaseReportPar;

/**
 * 缓冲上报
 */

public class CarouselBufferReportPar extends CarouselBaseReportPar {
    /**
     * Sent as the bid key. A subclass that puts its own bid must do so after calling
     * super.combineParams, because this value is written there.
     */
    private static final String VALUE_BID = "3.1.6";
    private static final String FIELD_BFTYPE = "bftype";
    private static final String FIELD_TD = "td";

    private String bftype;
    private String td;
    /**
     * Protected and set to "buffer" when the object is created. Nothing in this class changes it,
     * so act goes out as "buffer" unless a subclass puts the key again after super.combineParams.
     */
    protected String act = "buffer";

    @Override
    public MgtvBaseParameter combineParams() {
        // Runs first so the base keys are in place before the buffer-specific ones are added. The
        // method returns this same object, so the caller can use the result directly.
        super.combineParams();
        put("bid", VALUE_BID);
        put(FIELD_BFTYPE,bftype);
        put(FIELD_TD,td);
        put("act",act);
        return this;
    }

    /**
     * Each inherited setter is overridden to return this Builder type. That lets a chain such as
     * setVid(v).setTd(t) still reach setTd and setBftype after a base setter.
     */
    public static class Builder extends CarouselBaseReportPar.Builder {

        private String bftype;
        private String td;

        @Override
        public Builder setPagename(String pagename) {
            this.pagename = pagename;
            return this;
        }

        @Override
        public Builder setSuuid(String suuid) {
            this.suuid = suuid;
            return this;
        }

        @Override
        public Builder setDef(String def) {
            this.def = def;
            return this;
        }

        @Override
        public Builder setPay(String pay) {
            this.pay = pay;
            return this;
        }

        @Override
        public Builder setVid(String vid) {
            this.vid = vid;
            return this;
        }

        @Override
        public Builder setOvid(String ovid) {
            this.ovid = ovid;
            return this;
        }

        @Override
        public Builder setOplid(String oplid) {
            this.oplid = oplid;
            return this;
        }

        @Override
        public Builder setIdx(String idx) {
            this.idx = idx;
            return this;
        }

        @Override
        public Builder setCid(String cid) {
            this.cid = cid;
            return this;
        }

        @Override
        public Builder setVts(String vts) {
            this.vts = vts;
            return this;
        }

        @Override
        public Builder setCt(String ct) {
            this.ct = ct;
            return this;
        }

        @Override
        public Builder setTpt(String tpt) {
            this.tpt = tpt;
            return this;
        }

        @Override
        public Builder setCookie(String cookie) {
            this.cookie = cookie;
            return this;
        }

        @Override
        public Builder setPlid(String plid) {
            this.plid = plid;
            return this;
        }

        @Override
        public Builder setPt(String pt) {
            this.pt = pt;
            return this;
        }

        @Override
        public Builder setBdid(String bdid) {
            this.bdid = bdid;
            return this;
        }

        @Override
        public Builder setBsid(String bsid) {
            this.bsid = bsid;
            return this;
        }

        @Override
        public Builder setIsad(String isad) {
            this.isad = isad;
            return this;
        }

        public Builder setTd(String td) {
            this.td = td;
            return this;
        }

        public Builder setBftype(String bftype) {
            this.bftype = bftype;
            return this;
        }

        @Override
        public CarouselBufferReportPar build() {
            // The two buffer fields are private to the outer class and are copied here directly.
            // The fields set through the inherited setters are left to buildBaseData.
            CarouselBufferReportPar parameter = new CarouselBufferReportPar();
            parameter.bftype = bftype;
            parameter.td = td;
            buildBaseData(parameter);
            return parameter;
        }
    }
}
