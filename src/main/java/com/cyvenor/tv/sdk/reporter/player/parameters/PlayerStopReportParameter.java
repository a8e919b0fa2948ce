/*
 * Builds the parameter set for a player report whose act is stop, with one extra field, td, on top
 * of what PlayerBaseReportParameter supplies. A caller fills a PlayerStopReportParameter.Builder
 * through chained setters and calls build to get a new instance. That instance has td copied in
 * and the base data applied through buildBaseData. Later, combineParams on that instance writes
 * the fields out through put. The builder and the built object each hold their own td, so changing
 * the builder after build does not alter an instance already built.
 */
package com.cyvenor.tv.sdk.reporter.player.parameters;

import com.cyvenor.tv.base.network.MgtvBaseParameter;

/**
 * 播放组件上报：播放停止数据上报
 */
public class PlayerStopReportParameter extends PlayerBaseReportParameter {
    /**
     * Key under which combineParams writes td; the value stored under it comes from the td field
     * below.
     */
    private static final String FIELD_TD = "td";
    /**
     * Only set by Builder.build; it stays null when the builder's setTd was never called, and that
     * null is passed to put as is.
     */
    private String td;

    /**
     * 组合好所有参数
     */

    @Override
    public MgtvBaseParameter combineParams() {
        // Runs the base class's combination first so the shared player fields are written before
        // the stop-specific ones; the method returns this, so the same object carries both base
        // and stop fields.
        super.combineParams();
        // Marks the record as a stop event; the value is fixed and the builder has no setter for
        // it.
        put("act", "stop");
        put(FIELD_TD, td);
        return this;
    }

    /**
     * Each setter below overrides the base builder's setter only to narrow the return type to this
     * Builder, so a chain such as setVid(...).setTd(...) compiles; without the override the chain
     * would be typed as the base builder and setTd would not be reachable.
     */
    public static class Builder extends PlayerBaseReportParameter.Builder {
        /**
         * Held here until build copies it onto the new parameter object.
         */
        private String td;

        /**
         * 上报的页面
         *
         * @param pagename 页面id
         * @return
         */
        @Override
        public Builder setPagename(String pagename) {
            // Base-builder fields like pagename are assigned directly; the setters do no checking,
            // so null or empty values are stored unchanged.
            this.pagename = pagename;
            return this;
        }

        /**
         * 播放uuid
         *
         * @param suuid
         * @return
         */
        @Override
        public Builder setSuuid(String suuid) {
            this.suuid = suuid;
            return this;
        }

        /**
         * 清晰度
         *
         * @param def
         * @return
         */
        @Override
        public Builder setDef(String def) {
            this.def = def;
            return this;
        }

        /**
         * PayType
         *
         * @param pay 用户类型
         * @return
         */
        @Override
        public Builder setPay(String pay) {
            this.pay = pay;
            return this;
        }

        /**
         * 视频源Id
         *
         * @param sovid
         * @return
         */
        @Override
        public Builder setSovid(String sovid) {
            this.sovid = sovid;
            return this;
        }

        /**
         * 视频ID
         *
         * @param vid
         * @return
         */
        @Override
        public Builder setVid(String vid) {
            this.vid = vid;
            return this;
        }

        /**
         * 节目原始视频ID
         *
         * @param ovid
         * @return
         */
        @Override
        public Builder setOvid(String ovid) {
            this.ovid = ovid;
            return this;
        }

        /**
         * 片单源id
         *
         * @param oplid
         * @return
         */
        @Override
        public Builder setOplid(String oplid) {
            this.oplid = oplid;
            return this;
        }

        /**
         * 分集序号
         *
         * @param idx
         * @return
         */
        @Override
        public Builder setIdx(String idx) {
            this.idx = idx;
            return this;
        }

        /**
         * 原始的片单ID
         *
         * @param soplid
         * @return
         */
        @Override
        public Builder setSoplid(String soplid) {
            this.soplid = soplid;
            return this;
        }

        /**
         * 二级分类id
         *
         * @param cid
         * @return
         */
        @Override
        public Builder setCid(String cid) {
            this.cid = cid;
            return this;
        }

        /**
         * 视频总时长
         *
         * @param vts
         * @return
         */
        @Override
        public Builder setVts(String vts) {
            this.vts = vts;
            return this;
        }

        /**
         * cdnType
         *
         * @param ct
         * @return
         */
        @Override
        public Builder setCt(String ct) {
            this.ct = ct;
            return this;
        }

        /**
         * 服务端下发的播放类型
         *
         * @param tpt
         * @return
         */
        @Override
        public Builder setTpt(String tpt) {
            this.tpt = tpt;
            return this;
        }

        /**
         * 同tc
         *
         * @param cookie
         * @return
         */
        @Override
        public Builder setCookie(String cookie) {
            this.cookie = cookie;
            return this;
        }

        /**
         * DeviceId
         *
         * @param guid
         * @return
         */
        @Override
        public Builder setGuid(String guid) {
            this.guid = guid;
            return this;
        }

        /**
         * 播放列表Id
         *
         * @param plid
         * @return
         */
        @Override
        public Builder setPlid(String plid) {
            this.plid = plid;
            return this;
        }

        /**
         * 0: 暴风播放器 1: 芒果自研播放器
         *
         * @param pt
         * @return
         */
        @Override
        public Builder setPt(String pt) {
            this.pt = pt;
            return this;
        }

        /**
         * bi/bs: 编码方式 编码类别id 视频版本(007表示正片) 按照：ott/tvmg/tvmgsdk来划分：
         * tvmgsdk：sub_id/ad_buss_id
         *
         * @return
         */
        @Override
        public Builder setBdid(String bdid) {
            this.bdid = bdid;
            return this;
        }

        /**
         * bi/bs: 编码方式 编码类别id 视频版本(007表示正片) 按照：ott/tvmg/tvmgsdk来划分：
         * tvmgsdk: movie_id
         *
         * @return
         */
        @Override
        public Builder setBsid(String bsid) {
            this.bsid = bsid;
            return this;
        }


        /**
         * 是否付费试看
         *
         * @return
         */
        @Override
        public Builder setIsad(String isad) {
            this.isad = isad;
            return this;
        }

        /**
         * 是否用户试看
         *
         * @return
         */
        @Override
        public Builder setIstry(String istry) {
            this.istry = istry;
            return this;
        }

        /**
         * 广告位ID
         *
         * @return
         */
        @Override
        public Builder setAp(String ap) {
            this.ap = ap;
            return this;
        }

        /**
         * 创作者ID
         *
         * @return
         */
        @Override
        public Builder setCf(String cf) {
            this.cf = cf;
            return this;
        }

        /**
         * 播放清晰度名称
         *
         * @return
         */
        @Override
        public Builder setCpn(String cpn) {
            this.cpn = cpn;
            return this;
        }


        /**
         * Not an override: td exists only for the stop report, so this setter is declared here and
         * is only reachable on a reference typed as this Builder.
         */
        public Builder setTd(String td) {
            this.td = td;
            return this;
        }


        /**
         * The return type is narrowed to PlayerStopReportParameter so callers get the stop type
         * without a cast.
         */
        @Override
        public PlayerStopReportParameter build() {
            // A fresh instance on every call, so one builder can produce several independent
            // reports.
            PlayerStopReportParameter param = new PlayerStopReportParameter();
            // The stop-only field is copied first, then buildBaseData from the base builder works
            // on the same object before it is returned.
            param.td = td;
            buildBaseData(param);
            return param;
        }
    }

}
