/*
 * Collects constants for reading server responses and app state. These cover channel IDs and type
 * codes, the source of a data render, a settings package and its on/off values, URI jump paths
 * with parameter names, and SharedPreferences key names.
 */
package com.cyvenor.tvos.bridge.constant;

public class ResponseConstant {

    /**
     * HOME_DEFAULT_ID is not final, so any code can reassign it at runtime, and later reads see
     * the new value.
     */
    public static class ChananelID{
        //首页默认channelID
        public static String HOME_DEFAULT_ID = "21";
    }

    /**
     * Type codes are strings, so compare them with equals and not ==.
     */
    public static class ChannelType{
        //内容标识-内容
        public static final String CONTENT_TAB = "1001";
        //内容标识-内容聚合
        public static final String CONTENT_JUHE_TAB = "1002";
        //内容标识-搜索
        public static final String SEARCH_TAB = "1003";
        //内容标识-资源
        public static final String SOURCE_TAB = "1004";
        //内容标识-设置
        public static final String SETTING_TAB = "1005";
        //内容标识-我的
        public static final String MY_TAB = "1006";
        //内容标识-芒果TV
        public static final String MGTV_TAB = "1007";
        //内容标识-新闻
        public static final String NEWS_TAB = "1008";
        //内容标识-TV
        public static final String TV_TAB = "1010";
    }

    /**
     * Each source has a distinct int: -1 for init, 0 for cache, 1 for request and 2 for alarm.
     * Because the values differ, a switch can branch on them directly.
     */
    public static class DataType{
        //刷新数据和界面的方式 -- 初始化
        public static final int RENDER_TYPE_FROM_INIT = -1;
        //刷新数据和界面的方式 -- 从后台重新请求
        public static final int RENDER_TYPE_FROM_REQUEST = 1;
        public static final int RENDER_TYPE_FROM_ALARM = 2;
        //刷新数据的方式 -- 从缓存数据
        public static final int RENDER_TYPE_FROM_CACHE = 0;
    }

    /**
     * Holds the settings app's package name and two string values for turning the feature on and
     * off.
     */
    public static class BackGarden{
        public static final String SETTING_PACKAGE = "com.cyvenor.setting";
        public static final String BACK_GARDEN_ON = "BACK_GARDEN_ON";
        public static final String BACK_GARDEN_OFF = "BACK_GARDEN_OFF";
    }

    /**
     * The route paths begin with a slash. FROM, JUMPTO and ACTION are plain key names kept beside
     * them.
     */
    public static class UriJump{
        public static final String JUMP_HOME_MAIN = "/home/main";
        public static final String JUMP_SEARCH_MAIN = "/home/search";
        public static final String JUMP_FEEDBACK_MAIN = "/feedback/main";

        public static final String FROM = "from";
        public static final String JUMPTO = "jumpto";
        public static final String ACTION = "action";
    }

    /**
     * Holds key names only, and the preference file they belong to is not fixed here. Each string
     * must stay unchanged, or values stored under the old key can no longer be found.
     */
    public static class SharedPref {
        public static final String ABTEST = "abtest";
        public static final String NUNAI_LAUNCHER_BOOT_FIRST_TIME = "nunai_launcher_boot_first";
        public static final String NUNAI_LAUNCHER_SET_DEFAULT_LAST_SHOW_DATE = "set_default_last_show_date";
        public static final String DEVICE_BOOT_TIME = "device_boot_time";
        public static final String DEFAULT_LAUNCHER_TIP_SHOW = "default_launcher_tip_show";
        public static final String DEFAULT_LAUNCHER_SHOWED_COUNT = "default_launcher_showed_count";
        public static final String DEFAULT_LAUNCHER_SET_FAILED = "default_launcher_set_failed";

    }
}
