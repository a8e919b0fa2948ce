/*
 * Builds the common field set for player playback reports. The abstract Builder holds every shared
 * value; each report type's builder creates its own parameter object and calls buildBaseData to
 * copy those values into it. combineParams then writes them as named keys on top of whatever
 * BaseReportParameter.combineParams adds. The bid key is written last with
 * PlayerReportConstant.PLAYER_BID, so a subclass that wants a different bid must put it after
 * calling super. The act key name is shared with subclasses but is never written here, because
 * each report type supplies its own act value.
 */
package com.cyvenor.tv.sdk.reporter.player.parameters;

import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.sdk.reporter.http.parameter.BaseReportParameter;

/**
 * 播放上报基类
 */
public class PlayerBaseReportParameter extends BaseReportParameter {


    /**
     * Report values are held as plain Strings with no parsing or validation. The only assignments
     * to them are in Builder.buildBaseData, and they are read only when combineParams writes them
     * out.
     */
    private String pagename;
    private String suuid;
    private String def;
    private String sovid;
    private String pay;
    private String vid;
    private String ovid;
    private String oplid;
    private String idx;
    private String soplid;
    private String cid;
    private String vts;
    private String ct;
    private String tpt;
    private String cookie;
    private String guid;
    private String plid;
    private String pt;
    private String bdid;
    private String bsid;
    private String isad;
    private String istry;
    private String ap;
    private String cf;
    private String cpn;


    @Override
    public MgtvBaseParameter combineParams() {
        // Runs first so the keys from BaseReportParameter are in place before the player keys. Its
        // return value is not needed because this object is returned.
        super.combineParams();

        put(FIELD_PAGE_NAME, pagename);
        put(FIELD_SUUID, suuid);
        put(FIELD_DEF, def);
        put(FIELD_SOVID, sovid);
        put(FIELD_PAY, pay);
        put(FIELD_VID, vid);
        put(FIELD_OVID, ovid);
        put(FIELD_OPLID, oplid);
        put(FIELD_IDX, idx);
        put(FIELD_SOPLID, soplid);
        put(FIELD_CID, cid);
        put(FIELLD_VTS, vts);
        put(FIELD_CT, ct);
        put(FIELD_TPT, tpt);
        put(FIELD_COOKIE, cookie);
        put(FIELD_GUID, guid);
        put(FIELD_PLID, plid);
        put(FIELD_PT, pt);
        put(FIELD_BDID, bdid);
        put(FIELD_BSID, bsid);
        put(FIELD_ISAD, isad);
        put(FIELD_ISTRY, istry);
        put(FIELD_AP, ap);
        put(FIELD_CF, cf);
        put(FIELD_CPN, cpn);
        // This is the last key written here. PlayerBufferReportParameter writes its own bid after
        // this call, while the drag and heartbeat reports keep this 3.1.1 value.
        put(FIELD_BID, PlayerReportConstant.PLAYER_BID);
        return this;
    }


    /**
     * Abstract so that each report type can override every setter with its own builder as the
     * return type. That keeps type-specific setters such as setTd reachable in a chain. The shared
     * values sit in protected fields, so subclass builders assign them directly.
     */
    public static abstract class Builder {

        protected String pagename;
        protected String suuid;
        protected String def;
        protected String sovid;
        protected String pay;
        protected String vid;
        protected String ovid;
        protected String oplid;
        protected String idx;
        protected String soplid;
        protected String cid;
        protected String vts;
        protected String ct;
        protected String tpt;
        protected String cookie;
        protected String guid;
        protected String plid;
        protected String pt;
        protected String bdid;
        protected String bsid;
        protected String isad;
        protected String istry;
        protected String ap;
        protected String cf;
        protected String cpn;


        public abstract Builder setPagename(String pagename);

        public abstract Builder setSuuid(String suuid);

        public abstract Builder setDef(String def);

        public abstract Builder setPay(String pay);

        public abstract Builder setSovid(String sovid);

        public abstract Builder setVid(String vid);

        public abstract Builder setOvid(String ovid);

        public abstract Builder setOplid(String oplid);

        public abstract Builder setIdx(String idx);

        public abstract Builder setSoplid(String soplid);

        public abstract Builder setCid(String cid);

        public abstract Builder setVts(String vts);

        public abstract Builder setCt(String ct);

        /**
         * Marked deprecated, yet every subclass builder still implements it and buildBaseData
         * still copies tpt, so a value set here is still sent under the tpt key.
         */
        @Deprecated
        public abstract Builder setTpt(String tpt);

        public abstract Builder setCookie(String cookie);

        public abstract Builder setGuid(String guid);

        public abstract Builder setPlid(String plid);

        public abstract Builder setPt(String pt);

        public abstract Builder setBdid(String bdid);

        public abstract Builder setBsid(String bsid);

        public abstract Builder setIsad(String isad);

        public abstract Builder setIstry(String istry);

        public abstract Builder setAp(String ap);

        public abstract Builder setCf(String cf);

        public abstract Builder setCpn(String cpn);


        /**
         * Implementations create the concrete parameter, fill their own extra fields and call
         * buildBaseData. If buildBaseData is skipped, every shared field of the new report stays
         * null.
         */
        public abstract PlayerBaseReportParameter build();

        /**
         * 装载基础数据
         */
        protected void buildBaseData(PlayerBaseReportParameter parameter) {
            // A null parameter is ignored without any error. Assigning the outer class's private
            // fields works only because Builder is nested inside it. Subclass builders cannot
            // reach those fields, so they must go through this method.
            if (parameter != null) {
                parameter.bdid = bdid;
                parameter.bsid = bsid;
                parameter.cid = cid;
                parameter.cookie = cookie;
                parameter.ct = ct;
                parameter.def = def;
                parameter.guid = guid;
                parameter.idx = idx;
                parameter.isad = isad;
                parameter.oplid = oplid;
                parameter.ovid = ovid;
                parameter.pagename = pagename;
                parameter.sovid = sovid;
                parameter.pay = pay;
                parameter.plid = plid;
                parameter.pt = pt;
                parameter.soplid = soplid;
                parameter.suuid = suuid;
                parameter.tpt = tpt;
                parameter.vid = vid;
                parameter.vts = vts;
                parameter.istry = istry;
                parameter.ap = ap;
                parameter.cf = cf;
                parameter.cpn = cpn;
            }
        }

    }


    /*通用字段************************************************************/
    //d f [页面名称]
    private static final String FIELD_PAGE_NAME = "pagename";

    // w f [供试用UUID]
    private static final String FIELD_SUUID = "suuid";
    //d f [码率]
    private static final String FIELD_DEF = "def";
    //d f [样式ID]
    private static final String FIELD_SOVID = "sovid";
    //d f [是否付费]
    private static final String FIELD_PAY = "pay";
    //d f [视频编号]
    private static final String FIELD_VID = "vid";
    //d f [所属视频编号]
    private static final String FIELD_OVID = "ovid";
    //d f 0全片及内嵌视频播放
    private static final String FIELD_OPLID = "oplid";
    //d f [正片索引]
    private static final String FIELD_IDX = "idx";
    //d f [子样式编号]
    private static final String FIELD_SOPLID = "soplid";
    //d f [集编号]
    private static final String FIELD_CID = "cid";
    private static final String FIELLD_VTS = "vts";


    // 字段废弃
    private static final String FIELD_TPT = "tpt";


    private static final String FIELD_COOKIE = "cookie";
    //d f 用户guid
    private static final String FIELD_GUID = "guid";
    //d f [标签ID]
    private static final String FIELD_PLID = "plid";
    //d f [视频类型]
    private static final String FIELD_PT = "pt";
    // d f 设备id
    private static final String FIELD_BDID = "bdid";
    // d f 播放唯一标识
    private static final String FIELD_BSID = "bsid";
    // d f 是否是广告
    private static final String FIELD_ISAD = "isad";
    //d f 是否为试看
    private static final String FIELD_ISTRY = "istry";
    //d f 应用ID
    private static final String FIELD_AP = "ap";
    //d f 内容推荐来源
    private static final String FIELD_CF = "cf";
    //d f 数据字段
    private static final String FIELD_CT = "ct";
    //d f 播放类型
    private static final String FIELD_CPN = "cpn";
    /**
     * Private, so subclasses cannot see it; PlayerBufferReportParameter declares its own bid key
     * constant with the same text.
     */
    private static final String FIELD_BID = "bid";
    // d f 操作类型
    protected static final String FIELD_ACT = "act";

}
