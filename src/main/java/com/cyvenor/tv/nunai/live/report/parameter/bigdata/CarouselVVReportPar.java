/*
 * Builds the play report for carousel playback, sent with act "play". A Builder collects the base
 * carousel fields plus seven play-specific fields. build copies all seven onto a new
 * CarouselVVReportPar before calling buildBaseData. combineParams puts the base keys first, then
 * act and the seven fields. Four of the play setters return void, so those values must be set in
 * separate statements rather than inside a chain.
 */
package com.cyvenor.tv.nunai.live.report.parameter.bigdata;

import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.nunai.live.report.parameter.base.CarouselBaseReportPar;

/**
 * 轮播播放上报
 */

public class CarouselVVReportPar extends CarouselBaseReportPar {

    private static final String FIELD_PLAYSRC = "playsrc";
    private static final String FIELD_PURL = "purl";
    private static final String FIELD_FPID = "fpid";
    private static final String FIELD_FPN = "fpn";
    private static final String FIELD_REF = "ref";
    private static final String FIELD_URL = "url";
    private static final String FIELD_ACP = "acp";

    /**
     * Set only by Builder.build. Each is put under the key in its matching FIELD_ constant and
     * stays null in the report when its setter was not called.
     */
    private String playsrc;
    private String purl;
    private String fpid;
    private String fpn;
    private String ref;
    private String url;
    private String acp;

    @Override
    public MgtvBaseParameter combineParams() {
        // Base keys go in first. The seven play keys put after act are all distinct, so their
        // order among themselves does not change the resulting key set.
        super.combineParams();
        put("act", "play");
        put(FIELD_FPID, fpid);
        put(FIELD_FPN, fpn);
        put(FIELD_PLAYSRC, playsrc);
        put(FIELD_PURL, purl);
        put(FIELD_URL, url);
        put(FIELD_REF, ref);
        put(FIELD_ACP, acp);
        return this;
    }

    /**
     * Inherited setters are overridden to return this Builder, so a chain can continue into
     * setFpid, setFpn and setAcp.
     */
    public static class Builder extends CarouselBaseReportPar.Builder {
        private String playsrc;
        private String purl;
        private String fpid;
        private String fpn;
        private String ref;
        private String url;
        private String acp;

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

        /**
         * Returns void, unlike the other setters, so it ends a chain; the same holds for setUrl,
         * setRef and setPurl below. For example, builder.setVid(v).setFpid(f) works, but
         * builder.setPlaysrc(p).setFpid(f) does not compile.
         */
        public void setPlaysrc(String playsrc) {
            this.playsrc = playsrc;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setRef(String ref) {
            this.ref = ref;
        }

        public void setPurl(String purl) {
            this.purl = purl;
        }

        /**
         * Returns this Builder so it can be chained, as can setFpn and setAcp.
         */
        public Builder setFpid(String fpid) {
            this.fpid = fpid;
            return this;
        }

        public Builder setFpn(String fpn) {
            this.fpn = fpn;
            return this;
        }

        public Builder setAcp(String acp) {
            this.acp = acp;
            return this;
        }

        @Override
        public CarouselVVReportPar build() {
            // All seven play fields are copied and never cleared on the builder. A Builder reused
            // after build therefore passes the same values to the next report unless the setters
            // are called again.
            CarouselVVReportPar parameter = new CarouselVVReportPar();
            parameter.playsrc = playsrc;
            parameter.purl = purl;
            parameter.fpid = fpid;
            parameter.fpn = fpn;
            parameter.ref = ref;
            parameter.url = url;
            parameter.acp = acp;
            buildBaseData(parameter);
            return parameter;
        }
    }
}
