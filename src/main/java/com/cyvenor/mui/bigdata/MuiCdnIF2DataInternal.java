/*
 * Tables of string codes for the second CDN report: result flag, player error codes, mian-liu
 * states and play types. The report version value IF2_CV differs from IF1_CV, so each report keeps
 * its own value.
 */
package com.cyvenor.mui.bigdata;

public class MuiCdnIF2DataInternal {
    public static final String IF2_CV = "20160531";




    public static class FLAG {
        public static final String SUCCESS = "0";
        public static final String FAIL = "-1";
    }

    /**
     * PLAYER_ERROR_PREFIX "9" is also the lead of PLAYER_UNKOWN_ERROR_PREFIX "99", so a startsWith
     * test on "9" matches both; test "99" first to tell them apart.
     */
    public static class ERRORCODE_IF2 {
        public static final String OK = "0";
        public static final String SYS_PLAYER_ERROR = "400000";
        public static final String PLAYER_UNEXPECTED_COMPLETE = "400001";
        public static final String PLAYER_ERROR_PREFIX = "9";
        public static final String PLAYER_UNKOWN_ERROR_PREFIX = "99";
    }

    /**
     * NULL is the empty string, not a null reference, and LIMITED is "2" while NOT_LIMITED is "1".
     */
    public static class MIAN_LIU {
        public static final String NULL = "";
        public static final String LIMITED = "2";
        public static final String NOT_LIMITED = "1";
    }

    /**
     * Play types run from "0" to "7", with "3" held as RESERVE2.
     */
    public static class TYPE {
        /**点播*/
        public static final String PLAY_DIANBO = "0";
        /**直播*/
        public static final String PLAY_ZHIBO = "1";
        /**轮播*/
        public static final String PLAY_LUNBO = "2";
        public static final String RESERVE2 = "3";
        /**广告*/
        public static final String PLAY_ADV = "4";
        /**个人直播*/
        public static final String PLAY_PERSONAL_ZHIBO = "5";
        /**离线缓存*/
        public static final String OFFLINE_DOWNLOADED = "6";
        /**活动直播*/
        public static final String PLAY_ACTIVITY_ZHIBO = "7";
    }




}
