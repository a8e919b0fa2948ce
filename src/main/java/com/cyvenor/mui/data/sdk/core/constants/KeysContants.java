/*
 * Defines the string keys used to build report parameters: two HTTP method names, and one enum per
 * report kind (common fields, system keys, play jumps, device heartbeat, crashes). Each constant
 * wraps the exact key text that getValue returns. Keys are lowercase except APN, and several recur
 * across enums with different meanings.
 */
package com.cyvenor.mui.data.sdk.core.constants;

/**
 * 禁止修改文件！！！！！！！！！！！！！ 禁止修改文件！！！！！！！！！！！！！
 *
 */
public class KeysContants {

    /**
     * Plain uppercase HTTP method names, so any text comparison against them is case-sensitive.
     */
    public static final String GET = "GET";
    public static final String POST = "POST";

    /**
     * 上报的事件通用参数Key集合：
     *
     */
    public enum CommonParams {

        /** 通用，时间戳 */
        T("t"),
        /** 通用，session id */
        SESSIONID("sid"),
        /** 通用，did */
        DID("did"),
        /** 通用，uuid */
        UUID("uuid"),
        /** 通用，net */
        NET("net"),
        /** 通用，tst */
        TST("tst"),
        /** 通用，mf */
        MF("mf"),
        /** 通用，md */
        MOD("md"),
        /** 通用，sv */
        SV("sv"),
        /** 通用，av */
        AV("av"),
        /** 通用，ot */
        OT("ot"),
        /** 通用，lics */
        LICS("lics"),
        /** 通用, uiv*/
        UIV("uiv"),
        /** 通用, pn*/
        PN("pn"),
        /** 通用, bid*/
        BID("bid");

        /**
         * The key text sent for this field; getValue returns it unchanged, and the order of the
         * constants has no effect on it.
         */
        private String value;

        private CommonParams(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * 系统按键事件参数集合
     *
     */
    public enum SysBtn {
        /** 按键行为,0:键下，1:键回弹，2:长按回弹 */
        ACT("act"),
        /** 按键类型，按键的键码 */
        KT("kt"),
        /** 单击AP显示时间 */
        SRT("srt"),
        /** 单击AP消失事件 */
        STT("stt"),
        /** 区分输入： 0键盘 1遥控 */
        KV("kv"),
        /** 区分键盘输入：0键盘手动关闭(长按回弹) 1键盘自动关闭(单击回弹) */
        KVT("kvt");

        /**
         * The "act" key here has the same text as PlayThan.ACT, Dhb.ACT and Crash.ACT, but each
         * enum documents a different meaning for its value.
         */
        private String value;

        private SysBtn(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * 播放跳转事件参数
     *
     */
    public enum PlayThan {
        /** 是用户点击还是自动跳转，0:手动，1:自动 */
        ACT("act"),
        /** 控制事件在资源中的比例位置 */
        IDX("idx"),
        /** 区分资源 */
        SUUID("suuid"),
        /** 业务类型 */
        BID("bid");

        /**
         * BID has the same "bid" text as CommonParams.BID and Crash.BID, so a map keyed by these
         * strings keeps only one bid value.
         */
        private String value;

        private PlayThan(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * 设备心跳上报参数
     *
     */
    public static enum Dhb {
        /** 心跳类型 0:正常心跳 1:开机心跳 */
        ACT("act"),
        /**
         * IDX is used as it stands and has the same "idx" text as PlayThan.IDX.
         */
        IDX("idx"),
        /** ht为配置心跳时，tmem为内存处于较佳状态的单位，meml为内存低于tmem的单位 */
        HT("ht"),
        /** app id */
        AID("aid"),
        /** 保留，cpu运行状态 */
        CUP("cup"),
        /** 保留，内存低于tmem时的内存状态 */
        MEML("meml"),
        /** 保留，内存处于较佳状态的单位 */
        TMEM("tmem");

        private String value;

        private Dhb(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Crash repeats keys that CommonParams also defines (bid, did, av, sv, pn) with identical
     * text, and APN's key "apN" keeps a capital N.
     */
    public enum Crash {
        /** 错误类型 2:捕获异常 4:系统异常 5:ANR异常 */
        ACT("act"),
        /** 错误代码，固定为0 */
        EC("ec"),
        /** 异常名称 */
        ED("ed"),
        /** 异常类型 */
        ET("et"),
        /** 业务类型 */
        BID("bid"),
        /** did */
        DID("did"),
        /** av */
        AV("av"),
        /** sv */
        SV("sv"),
        /** 进程名称 */
        APN("apN"),
        /** pn */
        PN("pn");

        private String value;

        private Crash(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
