/*
 * Builds the periodic playback heartbeat report, which carries only the shared player fields. The
 * builder adds no fields of its own, and build copies the shared values through buildBaseData.
 * combineParams adds only the act value heartbeat after the base keys, leaving bid at 3.1.1.
 */
package com.cyvenor.tv.sdk.reporter.player.parameters;

import com.cyvenor.tv.base.network.MgtvBaseParameter;

/**
 * Has no instance state of its own; everything it sends comes from PlayerBaseReportParameter.
 */
public class PlayerHeartBeatReportParameter extends PlayerBaseReportParameter {




    /**
     * Exists only so the setters return this builder type and build creates a heartbeat object.
     * Each setter writes straight into the inherited protected fields and returns the same builder
     * for chaining.
     */
    public static class Builder extends PlayerBaseReportParameter.Builder {

        @Override
        public PlayerHeartBeatReportParameter.Builder setPagename(String pagename) {
            this.pagename = pagename;
            return this;
        }

        @Override
        public PlayerHeartBeatReportParameter.Builder setSuuid(String suuid) {
            this.suuid = suuid;
            return this;
        }

        @Override
        public PlayerHeartBeatReportParameter.Builder setDef(String def) {
            this.def = def;
            return this;
        }

        @Override
        public PlayerHeartBeatReportParameter.Builder setPay(String pay) {
            this.pay = pay;
            return this;
        }

        @Override
        public PlayerHeartBeatReportParameter.Builder setSovid(String sovid) {
            this.sovid = sovid;
            return this;
        }

        @Override
        public PlayerHeartBeatReportParameter.Builder setVid(String vid) {
            this.vid = vid;
            return this;
        }

        @Override
        public PlayerHeartBeatReportParameter.Builder setOvid(String ovid) {
            this.ovid = ovid;
            return this;
        }

        @Override
        public PlayerHeartBeatReportParameter.Builder setOplid(String oplid) {
            this.oplid = oplid;
            return this;
        }

        @Override
        public PlayerHeartBeatReportParameter.Builder setIdx(String idx) {
            this.idx = idx;
            return this;
        }

        @Override
        public PlayerHeartBeatReportParameter.Builder setSoplid(String soplid) {
            this.soplid = soplid;
            return this;
        }

        @Override
        public PlayerHeartBeatReportParameter.Builder setCid(String cid) {
            this.cid = cid;
            return this;
        }

        @Override
        public PlayerHeartBeatReportParameter.Builder setVts(String vts) {
            this.vts = vts;
            return this;
        }

        @Override
        public PlayerHeartBeatReportParameter.Builder setCt(String ct) {
            this.ct = ct;
            return this;
        }

        /**
         * Still overridden despite the deprecation on the base declaration, so the tpt key is
         * still sent with heartbeat reports.
         */
        @Override
        public PlayerHeartBeatReportParameter.Builder setTpt(String tpt) {
            this.tpt = tpt;
            return this;
        }

        @Override
        public PlayerHeartBeatReportParameter.Builder setCookie(String cookie) {
            this.cookie = cookie;
            return this;
        }

        @Override
        public PlayerHeartBeatReportParameter.Builder setGuid(String guid) {
            this.guid = guid;
            return this;
        }

        @Override
        public PlayerHeartBeatReportParameter.Builder setPlid(String plid) {
            this.plid = plid;
            return this;
        }

        @Override
        public PlayerHeartBeatReportParameter.Builder setPt(String pt) {
            this.pt = pt;
            return this;
        }

        @Override
        public PlayerHeartBeatReportParameter.Builder setBdid(String bdid) {
            this.bdid = bdid;
            return this;
        }

        @Override
        public PlayerHeartBeatReportParameter.Builder setBsid(String bsid) {
            this.bsid = bsid;
            return this;
        }

        @Override
        public PlayerHeartBeatReportParameter.Builder setIsad(String isad) {
            this.isad = isad;
            return this;
        }

        @Override
        public PlayerHeartBeatReportParameter.Builder setIstry(String istry) {
            this.istry = istry;
            return this;
        }

        @Override
        public PlayerHeartBeatReportParameter.Builder setAp(String ap) {
            this.ap = ap;
            return this;
        }

        @Override
        public PlayerHeartBeatReportParameter.Builder setCf(String cf) {
            this.cf = cf;
            return this;
        }

        @Override
        public PlayerHeartBeatReportParameter.Builder setCpn(String cpn) {
            this.cpn = cpn;
            return this;
        }

        @Override
        public PlayerHeartBeatReportParameter build() {
            // buildBaseData is the only source of the shared values. Without this call, every
            // shared key in the heartbeat report would be null.
            PlayerHeartBeatReportParameter parameter = new PlayerHeartBeatReportParameter();
            buildBaseData(parameter);
            return parameter;
        }
    }


    @Override
    public MgtvBaseParameter combineParams() {
        super.combineParams();
        // The act value is read straight from the constant, not from an instance field as in the
        // buffer and drag reports, so there is no field that could change it.
        put(FIELD_ACT, PlayerReportConstant.PLAYER_ACT_HEART_BEAT);
        return this;
    }


}
