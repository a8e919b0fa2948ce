/*
 * Holds the search module's shared constants: UI labels, keyboard key arrays and result prompt
 * strings read from resources, a page route, the intent extra and URI query parameter names, and
 * package-name strings. The resource-backed fields are filled in static initializers through
 * ContextProvider.getApplicationContext(), so the first use of this class must come after
 * SearchApplication.onCreate has initialised ContextProvider. Because they are static final, their
 * values are fixed at class load and do not follow a later configuration change.
 * SearchMainFragment.initIntentBean uses EXTRA_SEARCH_INTENT and the EXTRA_PARAM names to read
 * search parameters.
 */
package com.cyvenor.tv.search;

import com.cyvenor.tv.base.core.AppUtils;
import com.cyvenor.tv.base.core.ContextProvider;

/**
 * 搜索常量类
 */
public class SearchConstants {

    public static final String CHANNEL_JMGO = "JMGO";

    /**
     * Each label is resolved once, when the class first loads.
     */
    public static final String STR_SWITCH = ContextProvider.getApplicationContext()
            .getString(R.string.ott_search_switch);
    public static final String STR_DELETE = ContextProvider.getApplicationContext()
            .getString(R.string.ott_search_delete);
    public static final String STR_CLEAR = ContextProvider.getApplicationContext()
            .getString(R.string.ott_search_clear);
    public static final String STR_CLEAR_SEARCH_HISTORY = ContextProvider.getApplicationContext()
            .getString(R.string.search_suggestion_clear_history);

    private static final String SPLITS = "/";
    private static final String PAGE_OTT_SEARCH_PRE = "search";
    /**
     * Concatenates to "search/ott/searchInput".
     */
    public static final String PAGE_SEARCH_INPUT_OTT_SEARCH =
            PAGE_OTT_SEARCH_PRE + "/ott/searchInput";

    /**
     * Read through AppUtils from the application context at class load.
     */
    public static final String PACKAGE_NAME = AppUtils.getPackageName(
            ContextProvider.getApplicationContext());

    // 可用的键盘键值
    public static final String[] LETTERS = ContextProvider.getApplicationContext().getResources()
            .getStringArray(R.array.search_keyboard_letters);
    /**
     * The key labels for the letter, digit, T9 and voice keyboards all come from string-array
     * resources.
     */
    public static final String[] DIGITS = ContextProvider.getApplicationContext().getResources()
            .getStringArray(R.array.search_keyboard_numbers);
    // 键盘中的内容
    public static final String[] T9KEYS = ContextProvider.getApplicationContext().getResources()
            .getStringArray(R.array.keyboard_t9);
    public static final String[] VOICE_KEYS = ContextProvider.getApplicationContext().getResources()
            .getStringArray(R.array.search_voice_keyboard);

    // 搜索结果提示语
    public static final String SUGGEST_RESULT_PREFIX =
            ContextProvider.getApplicationContext().getResources()
                    .getString(R.string.search_suggest_result_prefix);
    /**
     * The suggestion prompt and result title each get a prefix and suffix string from resources.
     */
    public static final String SUGGEST_RESULT_SUFFIX =
            ContextProvider.getApplicationContext().getResources()
                    .getString(R.string.search_suggest_result_suffix);

    public static final String RESULT_TITLE_PREFIX =
            ContextProvider.getApplicationContext().getResources()
                    .getString(R.string.search_result_title_prefix);
    public static final String RESULT_TITLE_SUFFIX =
            ContextProvider.getApplicationContext().getResources()
                    .getString(R.string.search_result_title_suffix);

    //--------------语音打点-------------
    public static final String VOICE_TAG = "[VOICE_KPI]";

    //--------------跳转入参参数-------------

    //搜索参数
    public static final String EXTRA_PARAM_SEARCH_KEY = "searchKey";
    public static final String EXTRA_PARAM_SEARCH_VOICE_KEY = "searchVoiceKey";
    public static final String EXTRA_PARAM_VOICE_ID = "voiceId";
    public static final String EXTRA_PARAM_VS = "vs";

    //参数类名
    public static final String EXTRA_SEARCH_INTENT = "searchIntentBean";

    /**
     * Package-name strings of other apps, compared elsewhere as plain constants.
     */
    public static final String FZ_PACKAGE_NAME = "com.pivos.tofu";
    public static final String GMSY_PACKAGE_NAME = "com.rallerel.license";
    public static final String TV_OS_PACKAGE_NAME = "com.cyvenor.mgui";

    public static final String PKGNAME_MGTV = "com.cyvenor.tv";
    public static final String PKGNAME_AQIYI = "com.gitvvideo.mango";
    public static final String PKGNAME_MORETV = "com.moretv.android";
    public static final String PKGNAME_CIBN = "com.cibn.tv";

}
