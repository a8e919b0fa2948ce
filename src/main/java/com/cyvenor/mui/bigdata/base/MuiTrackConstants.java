/*
 * Names the request parameters of each kind of tracking report, with one final inner class per
 * report kind and each field a String constant holding the key text. Many key texts repeat across
 * groups, such as act, fpn, fpid, ap and ct, so a group scopes only the Java name, and any two
 * fields with equal text set the same entry of a MuiProperties. The inner classes are not static,
 * yet they may declare these fields because each one is a compile-time constant, read as
 * MuiTrackConstants.SubmitDataSeg.MSG with no instance. Java copies such constants into the
 * classes that use them, so a changed value reaches those classes only when they are rebuilt.
 */
package com.cyvenor.mui.bigdata.base;

/**
 * 埋点数据后台的请求字段编码<br>
 */

public class MuiTrackConstants {

    /**
     * 搜索上报
     */
    public final class SubmitSearchDataSeg{

        /**
         * Same text as ACT in SubmitAppClickDataSeg, SubmitDataSeg and SubmitQrcodeDataSeg, so any
         * of these fields writes the same act entry.
         */
        public static final String ACT = "act";
        /**
         * The key has a leading underscore, unlike SubmitDataSeg.CLIENT ("client"); keys must
         * match exactly, so the two set separate entries.
         */
        public static final String CLIENT = "_client";
        public static final String HAS = "has";
        /**
         * The field name and the key differ: HISTORY sends "h", the same text as
         * SubmitCdnDataCommonSeg.H.
         */
        public static final String HISTORY = "h";
        public static final String HOTWORD = "hw";
        public static final String INPUT = "input";
        public static final String LASTQUERY = "lastquery";
        public static final String PAGE = "page";
        public static final String QUERY = "query";
        public static final String SUGGEST = "suggest";
        public static final String SUGGESTIDX = "suggestidx";
        /**
         * In this group TYPE is "ty", while SubmitDataSeg.TYPE and SubmitCdnAdvDataSeg.TYPE are
         * "type", so the field name alone does not tell which key is written.
         */
        public static final String TYPE = "ty";
    }

    /**
     * 页面跳转数据字段
     */
    public final class SubmitPdlDataSeg{
        /**
         * Every key in this group except PLCT also appears with the same text in
         * SubmitAppClickDataSeg.
         */
        public static final String FPN = "fpn";
        public static final String FPID = "fpid";
        public static final String AET = "aet";
        public static final String ART = "art";
        public static final String KT = "kt";
        public static final String KV = "kv";
        public static final String SRT = "srt";
        public static final String KVT ="kvt";
        public static final String STT="stt";
        /**
         * The only key in this group with no counterpart in SubmitAppClickDataSeg.
         */
        public static final String PLCT="plct";
        public static final String AP="ap";
    }

    /**
     * Crack事件上报<br>
     */
    public final class SubmitCrackDataSeg{
        /**
         * finfo is the only key here not repeated in SubmitDeviceHeartDataSeg; TEME, MEML and CUP
         * appear there under the same field names and texts.
         */
        public static final String FINFO = "finfo";             //文件信息
        /**
         * The field is named TEME but the key text is "tmem"; search for the field name when
         * tracing where this key is set.
         */
        public static final String TEME = "tmem";              //总的内存
        public static final String MEML = "meml";               //内存余量
        public static final String CUP = "cup";                 //cup占用率%
    }

    /**
     * 应用点击事件<br>
     */
    public final class SubmitAppClickDataSeg {

        /**
         * This group repeats ten keys of SubmitPdlDataSeg and adds ACT, CPN, CPID, NPN, NPID and
         * ISPL.
         */
        public static final String AET = "aet";

        public static final String ART ="art";

        public static final String FPN = "fpn";

        public static final String FPID = "fpid";

        public static final String KV = "kv";

        public static final String KT = "kt";

        public static final String KVT="kvt";

        public static final String AP = "ap";

        public static final String STT="stt";

        public static final String SRT="srt";

        public static final String ACT = "act";

        /**
         * CPN, CPID, NPN and NPID match by name the cpn, cpid, npn and npid arguments that
         * MuiPdlIntentUtil.uploadClickAndCreateIntent passes to reportAppClick.
         */
        public static final String CPN = "cpn";

        public static final String CPID = "cpid";

        public static final String NPN = "npn";

        public static final String NPID = "npid";

        public static final String ISPL = "ispl";

    }

    /**
     * Many keys in this group have same-text twins elsewhere: fpn, fpid, act, ap, cpn and cpid in
     * the click groups, aid in the heartbeat group, mod, sv, mf, t and pt in the CDN groups, and
     * net, time, type, suuid and vid in SubmitCdnAdvDataSeg.
     */
    public final class SubmitDataSeg{

        public static final String MSG = "msg";

        public static final String CODE = "code";

        public static final String ST = "st";                   //开始时间

        public static final String SUUID = "suuid";

        /**
         * 能力名称
         */
        public static final String AN = "an";

        public static final String DEF = "def";                 //安装渠道

        public static final String TIME = "time";               //服务器时间

        public static final String BID = "bid";

        public static final String ACP = "acp";

        public static final String VID = "vid";

        public static final String FTL = "ftl";

        /**
         * Keys are case-sensitive in the Hashtable behind MuiProperties, so "tagId" must keep its
         * capital I; "tagid" would be stored as a separate entry.
         */
        public static final String TAGID = "tagId";

        public static final String TAGIDX = "tagIdx";           //标签下标

        public static final String MD = "md";                   //移动设备标志

        public static final String TD = "td";                   //进入方式

        public static final String MOD = "mod";                 //设备型号

        public static final String T = "t";

        public static final String MF = "mf";                   //设备制造商

        public static final String AP = "ap";

        public static final String AID="aid";                   //OTA包id

        public static final String DID = "did";

        /**
         * Same text as SubmitCdnIF1DataSeg.CT, which its comment gives a different meaning; a
         * MuiProperties holds one value per key, so one request cannot carry both under "ct".
         */
        public static final String CT = "ct";                   //代理类型

        public static final String TP = "tp";                   //推流IP

        public static final String LT = "lt";

        public static final String LBT = "lbt";

        public static final String PU = "pu";                   //推流URL

        public static final String IAV = "iav";                 //是否安装

        public static final String CID = "cid";

        /**
         * SV, SVER, OSVER, VER, AV, AVER, AV_UP and BDSV are eight distinct keys, so each sets its
         * own entry and one can't stand in for another.
         */
        public static final String SV = "sv";                   //APK版本名

        public static final String OT= "ot";

        public static final String BFTYPE="bftype";             //卡顿类型

        public static final String ACT = "act";                 //操作类型

        public static final String PT = "pt";

        public static final String UUID = "uuid";

        public static final String LBCID = "lbcid";

        public static final String REGION = "region";           //地区

        public static final String POS = "pos";                 //位置

        public static final String ID = "id";                   //视频ID

        public static final String CLIENT = "client";           //登陆源

        public static final String RCDATA = "rcdata";

        public static final String RCTYPE = "rctype";           //推荐类型

        /**
         * Like tagId, channelId, fitAge, fstlvlId and musicStyle, this key is camel-case while its
         * field name is all capitals; copy the string, not the field name, when checking a key by
         * hand.
         */
        public static final String CHARGEINFO = "chargeInfo";   //收费信息

        public static final String RECD= "recd";

        public static final String COOKIE="cookie";

        public static final String CF = "cf";                   //运营商

        public static final String NET = "net";                 //网络类型

        public static final String EDITION = "edition";

        public static final String AREA = "area";               //区域

        public static final String PACKAGE="package";

        public static final String URL_UP="url_up";

        public static final String SID = "sid";

        public static final String CH = "ch";

        public static final String CHANNELID = "channelId";

        public static final String VALUE = "value";

        public static final String STAYTIME="staytime";

        public static final String CONT="cont";                 //上报内容

        public static final String YEAR="year";

        public static final String OTYPE="otype";

        public static final String FITAGE="fitAge";

        public static final String FSTLVLID="fstlvlId";

        public static final String AT = "at";

        public static final String FPA = "fpa";

        public static final String FPT = "fpt";

        public static final String IDX = "idx";

        public static final String EC = "ec";

        public static final String PLID = "plid";

        public static final String OTHER = "other";

        public static final String BODY = "body";

        public static final String BSID = "bsid";

        public static final String HT = "ht";

        public static final String TYPE = "type";

        public static final String NAME = "name";

        public static final String REQID = "reqid";

        public static final String HITID = "hitid";             //扫码接口唯一值

        /**
         * The field is named ACTVIEID but the key text is "activeid".
         */
        public static final String ACTVIEID = "activeid";       //活动ID

        /**
         * fpn and fpid have the same text in SubmitPdlDataSeg and SubmitAppClickDataSeg, so any of
         * the three fields sets the same entry.
         */
        public static final String FPN = "fpn";

        public static final String FPID = "fpid";

        public static final String ISAD = "isad";

        public static final String ISDEBUG = "isdebug";

        public static final String RES = "res";

        public static final String SVER = "sver";

        public static final String BDSV = "bdsv";

        public static final String UIV = "uiv";                 //UI版本

        public static final String BDID = "bdid";

        public static final String AV = "av";                   //APP版本

        public static final String CTL = "ctl";

        public static final String TST = "tst";

        public static final String LOT = "lot";                 //开关机时间

        public static final String WT = "wt";

        public static final String TPT = "tpt";

        public static final String CTP ="ctp";

        public static final String LCID = "lcid";

        public static final String VS = "vs";

        public static final String VTS = "vts";

        public static final String AV_UP = "av_up";

        public static final String MUSICSTYLE = "musicStyle";

        public static final String VER = "ver";

        public static final String SESSIONID = "sessionid";     //本次播放的PID(唯一标识)

        public static final String HPCD = "hpcd";

        public static final String AVER = "aver";               //安装APK版本

        public static final String ABT = "abt";

        public static final String CPT = "cpt";

        public static final String CMA = "cma";

        public static final String LTP = "ltp";

        public static final String KIND = "kind";               //视频类型

        /**
         * CPN and CPID repeat the key texts of the same-named fields in SubmitAppClickDataSeg.
         */
        public static final String CPN = "cpn";

        public static final String CPID = "cpid";

        public static final String ISPAY = "ispay";      //是否付费

        public static final String SORT = "sort";

        public static final String VTYPE = "vtype";

        public static final String OSVER = "osver";

        public static final String VIDEOID = "videoid";

        public static final String VOICEID = "voiceid";

        public static final String ASID="asid";

        public static final String LSID = "lsid";

        public static final String LICS = "lics";

        /**
         * Distinct from VID ("vid") and VIDEOID ("videoid"); the three are separate keys and
         * separate entries.
         */
        public static final String VIDAUTO="vidauto";   //手动视频ID

        /**
         * ISTRY:Y N 是否试看
         */
        public static final String ISTRY ="istry";

        public static final String UVIP = "uvip";

    }

    /**
     *二维码数据
     */
    public final class SubmitQrcodeDataSeg{

        /**
         * Of the four keys in this group, only act occurs in other groups; sof, prtp and pid
         * appear only here.
         */
        public static final String ACT = "act";
        public static final String SOF = "sof";
        public static final String PRTP = "prtp";
        public static final String PID = "pid";
    }

    /**
     *CdnAdv上报<br>
     */
    public final class SubmitCdnAdvDataSeg{

        /**
         * 请求id，代表一次播放生命周期
         */
        public static final String SUUID = "suuid";

        /**
         * 广告ID
         */
        public static final String VID = "vid";

        /**
         * Every key in this group except d also appears with the same text in SubmitDataSeg.
         */
        public static final String TYPE = "type";

        /**
         * 当前时间 yyyyMMdd HH:mm:ss
         */
        public static final String TIME = "time";

        /**
         * 上报地址
         */
        public static final String FROM = "from";

        /**
         * 网络状态<br>
         */
        public static final String NET = "net";

        /**
         * 错误描述 错误码
         */
        public static final String D = "d";


    }

    /**
     * cdn上报 <br>
     */
    public final class SubmitCdnIF2DataSeg{

        /**
         * 1:正常播放 2:播放完成 3:播放错误 1011:缓冲中
         */
        public static final String O = "o";

        /**
         * ReqID
         */
        public static final String R = "r";

    }


    /**
     * CDN上报<br>
     */
    public final class SubmitCdnIF1DataSeg{

        /**
         * 请求id，代表一次播放生命周期
         */
        public static final String I = "i";

        /**
         * CDN链接，array类型
         */
        public static final String N = "n";

        /**
         * 上报的次数<br>
         * 1:第一次上报2:第二次上报
         */
        public static final String S = "s";

        /**
         * 上报类型<br>
         * 0：代表CDN接口访问，1：代表CDN心跳.
         */
        public static final String CT = "ct";

        /**
         * CDN接口访问<br>
         * 用户 IP
         */
        public static final String A = "a";

        /**
         * CDN接口访问<br>
         * response时间
         */
        public static final String Z = "z";
    }

    /**
     * cdn上报<br>
     */
    public final class SubmitCdnDataCommonSeg{

        /**
         * T and PT repeat SubmitDataSeg.T and SubmitDataSeg.PT, and H repeats
         * SubmitSearchDataSeg.HISTORY, all with the same key text.
         */
        public static final String T = "t";

        public static final String PT = "pt";

        public static final String H = "h";

        /**
         * 接口类型
         */
        public static final String CV = "cv";

        /**
         * cache类型<br>
         * 1,cache浏览器访问 2、dispatcher回源访问
         */
        public static final String B = "b";

        /**
         * 返回状态码<br>
         * (如：200，40X，50X)
         */
        public static final String F = "f";

        /**
         * 下载完成标志<br>
         * 1:完成 2:未完成 3:终止
         */
        public static final String E = "e";

        /**
         * 发送的字节数
         */
        public static final String EX = "ex";

        /**
         * 发送前时间<br>
         * 接口请求发送时客户端本地的时间
         */
        public static final String ML = "ml";

        /**
         * 接收时间<br>
         * 接口返回时客户端的本地时间
         */
        public static final String L = "l";
    }


    /**
     * cdn上报<br>
     */
    public final class SubmitCdnDataBaseSeg{

        /**
         * 设备MAC
         */
        public static final String M = "m";

        /**
         * 播放器类型<br>
         * 1:ffmpeg 2:cupid_live 3:exoplayer 4:ijk ...
         */
        public static final String P = "p";

        public static final String U = "u";

        /**
         * CDN链接，array类型
         */
        public static final String C = "c";

        /**
         * 设备型号
         */
        public static final String MOD = "mod";

        /**
         * MOD, SV and MF match SubmitDataSeg keys exactly, while m, p, u, c, ld and v appear only
         * in this group.
         */
        public static final String SV = "sv";

        public static final String LD = "ld";

        public static final String MF = "mf";

        public static final String V = "v";
    }

    /**
     * Reuses meml, cup and tmem from SubmitCrackDataSeg and aid from SubmitDataSeg; activityname,
     * pmem, pcpu, issl, meinfo, atp and pmemcpu appear only in this group.
     */
    public final class SubmitDeviceHeartDataSeg{

        public static final String ACTIVITYNAME = "activityname";

        public static final String MEML = "meml";

        public static final String AID = "aid";

        public static final String PMEM = "pmem";

        public static final String PCPU = "pcpu";

        public static final String CUP = "cup";

        public static final String ISSL = "issl";

        public static final String MEINFO = "meinfo";

        public static final String TEME = "tmem";

        public static final String ATP = "atp";

        public static final String PMEMCPU = "pmemcpu";

    }
}
