/*
 * Tables of string codes for the first CDN report: result flag, transfer state, resolution, load
 * action, access step, and two error-code sets, one general and one for ads. All values are
 * strings, so they can go straight into string fields such as those of MuiCdnCommonData without
 * conversion.
 */
package com.cyvenor.mui.bigdata;

public class MuiCdnIF1DataInternal {
    public static final String IF1_CV = "20161014";


    public static class FLAG {
        public static final String SUCCESS = "0";
        public static final String FAIL = "-1";
    }

    public static class RANSFORMATION_FLAG {
        public static final String PROGRESS = "0";
        public static final String END = "1";
    }

    /**
     * Resolution codes skip "6" to "8": FOUR_K is "9", so code ranges cannot be assumed to be
     * contiguous.
     */
    public static class RESOLUTION {
        public static final String LOW = "1";
        /**
         * 流畅
         */
        public static final String SD = "2";
        /**
         * 高清
         */
        public static final String HD = "3";
        /**
         * 超清
         */

        public static final String FHD = "4";
        public static final String BL = "5";
        public static final String FOUR_K = "9";
    }

    public static class ACTION {
        /**初始化加载*/
        public static final String FIRST_LOAD = "0";
        /**切换码流*/
        public static final String SWITCH_BITRATE = "1";
        /**用户手动重试*/
        public static final String USER_RETRY = "2";
        /**内部自动重试*/
        public static final String AUTO_RETRY = "3";
    }

    /**
     * Each step code is the leading digit of its error family: CMS errors start with "1",
     * dispatcher errors with "2" (for example "203000"), and cache errors with "3".
     */
    public static class STEP {
        public static final String ACCESS_CMS = "1";
        public static final String ACCESS_DISPATCHER = "2";
        public static final String ACCESS_CACHE = "3";
    }
    /**
     * Full codes have six digits, but every constant ending in PREFIX, together with the dotted
     * values such as "11.", "22.", "3." and "33.", is only a leading fragment. Matching against
     * these needs startsWith rather than equals; for example "301" is the lead of a cache
     * source-failure code, not a complete code.
     */
    public static class ERRORCODE_IF1 {
        public static final String OK = "0";
        /**
         * 以下为purl请求DNS错误和CMS请求错误
         */
        public static final String CMS_REQ_FAIL_PREFIX = "101";
        public static final String CMS_DATA_PARSER_ERROR = "102000";
        public static final String CMS_REQUEST_TIMEOUT = "103000";
        public static final String CMS_DNS_ERROR = "103001";
        public static final String CMS_RETURN_ERROR = "104000";

        /**
         * 业务逻辑错误
         */
        public static final String CMS_BUSSINESS_LOGIC_ERRNOR = "105000";
        public static final String CMS_UNKOWN_ERROR_PREFIX = "11.";

        /**
         * 以下为dispatcher请求错误
         */
        public static final String DISPACHTER_RETURN_ERROR = "204000";
        public static final String DISPATHCER_REQ_TIMEOUT = "203000";
        public static final String DISPATCHER_DATA_PARSER_ERROR = "202000";
        public static final String DISPATCHER_REQ_FAIL_PREFIX = "201";
        public static final String DISPACHTER_DNS_ERROR = "203001";
        public static final String DISPACHTER_UNKOWN_ERROR_PREFIX = "22.";

        /**
         * 以下为缓存错误
         */
        public static final String CACHE_TIMEOUT_WHEN_PLAYING = "303000";
        public static final String CACHE_DNS_ERROR = "303001";
        public static final String CACHE_FIRST_2S_TIMEOUT = "302000";
        public static final String CACHE_GET_SOURCE_FAIL_PREFIX = "301";
        public static final String CACHE_ERR_PREFIX = "3.";
        public static final String CACHE_FILE_SIZE_CHANGE = "305002";
        public static final String CACHE_FILE_TOO_SMALL = "305001";
        public static final String CACHE_UNKOWN_ERROR = "33.";
    }

    /**
     * The ad table reuses numbers with different meanings: "103000" is CMS_NULL_VAST here but
     * CMS_REQUEST_TIMEOUT in ERRORCODE_IF1, and "105000" is a timeout here but a business-logic
     * error there. A code must therefore be read with the table that matches the report kind.
     */
    public static class ERRORCODE_IF1_ADV {
        public static final String OK = "0";
        /**
         * 以下为purl请求DNS错误和CMS请求错误
         */
        public static final String CMS_REQ_FAIL_PREFIX = "101";
        public static final String CMS_DATA_PARSER_FAIL = "102000";
        public static final String CMS_NULL_VAST = "103000";
        public static final String CMS_DNS_ERROR = "103001";
        public static final String CMS_REQUEST_TIMEOUT = "105000";
        public static final String CMS_VAST_ERROR = "104000";
        public static final String CMS_MIANLIU_ERROR = "108000";
        public static final String CMS_PARBAT_ERROR = "109000";
        public static final String CACHE_ERROR = "300000";
        /**
         * "301001" also starts with CACHE_GET_SOURCE_FAIL_PREFIX "301", so a startsWith check on
         * that prefix matches this timeout as well.
         */
        public static final String CACHE_TIMEOUT = "301001";
        public static final String CACHE_GET_SOURCE_FAIL_PREFIX = "301";
        public static final String CACHE_DNS_ERROR = "303001";
    }
}
