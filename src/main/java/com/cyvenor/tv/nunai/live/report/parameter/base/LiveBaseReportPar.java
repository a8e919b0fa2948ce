package com.cyvenor.tv.nunai.live.report.parameter.base;

import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.nunai.live.report.data.LiveReportConstant;
import com.cyvenor.tv.sdk.reporter.http.parameter.BaseReportParameter;

/**
 * 直播和活动直播
 * 播放器加载退出默认上报父类
 */
public class LiveBaseReportPar extends BaseReportParameter {
    /**
     * Protected and not written by combineParams in this class.
     */
    protected static final String FIELD_ACT = "act";
    private static final String FIELD_AP = "ap";
    private static final String FIELD_SUUID = "suuid";
    private static final String FIELD_DEF = "def";
    private static final String FIELD_PAY = "pay";

    private static final String FIELD_ISAD = "isad";
    /**
     * Private here, unlike the protected bid key in CarouselBaseReportPar.
     */
    private static final String FIELD_BID = "bid";
    private static final String FIELD_SOURCE_ID = "sourceid";
    private static final String FIELD_LIVE_ID = "liveid";
    private static final String FIELD_ACTIVE_ID = "activeid";
    private static final String FIELD_IDX = "idx";
    private static final String FIELD_UVIP = "uvip";
    private static final String FIELD_CT = "ct";
    private static final String FIELD_TPT = "tpt";
    private static final String FIELD_COOKIE = "cookie";
    private static final String FIELD_PT = "pt";
    private static final String FIELD_FPN = "fpn";
    private static final String FIELD_FPID = "fpid";
    /**
     * td, fpn and fpid are written only from the builder, with no default filled in here.
     */
    private static final String FIELD_TD = "td";

    /**
     * suuid,普通直播必填
     */
    private String suuid;
    /**
     * 清晰度(0：标清，1：高清，2：超清，3：4K) 切换画质需更新。普通直播为空
     */
    private String def;
    /**
     * 是否是付费节目(0:否 1:是--不分连续收费还是按次收费) 播放流水时自适应获取，无法匹配以0为默认值。必填。
     */
    private String pay;
    /**
     * 来源id,活动直播必填
     */
    private String sourceid;
    /**
     * liveid, 普通直播必填
     */
    private String liveid;
    /**
     * 活动id，，活动直播（存在activeid 即活动直播）必填
     */
    private String activeid;
    /**
     * 通过用户ip反馈的省名 ，活动直播必填
     */
    private String uvip;
    /**
     * 当前播放序号，
     */
    private String idx;
    /**
     * No note given; it is copied and put like the other fields.
     */
    private String ct;
    /**
     * 非必填
     */
    private String tpt;
    /**
     * 登录携带的cookie信息
     */
    private String cookie;
    /**
     * 播放类型  3：流畅直播
     */
    private String pt;
    /**
     * 播放设备名称，非必填
     */
    private String fpn;
    /**
     * 播放设备标识，非必填
     */
    private String fpid;
    /**
     * 接口时间戳，默认0
     */
    private String td;
    /**
     * 获取GUID  非必填
     */
    private String guid;

    @Override
    public MgtvBaseParameter combineParams() {
        super.combineParams();
        put(FIELD_SUUID, this.suuid);
        put(FIELD_DEF, this.def);
        put(FIELD_PAY, this.pay);
        put(FIELD_SOURCE_ID, this.sourceid);
        put(FIELD_LIVE_ID, this.liveid);
        put(FIELD_ACTIVE_ID, this.activeid);
        put(FIELD_UVIP, this.uvip);
        put(FIELD_IDX, this.idx);
        put(FIELD_CT, this.ct);
        put(FIELD_TPT, this.tpt);
        put(FIELD_COOKIE, this.cookie);
        put(FIELD_PT, this.pt);
        put(FIELD_FPID, this.fpid);
        put(FIELD_FPN, this.fpn);
        put(FIELD_TD, this.td);

        // isad is fixed to "no preview" for every live report, because the builder has no isad
        // setter.
        put(FIELD_ISAD, LiveReportConstant.PLAYER_WITHOUT_AD);
        put(FIELD_BID, LiveReportConstant.PLAYER_BID_FOR_LIVE);
        put(FIELD_AP, LiveReportConstant.PLAYER_ACP_NO_AUTO);
        return this;
    }

    /**
     * The setters are abstract and chainable. Its 15 protected fields reach the parameter only
     * through buildBaseData.
     */
    public static abstract class Builder {
        protected String suuid;
        protected String def;
        protected String pay;
        protected String sourceid;
        protected String liveid;
        protected String activeid;
        protected String uvip;
        protected String idx;
        protected String ct;
        protected String tpt;
        protected String cookie;
        protected String pt;
        protected String fpn;
        protected String fpid;
        protected String td;

        public abstract Builder setSuuid(String suuid);

        public abstract Builder setDef(String def);

        public abstract Builder setPay(String pay);

        public abstract Builder setSourceid(String sourceid);

        public abstract Builder setLiveid(String liveid);

        public abstract Builder setActiveid(String activeid);

        public abstract Builder setUvip(String uvip);

        public abstract Builder setIdx(String idx);

        public abstract Builder setCt(String ct);

        public abstract Builder setTpt(String tpt);

        public abstract Builder setCookie(String cookie);

        public abstract Builder setPt(String pt);

        public abstract Builder setFpn(String fpn);

        public abstract Builder setFpid(String fpid);

        public abstract Builder setTd(String td);

        /**
         * Must call buildBaseData on the new instance, or all 15 fields remain null.
         */
        public abstract LiveBaseReportPar build();

        /**
         * Returns without effect on null. Otherwise it copies each of the 15 builder fields one to
         * one, keeping nulls. A new field must be added here and in combineParams.
         */
        protected void buildBaseData(LiveBaseReportPar par) {
            if (null == par) {
                return;
            }
            par.activeid = activeid;
            par.cookie = cookie;
            par.ct = ct;
            par.def = def;
            par.pay = pay;
            par.pt = pt;
            par.fpn = fpn;
            par.fpid = fpid;
            par.suuid = suuid;
            par.sourceid = sourceid;
            par.liveid = liveid;
            par.tpt = tpt;
            par.idx = idx;
            par.td = td;
            par.uvip = uvip;
        }
    }
}
