/*
 * Holds the fixed values the search code shares: tag names built from a common prefix, a request
 * cache time, the API host, request paths, query parameter names and voice command names.
 */
package com.cyvenor.tv.sdk.search;

public class SearchApiConstant {

    /**
     * Joined onto each TAG_ value when the class loads, so changing it renames all four tags
     * together.
     */
    private static final String TAG_PREFIX = "mgtv-search-";
    public static final String TAG_SEARCH_RESULT = TAG_PREFIX + "search";
    public static final String TAG_GET_RECOMMEND = TAG_PREFIX + "getRecommend";
    public static final String TAG_GET_VOICE_COMMAND = TAG_PREFIX + "getVoiceCommand";
    public static final String TAG_GET_DATA_DETAILS = TAG_PREFIX + "getDataDetails";

    // 搜索缓存时间
    public static final long SEARCH_REQUEST_CACHE_TIME = 5 * 60 * 1000L;
    /**
     * Host name only, with no scheme; the REQUEST_ paths below are relative and have no leading
     * slash.
     */
    public static final String OS_API_DOMAIN = "search-host.example";

    /**
     * Shared by the search and recommend paths only; REQUEST_GET_DATA_DETAILS spells out a
     * different base of its own.
     */
    private static final String REQUEST_PREFIX = "inott/os_search/";
    public static final String REQUEST_SEARCH_MORE = REQUEST_PREFIX + "search";
    public static final String REQUEST_GET_RECOMMEND = REQUEST_PREFIX + "getRecommend";
    public static final String REQUEST_GET_DATA_DETAILS = "inott/videoChannel/getDataDetails";

    public static final String PARAM_SEARCH_KEY = "search_key";
    public static final String PARAM_SEARCH_VOICE_KEY = "voice_search_key";
    public static final String PARAM_UNI_TYPE_ID = "uni_type_id";
    public static final String PARAM_PAGE_INDEX = "page_index";
    public static final String PARAM_PAGE_SIZE = "page_size";
    public static final String PARAM_DATA_IDS = "data_ids";
    public static final String PARAM_FORCE_JUMP_CP = "force_jump_cp";

    /**
     * Voice command names as exact strings, so a change in case or spelling makes them different
     * values.
     */
    public static final String VOICE_COMMAND_SWITCH_TAB = "switchTab";
    public static final String VOICE_COMMAND_PAGE = "page";
    public static final String VOICE_COMMAND_PICK = "pick";
    public static final String VOICE_COMMAND_CLICK = "click";
    public static final String VOICE_COMMAND_EXIT = "exit";

}
