/*
 * Builds the heartbeat report for carousel playback by reusing the buffer report's key set and
 * replacing two of its values. combineParams lets CarouselBufferReportPar.combineParams put bid
 * "3.1.6", bftype, td and act "buffer", then puts act "heartbeat" and bid "3.1.1" under the same
 * keys. Its Builder extends the base carousel builder rather than the buffer builder. So it has no
 * setTd or setBftype, and the built object's bftype and td stay null.
 */
package com.cyvenor.tv.nunai.live.report.parameter.bigdata;

import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.nunai.live.report.parameter.base.CarouselBaseReportPar;

/**
 * 心跳上报
 */

public class CarouselHeartBeatReportPar extends CarouselBufferReportPar {

    @Override
    public MgtvBaseParameter combineParams() {
        // The order matters. The two puts below reuse keys the buffer class has just written, so
        // if put replaces an existing key they must come after this call to take effect.
        super.combineParams();
        put("act", "heartbeat");
        put("bid","3.1.1");
        return this;
    }

    /**
     * Overrides each inherited setter only to return this Builder type, which keeps chained calls
     * typed to the heartbeat builder.
     */
    public static class Builder extends CarouselBaseReportPar.Builder {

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
        @Override
        public CarouselHeartBeatReportPar build() {
            // Nothing beyond the base fields is copied, since this builder holds no fields of its
            // own.
            CarouselHeartBeatReportPar parameter = new CarouselHeartBeatReportPar();
            buildBaseData(parameter);
            return parameter;
        }
    }
}
