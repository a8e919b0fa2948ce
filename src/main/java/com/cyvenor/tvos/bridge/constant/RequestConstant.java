/*
 * Holds base URLs for a test server and a release server, plus relative API paths. Each host ends
 * with a slash and no path starts with one, so a host followed by a path forms a complete URL. For
 * example, RELEASE_HOST plus API_GET_CONFIG ends in "v1/inott/start/getConfig".
 */
package com.cyvenor.tvos.bridge.constant;

public class RequestConstant {

    public static final class HOST {
        public static final String TEST_HOST = "http://testapi.vendor.example/v1/";
        public static final String RELEASE_HOST = "http://api.vendor.example/v1/";
    }

    /**
     * ApiName
     */
    public static final class ApiName {

        /**
         * 频道列表接口
         */
        public static final String API_GET_CHANNEL_TABS = "inott/videoChannel/getChannels";

        /**
         * ab测试接口
         */
        public static final String API_GET_ABTEST = "inott/start/getABTest";
        /**
         * 获取时间接口
         */
        public static final String API_GET_SYSTIME = "inott/start/getSysTime";

        /**
         * 配置接口
         */
        public static final String API_GET_CONFIG = "inott/start/getConfig";

        /**
         * 鉴权接口
         */
        public static final String API_START_AUTH = "inott/start/startAuth";

        /**
         * 所有应用icon
         */
        public static final String API_GET_ALL_APP_ICONS = "inott/start/getAllAppIcons";

    }
}
