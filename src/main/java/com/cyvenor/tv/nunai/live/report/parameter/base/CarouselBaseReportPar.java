/*
 * Builds the parameter map for carousel player load and exit reports. combineParams first lets
 * BaseReportParameter add its own entries, then puts 18 per-report fields, then five fixed
 * constants. Values come only from an abstract Builder. A concrete builder implements the setters
 * and, inside build(), passes the new instance to buildBaseData, which copies every builder field
 * across. The act key is declared but not put here.
 */
package com.cyvenor.tv.nunai.live.report.parameter.base;

import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.nunai.live.report.data.LiveReportConstant;
import com.cyvenor.tv.sdk.reporter.http.parameter.BaseReportParameter;

/**
 * 轮播
 * 播放器加载退出默认上报父类
 */
public class CarouselBaseReportPar extends BaseReportParameter {
    /**
     * Protected and not written by combineParams in this class, so act has to be put elsewhere in
     * the hierarchy.
     */
    protected static final String FIELD_ACT = "act";
    /**
     * 播放页名称
     */
    private static final String FIELD_PAGE_NAME = "pagename";
    private static final String FIELD_SUUID = "suuid";
    private static final String FIELD_DEF = "def";
    private static final String FIELD_PAY = "pay";
    private static final String FIELD_BDID = "bdid";
    private static final String FIELD_BSID = "bsid";

    private static final String FIELD_ISAD = "isad";
    /**
     * Protected, though combineParams already puts a fixed bid value.
     */
    protected static final String FIELD_BID = "bid";
    private static final String FIELD_ISTRY = "istry";
    private static final String FIELD_VID = "vid";
    private static final String FIELD_CID = "cid";
    private static final String FIELD_OVID = "ovid";
    private static final String FIELD_IDX = "idx";
    private static final String FIELD_AP = "ap";
    private static final String FIELLD_VTS = "vts";
    private static final String FIELD_OPLID = "oplid";
    private static final String FIELD_CF = "cf";
    private static final String FIELD_CT = "ct";
    private static final String FIELD_TPT = "tpt";
    private static final String FIELD_CPN = "cpn";
    private static final String FIELD_COOKIE = "cookie";
    private static final String FIELD_PLID = "plid";
    /**
     * Keys are the literal report field names. Changing one changes what the report server
     * receives.
     */
    private static final String FIELD_PT = "pt";

    /**
     * 播放页名称，以‘_’分隔“|”之前为具体的页面名称 以‘/’分隔，进入层级依次升序排列，以‘_’隔开，页面来源，首字母大部分除了videotrailerload和indexindex小写以外，其余全部大写。最后以“|bbl”隔开“|”之前表示播放类型 “|”之后指定是否需要播放器缓冲上报及日志。必填
     * 轮播：pagename=videoloadcarousel|bbl
     */
    private String pagename;
    /**
     * 分片key
     * 分片标识，即一次加载从进入播放到退出播放，全程的唯一标识，必填
     */
    private String suuid;
    /**
     * 清晰度(0：标清，1：高清，2：超清，3：4K) 切换画质需更新。必填
     */
    private String def;
    /**
     * 是否是付费节目(0:否 1:是--不分连续收费还是按次收费) 播放流水时自适应获取，无法匹配以0为默认值。必填。
     */
    private String pay;
    /**
     * 当前视频类型，1为电影；2为电视剧，3为综艺，4为动漫，5为资讯，6宝宝秀，7为社区热点剧集，-1为主页或频道页 根据播详信息自适应，必填。
     */
    private String bdid;
    /**
     * 当前视频栏目,或astted videoid,必填
     */
    private String bsid;

    /**
     * 是否带预览片头0：没有，1：有
     */
    private String isad;
    /**
     * 视频id，必填
     */
    private String vid;
    /**
     * 媒资Id，正片视频id
     */
    private String cid;
    /**
     * 片源id
     */
    private String ovid;
    /**
     * 当前播放序号，必填
     */
    private String idx;
    /**
     * 当前视频播放进度
     */
    private String vts;
    /**
     * 1:短视频播放,0:其余播放情况
     */
    private String ct;
    /***
     *非必填
     **/
    private String tpt;
    /**
     * 播放类型  2为自有轮播，3为流畅轮播
     */
    private String pt;
    /**
     * 登录携带的cookie信息
     */
    private String cookie;
    /**
     * 播放列表ID  非必填
     */
    private String plid;
    /**
     * 内部运营位Id    非必填
     */
    private String oplid;

    /**
     * 获取GUID  非必填
     */
    private String guid;

    /**
     * super.combineParams runs first so that the base entries exist before these are added. The
     * fixed constants come last, so each report carries istry=0, bid=3.1.1, ap=0, cf=1 and cpn=5
     * whatever the builder set. For example, a builder with pt "2" produces pt=2 next to those
     * fixed values.
     */
    @Override
    public MgtvBaseParameter combineParams() {
        super.combineParams();
        put(FIELD_PAGE_NAME, this.pagename);
        put(FIELD_SUUID, this.suuid);
        put(FIELD_DEF, this.def);
        put(FIELD_PAY, this.pay);
        put(FIELD_VID, this.vid);
        put(FIELD_OVID, this.ovid);
        put(FIELD_OPLID, this.oplid);
        put(FIELD_IDX, this.idx);
        put(FIELD_CID, this.cid);
        put(FIELLD_VTS, this.vts);
        put(FIELD_CT, this.ct);
        put(FIELD_TPT, this.tpt);
        put(FIELD_COOKIE, this.cookie);
        put(FIELD_PLID, this.plid);
        put(FIELD_PT, this.pt);
        put(FIELD_BDID, this.bdid);
        put(FIELD_BSID, this.bsid);
        put(FIELD_ISAD, this.isad);
        // istry, bid, ap, cf and cpn have no builder setters and are always these constants.
        put(FIELD_ISTRY, LiveReportConstant.PLAYER_ISTRY);
        put(FIELD_BID, LiveReportConstant.PLAYER_BID);
        put(FIELD_AP, LiveReportConstant.PLAYER_ACP_NO_AUTO);
        put(FIELD_CF, LiveReportConstant.PLAYER_CF_ZP);
        put(FIELD_CPN, LiveReportConstant.PLAYER_CPN_CAROUSEL);
        return this;
    }

    /**
     * Each setter is abstract and returns Builder for chaining. Only the protected fields here
     * carry values into the parameter, through buildBaseData.
     */
    public static abstract class Builder {
        protected String pagename;
        protected String suuid;
        protected String def;
        protected String pay;
        protected String vid;
        protected String ovid;
        protected String oplid;
        protected String idx;
        protected String cid;
        protected String vts;
        protected String ct;
        protected String tpt;
        protected String cookie;
        protected String plid;
        protected String pt;
        protected String isad;
        protected String bdid;
        protected String bsid;

        public abstract Builder setIsad(String isad);

        public abstract Builder setBdid(String bdid);

        public abstract Builder setBsid(String bsid);

        public abstract Builder setPagename(String pagename);

        public abstract Builder setSuuid(String suuid);

        public abstract Builder setDef(String def);

        public abstract Builder setPay(String pay);

        public abstract Builder setVid(String vid);

        public abstract Builder setOvid(String ovid);

        public abstract Builder setOplid(String oplid);

        public abstract Builder setIdx(String idx);

        public abstract Builder setCid(String cid);

        public abstract Builder setVts(String vts);

        public abstract Builder setCt(String ct);

        public abstract Builder setTpt(String tpt);

        public abstract Builder setCookie(String cookie);

        public abstract Builder setPlid(String plid);

        public abstract Builder setPt(String pt);

        /**
         * Implementations must call buildBaseData on the new instance, or every per-report field
         * stays null.
         */
        public abstract CarouselBaseReportPar build();

        /**
         * A null par is ignored silently. Otherwise all 18 fields are copied one to one, and null
         * builder values stay null. Adding a field means adding it to the builder, here and in
         * combineParams.
         */
        protected void buildBaseData(CarouselBaseReportPar par) {
            if (null == par) {
                return;
            }
            par.bdid = bdid;
            par.bsid = bsid;
            par.cid = cid;
            par.cookie = cookie;
            par.ct = ct;
            par.def = def;
            par.idx = idx;
            par.isad = isad;
            par.oplid = oplid;
            par.ovid = ovid;
            par.pagename = pagename;
            par.pay = pay;
            par.plid = plid;
            par.pt = pt;
            par.suuid = suuid;
            par.tpt = tpt;
            par.vid = vid;
            par.vts = vts;
        }
    }
}
