/*
 * Builds the playback-stop report for carousel playback. A Builder collects the base carousel
 * fields and td through chained setters. build copies td onto a new CarouselStopReportPar and
 * passes it to buildBaseData. combineParams then adds act "stop" and td after the base keys;
 * unlike the buffer report, it puts no bid of its own.
 */
package com.cyvenor.tv.nunai.live.report.parameter.bigdata;

import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.nunai.live.report.parameter.base.CarouselBaseReportPar;

/**
 * 播放结束上报
 */

public class CarouselStopReportPar extends CarouselBaseReportPar {
    private static final String FIELD_TD = "td";
    /**
     * Written only by Builder.build, which can reach this private field because Builder is nested
     * in this class. There is no other setter.
     */
    private String td;

    @Override
    public MgtvBaseParameter combineParams() {
        // Called first so the base keys exist before act and td are added. The returned object is
        // this same parameter.
        super.combineParams();
        put("act", "stop");
        put(FIELD_TD, td);
        return this;
    }

    /**
     * Overrides each base setter to return this Builder, so setTd can follow any of them in one
     * chain.
     */
    public static class Builder extends CarouselBaseReportPar.Builder {

        /**
         * Held until build. It stays null in the built report if setTd is never called.
         */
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

        @Override
        public CarouselStopReportPar build() {
            // Copies the only stop-specific field, then hands the object to buildBaseData for the
            // fields kept by the base builder.
            CarouselStopReportPar parameter = new CarouselStopReportPar();
            parameter.td = td;
            buildBaseData(parameter);
            return parameter;
        }
    }
}
