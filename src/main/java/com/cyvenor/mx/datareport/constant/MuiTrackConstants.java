/*
 * Defines the string keys used in every report map built by the model classes. Each model copies
 * its fields into a Map<String, String> under these names, and subclasses remove or overwrite the
 * base model's entries through the same constants. Keys are compared as exact strings, so changing
 * a value here changes the key every model emits for it. Several models also write literal keys
 * that bypass these constants, so renaming a constant does not reach those.
 */
package com.cyvenor.mx.datareport.constant;

/**
 * Description: 打点相关常量
 */
public class MuiTrackConstants {

    /**
     * Declared as an inner (non-static) class, yet its members are reached as
     * MuiTrackConstants.SubmitDataSeg.X without an instance because each is a compile-time
     * constant. On older Java language levels an inner class may hold only static fields of that
     * kind, so adding a computed static field here would not compile.
     */
    public final class SubmitDataSeg {
        public static final String AREA = "area";
        public static final String TYPE = "type";
        public static final String CH = "ch";
        public static final String BID = "bid";
        public static final String POS = "pos";
        public static final String ID = "id";
        public static final String NAME = "name";
        /**
         * Mixed-case values such as this one, musicStyle, tagId, tagIdx, fitAge and fstlvlId must
         * be kept exactly as written; lowercasing them yields a different map key.
         */
        public static final String CHANNELID = "channelId";
        public static final String ISPAY = "ispay";
        public static final String MUSICSTYLE = "musicStyle";// 音乐流派
        public static final String TAGID = "tagId";
        public static final String TAGIDX = "tagIdx";
        public static final String STAYTIME = "staytime";
        public static final String OTHER = "other";
        public static final String KIND = "kind";
        public static final String CHARGEINFO = "chargeInfo";
        public static final String COOKIE = "cookie";
        public static final String BDSV = "bdsv";
        public static final String BDID = "bdid";
        public static final String SV = "sv";
        public static final String PT = "pt";
        public static final String CT = "ct";
        public static final String SVER = "sver";
        public static final String VER = "ver";
        /**
         * The base model fills this from DataReportManager.getAppBusinessVersion(); the error
         * model removes this key and sends the same version under AV instead.
         */
        public static final String AVER = "aver";
        public static final String LCID = "lcid";
        public static final String CTL = "ctl";
        public static final String FTL = "ftl";
        public static final String CID = "cid";
        public static final String VID = "vid";
        public static final String REQID = "reqid";
        public static final String PLID = "plid";
        public static final String BFTYPE = "bftype";
        /**
         * FPN, FPID, CPN and CPID carry the base model's page fields. The app, upgrade, error, NTP
         * and system models strip all four, while the batch, OTA and PV models keep them.
         */
        public static final String FPN = "fpn";
        public static final String FPID = "fpid";
        public static final String CPN = "cpn";
        public static final String CPID = "cpid";
        public static final String LBCID = "lbcid";
        public static final String LSID = "lsid";
        /**
         * Every subclass shown puts its own event category under this key; the base map does not
         * set it.
         */
        public static final String ACT = "act";
        public static final String LOT = "lot";
        public static final String ISTRY = "istry";
        public static final String RECD = "recd";
        public static final String CF = "cf";
        public static final String AP = "ap";
        public static final String IDX = "idx";
        public static final String FPA = "fpa";
        public static final String TP = "tp";
        public static final String CMA = "cma";
        public static final String CTP = "ctp";
        public static final String VIDEOID = "videoid";
        public static final String FPT = "fpt";
        public static final String CPT = "cpt";
        public static final String UUID = "uuid";
        public static final String UIV = "uiv";
        public static final String AV = "av";
        public static final String MOD = "mod";
        public static final String CLIENT = "client";
        public static final String AN = "an";
        public static final String ISAD = "isad";
        public static final String BSID = "bsid";
        /**
         * The base model always sends this key with an empty string.
         */
        public static final String ASID = "asid";
        public static final String TST = "tst";
        public static final String ST = "st";
        public static final String AT = "at";
        public static final String IAV = "iav";
        public static final String HPCD = "hpcd";
        public static final String LT = "lt";
        public static final String DEF = "def";
        public static final String RCTYPE = "rctype";
        public static final String NET = "net";
        public static final String VIDAUTO = "vidauto";
        public static final String FITAGE = "fitAge";
        public static final String ISDEBUG = "isdebug";
        public static final String OSVER = "osver";
        public static final String WT = "wt";
        public static final String LTP = "ltp";
        public static final String TPT = "tpt";
        public static final String RCDATA = "rcdata";
        public static final String HT = "ht";
        public static final String FSTLVLID = "fstlvlId";
        public static final String MSG = "msg";
        public static final String HITID = "hitid";
        public static final String EDITION = "edition";
        public static final String YEAR = "year";
        public static final String MF = "mf";
        public static final String TIME = "time";
        public static final String VTYPE = "vtype";
        public static final String AV_UP = "av_up";
        public static final String URL_UP = "url_up";
        public static final String VTS = "vts";
        public static final String UVIP = "uvip";
        /**
         * SESSIONID, ABT and LICS are filled by the base model from static getters on
         * DataReportManager on every conversion.
         */
        public static final String SESSIONID = "sessionid";
        public static final String ABT = "abt";
        public static final String LBT = "lbt";
        public static final String ACTVIEID = "activeid";
        public static final String EC = "ec";
        public static final String OT = "ot";
        public static final String TD = "td";
        public static final String LICS = "lics";
        public static final String SUUID = "suuid";
        public static final String ACP = "acp";
        public static final String ALD = "ald";
        public static final String DID = "did";
        public static final String MD = "md";
        public static final String REGION = "region";
        public static final String SID = "sid";
        public static final String SORT = "sort";
        public static final String T = "t";
        /**
         * The system event model uses this key to carry the event's key value.
         */
        public static final String VALUE = "value";
    }
}
