/*
 * Builds the playback buffering report. The builder collects the shared player fields plus the
 * buffer type (bftype) and duration (td), and build copies them into a new parameter.
 * combineParams then adds bftype, td, act and a buffer-specific bid after the shared keys. Setters
 * return the buffer builder so calls can be chained, except setIstry and setAp, whose declared
 * return type is the base builder.
 */
package com.cyvenor.tv.sdk.reporter.player.parameters;

import com.cyvenor.tv.base.network.MgtvBaseParameter;

public class PlayerBufferReportParameter extends PlayerBaseReportParameter {


    private String bftype;
    private String td;

    /**
     * An instance field rather than a constant, set to "buffer" when the object is created.
     * combineParams sends whatever it holds under the act key.
     */
    protected String act = PlayerReportConstant.PLAYER_ACT_BUFFER;

    /**
     * Public so callers can read the bid that buffer reports carry; it differs from the 3.1.1 that
     * the base class writes.
     */
    public final static String BUFFER_PLAYER_BID = "3.1.6";


    /**
     * Keeps td and bftype in its own private fields next to the inherited shared ones, and only
     * build reads them.
     */
    public static class Builder extends PlayerBaseReportParameter.Builder {
        private String td;
        private String bftype;

        @Override
        public PlayerBufferReportParameter.Builder setPagename(String pagename) {
            this.pagename = pagename;
            return this;
        }

        @Override
        public PlayerBufferReportParameter.Builder setSuuid(String suuid) {
            this.suuid = suuid;
            return this;
        }

        @Override
        public PlayerBufferReportParameter.Builder setDef(String def) {
            this.def = def;
            return this;
        }

        @Override
        public PlayerBufferReportParameter.Builder setPay(String pay) {
            this.pay = pay;
            return this;
        }

        @Override
        public PlayerBufferReportParameter.Builder setSovid(String sovid) {
            this.sovid = sovid;
            return this;
        }

        @Override
        public PlayerBufferReportParameter.Builder setVid(String vid) {
            this.vid = vid;
            return this;
        }

        @Override
        public PlayerBufferReportParameter.Builder setOvid(String ovid) {
            this.ovid = ovid;
            return this;
        }

        @Override
        public PlayerBufferReportParameter.Builder setOplid(String oplid) {
            this.oplid = oplid;
            return this;
        }

        @Override
        public PlayerBufferReportParameter.Builder setIdx(String idx) {
            this.idx = idx;
            return this;
        }

        @Override
        public PlayerBufferReportParameter.Builder setSoplid(String soplid) {
            this.soplid = soplid;
            return this;
        }

        @Override
        public PlayerBufferReportParameter.Builder setCid(String cid) {
            this.cid = cid;
            return this;
        }

        @Override
        public PlayerBufferReportParameter.Builder setVts(String vts) {
            this.vts = vts;
            return this;
        }

        @Override
        public PlayerBufferReportParameter.Builder setCt(String ct) {
            this.ct = ct;
            return this;
        }

        @Override
        public PlayerBufferReportParameter.Builder setTpt(String tpt) {
            this.tpt = tpt;
            return this;
        }

        @Override
        public PlayerBufferReportParameter.Builder setCookie(String cookie) {
            this.cookie = cookie;
            return this;
        }

        @Override
        public PlayerBufferReportParameter.Builder setGuid(String guid) {
            this.guid = guid;
            return this;
        }

        @Override
        public PlayerBufferReportParameter.Builder setPlid(String plid) {
            this.plid = plid;
            return this;
        }

        @Override
        public PlayerBufferReportParameter.Builder setPt(String pt) {
            this.pt = pt;
            return this;
        }

        @Override
        public PlayerBufferReportParameter.Builder setBdid(String bdid) {
            this.bdid = bdid;
            return this;
        }

        @Override
        public PlayerBufferReportParameter.Builder setBsid(String bsid) {
            this.bsid = bsid;
            return this;
        }

        @Override
        public PlayerBufferReportParameter.Builder setIsad(String isad) {
            this.isad = isad;
            return this;
        }

        /**
         * The declared return type is the base builder. A chain that continues after this call can
         * no longer reach setTd or setBftype, and build is typed only as
         * PlayerBaseReportParameter, unless the result is cast. Call those setters first, or keep
         * the builder in a variable.
         */
        @Override
        public PlayerBaseReportParameter.Builder setIstry(String istry) {
            this.istry = istry;
            return this;
        }

        /**
         * Like setIstry, this returns the base builder type, so buffer-only setters must come
         * before it in a chain.
         */
        @Override
        public PlayerBaseReportParameter.Builder setAp(String ap) {
            this.ap = ap;
            return this;
        }

        @Override
        public PlayerBufferReportParameter.Builder setCf(String cf) {
            this.cf = cf;
            return this;
        }

        @Override
        public PlayerBufferReportParameter.Builder setCpn(String cpn) {
            this.cpn = cpn;
            return this;
        }

        public PlayerBufferReportParameter.Builder setTd(String td) {
            this.td = td;
            return this;
        }

        public PlayerBufferReportParameter.Builder setBftype(String bftype) {
            this.bftype = bftype;
            return this;
        }

        @Override
        public PlayerBufferReportParameter build() {
            // The extra fields are filled before buildBaseData; the order does not matter because
            // the two steps write different fields.
            PlayerBufferReportParameter parameter = new PlayerBufferReportParameter();
            parameter.bftype = bftype;
            parameter.td = td;
            buildBaseData(parameter);
            return parameter;
        }
    }


    @Override
    public MgtvBaseParameter combineParams() {
        // The shared keys, including bid 3.1.1, are written first and the puts below run after
        // them.
        super.combineParams();

        put(FIELD_BFTYPE, bftype);
        put(FIELD_TD, td);
        put(FIELD_ACT, act);
        // Written after the base bid, so if put replaces an existing key, this report carries
        // 3.1.6 instead of 3.1.1.
        put(FIELD_BID, BUFFER_PLAYER_BID);

        return this;
    }

    //d f 缓冲方式
    private static final String FIELD_BFTYPE = "bftype";
    //d f [停留时长]
    private static final String FIELD_TD = "td";

    //d f 目前为3.1.6
    private static final String FIELD_BID = "bid";

}
