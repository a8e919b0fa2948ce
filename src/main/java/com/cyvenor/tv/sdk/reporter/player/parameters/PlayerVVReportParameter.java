/*
 * Builds the parameter set for a player report whose act is play, adding entry, page, live-stream,
 * CDN, media-attribute and bitrate-switch fields to those of PlayerBaseReportParameter. Values
 * flow from setters on PlayerVVReportParameter.Builder and are copied one by one onto a new
 * instance in build. They are written out when combineParams is called. At that point refcdn falls
 * back to REFCDN_MG and vtxt to VTXT_NONE, while vtype is not stored at all but read from
 * ServerSideConfigs each time combineParams runs. The public constants give callers the codes the
 * class defines for acp, canl, refcdn and vtxt.
 */
package com.cyvenor.tv.sdk.reporter.player.parameters;

import com.cyvenor.tv.adapter.config.api.ServerSideConfigs;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.network.MgtvBaseParameter;

/**
 * 播放组件上报：视频播放数据上报
 */
public class PlayerVVReportParameter extends PlayerBaseReportParameter {

    /**
     * Keys used by combineParams; each maps one field of this class to the name it is reported
     * under.
     */
    private static final String FIELD_FPID = "fpid";
    private static final String FIELD_FPN = "fpn";
    private static final String FIELD_PLAYSRC = "playsrc";
    private static final String FIELD_PURL = "purl";
    private static final String FIELD_URL = "url";
    private static final String FIELD_REF = "ref";
    private static final String FIELD_ACP = "acp";
    private static final String FIELD_LCID = "lcid";
    private static final String FIELD_LSID = "lsid";
    private static final String FIELD_LBCID = "lbcid";
    private static final String FIELD_LBT = "lbt";
    private static final String FIELD_REF_CDN = "refcdn";
    private static final String FIELD_VTXT = "vtxt";
    private static final String FIELD_SBS = "sbs";
    /**
     * Codes meant for setAcp: 1 for autoplay, 0 otherwise.
     */
    public static final String ACP_AUTO_PLAY_YES = "1";
    public static final String ACP_AUTO_PLAY_NO = "0";
    /**
     * Code for the canl field; setCanl takes any string, and this is the one canl value the class
     * names.
     */
    public static final String VALUE_CANL_OTT = "4";

    private static final String FIELD_CANL = "canl";
    private static final String FIELD_VTYPE = "vtype";
    /**
     * 三方CDN
     */
    public static final String REFCDN_THIRD_PARTY = "2";
    /**
     * 芒果CDN
     */
    public static final String REFCDN_MG = "1";

    /**
     * Separator for combining several vtxt codes into one value; for a stream with both h265 and
     * hdcp2.2 the string would be b;c. combineParams does not split or check the value, it only
     * substitutes VTXT_NONE when StringUtils.equalsNull flags it.
     */
    public static final String VTXT_SPLIT = ";";
    /**
     * 不支持h265 + 不支持dolby + 不支持hdcp2.2
     */
    public static final String VTXT_NONE = "n";
    /**
     * vtxt:h265
     */
    public static final String VTXT_H265 = "b";

    /**
     * vtxt:dolby
     */
    public static final String VTXT_DRM = "a";

    /**
     * vtxt:hdcp2.2
     */
    public static final String VTXT_HDCP = "c";

    /**
     * Copied from the builder in build; of these strings only refcdn and vtxt get replaced in
     * combineParams.
     */
    private String playsrc;
    private String purl;
    private String fpid;
    private String fpn;
    private String ref;
    private String url;
    private String acp;
    private String lcid;
    private String lsid;
    private String lbcid;
    private String lbt;
    private String refcdn;
    private String canl;
    private String vtxt;
    /**
     * A primitive long, so a builder whose setSbs was never called yields 0 here.
     */
    private long sbs;


    /**
     * 组合好所有参数
     */

    @Override
    public MgtvBaseParameter combineParams() {
        // Base fields are written first; the play-specific fields follow on the same object, which
        // is returned.
        super.combineParams();
        put("act", "play");

        put(FIELD_FPID, fpid);
        put(FIELD_FPN, fpn);
        put(FIELD_PLAYSRC, playsrc);
        put(FIELD_PURL, purl);
        put(FIELD_URL, url);
        put(FIELD_REF, ref);
        put(FIELD_ACP, acp);
        put(FIELD_LCID, lcid);
        put(FIELD_LSID, lsid);
        put(FIELD_LBCID, lbcid);
        put(FIELD_LBT, lbt);
        // When StringUtils.equalsNull returns true for refcdn, REFCDN_MG (1) is sent in its place;
        // otherwise the caller's value, such as REFCDN_THIRD_PARTY (2), passes through unchanged.
        put(FIELD_REF_CDN, StringUtils.equalsNull(refcdn) ? REFCDN_MG : refcdn);
        put(FIELD_CANL, canl);
        // Not taken from the builder: ServerSideConfigs.getSupport is called on every
        // combineParams, so the value reflects the configuration when parameters are combined, not
        // when the object was built.
        put(FIELD_VTYPE, ServerSideConfigs.getSupport());
        // Same fallback pattern as refcdn: a vtxt that StringUtils.equalsNull flags becomes
        // VTXT_NONE (n), meaning none of h265, dolby or hdcp2.2; any other string, like b;a, is
        // sent as given.
        put(FIELD_VTXT, StringUtils.equalsNull(vtxt) ? VTXT_NONE : vtxt);
        // Passed as a long, unlike the other play fields, which are strings.
        put(FIELD_SBS, sbs);

        return this;
    }

    /**
     * Overrides of the base setters narrow the return type to this Builder so chains can reach the
     * play-only setters; four of those, setPlaysrc, setUrl, setRef and setPurl, return void and
     * therefore have to be called as separate statements on the builder reference.
     */
    public static class Builder extends PlayerBaseReportParameter.Builder {
        private String playsrc;
        private String purl;
        private String fpid;
        private String fpn;
        private String ref;
        private String url;
        private String acp;
        private String lcid;
        private String lsid;
        private String lbcid;
        private String lbt;
        private String refcdn;
        private String canl;
        private String vtxt;
        /**
         * Each of these mirrors a field of the outer class and is copied across one to one in
         * build.
         */
        private long sbs;

        /**
         * 上报的页面
         *
         * @param pagename 页面id
         * @return
         */
        @Override
        public Builder setPagename(String pagename) {
            // Shared fields are assigned directly with no validation, so whatever is passed,
            // including null, stays in the builder as given.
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
        @Deprecated
        public Builder setTpt(String tpt) {
            // Marked deprecated here but still stored exactly as given, like the other base
            // fields.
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
         * pcode Name
         */
        @Override
        public Builder setCpn(String cpn) {
            this.cpn = cpn;
            return this;
        }

        /**
         * 播放来源
         */
        @Deprecated
        public void setPlaysrc(String playsrc) {
            // Deprecated but still copied in build and written under playsrc by combineParams, so
            // setting it still changes the report.
            this.playsrc = playsrc;
        }

        /**
         * 当前页地址
         */
        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * 引用页地址
         */
        public void setRef(String ref) {
            this.ref = ref;
        }

        /**
         * purl 统计数据专用分析参数
         */
        public void setPurl(String purl) {
            this.purl = purl;
        }

        /**
         * 一级栏目id
         */
        public Builder setFpid(String fpid) {
            this.fpid = fpid;
            return this;
        }

        /**
         * 一级栏目名称
         */
        public Builder setFpn(String fpn) {
            this.fpn = fpn;
            return this;
        }

        /**
         * 自动播放
         */
        public Builder setAcp(String acp) {
            // Accepts any string; ACP_AUTO_PLAY_YES and ACP_AUTO_PLAY_NO are the codes the class
            // defines for it.
            this.acp = acp;
            return this;
        }

        /**
         * 列表类型直播的源id
         */
        public Builder setLcid(String lcid) {
            this.lcid = lcid;
            return this;
        }

        /**
         * 点播的栏目id
         */
        public Builder setLsid(String lsid) {
            this.lsid = lsid;
            return this;
        }

        /**
         * 直播清晰度id
         */
        public Builder setLbcid(String lbcid) {
            this.lbcid = lbcid;
            return this;
        }

        /**
         * 缓冲次数
         */
        public Builder setLbt(String lbt) {
            this.lbt = lbt;
            return this;
        }

        /**
         * 芒果、第三方CDN标识
         */
        public Builder setRefCdn(String refCdn) {
            // The method name uses refCdn while the field and the reported key are refcdn;
            // REFCDN_MG and REFCDN_THIRD_PARTY are the values defined for it.
            this.refcdn = refCdn;
            return this;
        }

        /**
         * Stores the canl code as given; VALUE_CANL_OTT is the only constant defined for it.
         */
        public Builder setCanl(String canl) {
            this.canl = canl;
            return this;
        }

        /**
         * 设置媒资的属性信息，用分号分隔
         * b:h265
         * a:dolby
         * c:hdcp2.2
         */
        public Builder setVtxt(String vtxt) {
            this.vtxt = vtxt;
            return this;
        }

        /**
         * 切码率发生的次数
         */
        public Builder setSbs(long sbs) {
            // Counts are kept as long; negative values are not rejected.
            this.sbs = sbs;
            return this;
        }

        /**
         * Returns the play-specific type so callers need no cast.
         */
        @Override
        public PlayerVVReportParameter build() {
            // A new object per call; every play field is copied here, so a field added to the
            // builder must also be copied below or it never reaches the report.
            PlayerVVReportParameter param = new PlayerVVReportParameter();
            param.playsrc = this.playsrc;
            param.purl = this.purl;
            param.fpid = fpid;
            param.fpn = fpn;
            param.ref = ref;
            param.url = url;
            param.acp = acp;
            param.lcid = lcid;
            param.lsid = lsid;
            param.lbcid = lbcid;
            param.lbt = lbt;
            param.refcdn = refcdn;
            param.canl = canl;
            param.vtxt = vtxt;
            param.sbs = sbs;
            // Play fields are set before buildBaseData works on the same object.
            buildBaseData(param);
            return param;
        }
    }

}
