/*
 * Builds the playback drag report. The builder gathers the shared player fields plus td and et,
 * the drag end position. build copies them into a new parameter through buildBaseData, and
 * combineParams appends td, act and et after the shared keys. Unlike the buffer report, it writes
 * no bid of its own, so it is sent with the base value 3.1.1.
 */
package com.cyvenor.tv.sdk.reporter.player.parameters;

import com.cyvenor.tv.base.network.MgtvBaseParameter;

public class PlayerDragReportParameter extends PlayerBaseReportParameter {


    private String td;
    private String et;


    /**
     * An instance field set to "drag" when the object is created. combineParams sends it under the
     * protected act key declared in the base class.
     */
    protected String act = PlayerReportConstant.PLAYER_ACT_DRAG;

    /**
     * Every overridden setter returns this drag builder, so chaining in any order still reaches
     * setTd, setEt and the drag-typed build.
     */
    public static class Builder extends PlayerBaseReportParameter.Builder {
        private String td;
        private String et;

        @Override
        public PlayerDragReportParameter.Builder setPagename(String pagename) {
            this.pagename = pagename;
            return this;
        }

        @Override
        public PlayerDragReportParameter.Builder setSuuid(String suuid) {
            this.suuid = suuid;
            return this;
        }

        @Override
        public PlayerDragReportParameter.Builder setDef(String def) {
            this.def = def;
            return this;
        }

        @Override
        public PlayerDragReportParameter.Builder setPay(String pay) {
            this.pay = pay;
            return this;
        }

        @Override
        public PlayerDragReportParameter.Builder setSovid(String sovid) {
            this.sovid = sovid;
            return this;
        }

        @Override
        public PlayerDragReportParameter.Builder setVid(String vid) {
            this.vid = vid;
            return this;
        }

        @Override
        public PlayerDragReportParameter.Builder setOvid(String ovid) {
            this.ovid = ovid;
            return this;
        }

        @Override
        public PlayerDragReportParameter.Builder setOplid(String oplid) {
            this.oplid = oplid;
            return this;
        }

        @Override
        public PlayerDragReportParameter.Builder setIdx(String idx) {
            this.idx = idx;
            return this;
        }

        @Override
        public PlayerDragReportParameter.Builder setSoplid(String soplid) {
            this.soplid = soplid;
            return this;
        }

        @Override
        public PlayerDragReportParameter.Builder setCid(String cid) {
            this.cid = cid;
            return this;
        }

        @Override
        public PlayerDragReportParameter.Builder setVts(String vts) {
            this.vts = vts;
            return this;
        }

        @Override
        public PlayerDragReportParameter.Builder setCt(String ct) {
            this.ct = ct;
            return this;
        }

        /**
         * Still implemented even though the base declaration is deprecated; the value reaches the
         * tpt key through buildBaseData.
         */
        @Override
        public PlayerDragReportParameter.Builder setTpt(String tpt) {
            this.tpt = tpt;
            return this;
        }

        @Override
        public PlayerDragReportParameter.Builder setCookie(String cookie) {
            this.cookie = cookie;
            return this;
        }

        @Override
        public PlayerDragReportParameter.Builder setGuid(String guid) {
            this.guid = guid;
            return this;
        }

        @Override
        public PlayerDragReportParameter.Builder setPlid(String plid) {
            this.plid = plid;
            return this;
        }

        @Override
        public PlayerDragReportParameter.Builder setPt(String pt) {
            this.pt = pt;
            return this;
        }

        @Override
        public PlayerDragReportParameter.Builder setBdid(String bdid) {
            this.bdid = bdid;
            return this;
        }

        @Override
        public PlayerDragReportParameter.Builder setBsid(String bsid) {
            this.bsid = bsid;
            return this;
        }

        @Override
        public PlayerDragReportParameter.Builder setIsad(String isad) {
            this.isad = isad;
            return this;
        }

        @Override
        public PlayerDragReportParameter.Builder setIstry(String istry) {
            this.istry = istry;
            return this;
        }

        @Override
        public PlayerDragReportParameter.Builder setAp(String ap) {
            this.ap = ap;
            return this;
        }

        @Override
        public PlayerDragReportParameter.Builder setCf(String cf) {
            this.cf = cf;
            return this;
        }

        @Override
        public PlayerDragReportParameter.Builder setCpn(String cpn) {
            this.cpn = cpn;
            return this;
        }

        /**
         * td and et are kept only on this builder and copied into the report by build;
         * buildBaseData does not handle them.
         */
        public PlayerDragReportParameter.Builder setTd(String td) {
            this.td = td;
            return this;
        }

        public PlayerDragReportParameter.Builder setEt(String et) {
            this.et = et;
            return this;
        }

        @Override
        public PlayerDragReportParameter build() {
            // Each call makes a new object, so one builder can produce several reports. Setter
            // calls made later do not change reports that were already built, because the String
            // values were copied into their fields.
            PlayerDragReportParameter parameter = new PlayerDragReportParameter();
            parameter.td = td;
            parameter.et = et;
            buildBaseData(parameter);
            return parameter;
        }
    }


    @Override
    public MgtvBaseParameter combineParams() {
        // The shared keys and bid 3.1.1 are written first, then the drag keys follow.
        super.combineParams();

        put(FIELD_TD, td);
        put(FIELD_ACT, act);
        put(FIELD_ET,et);

        return this;
    }


//d f [停留时长]
    private static final String FIELD_TD = "td";

    //d f 拖拽的终点位置
    private static final String FIELD_ET = "et";
}
