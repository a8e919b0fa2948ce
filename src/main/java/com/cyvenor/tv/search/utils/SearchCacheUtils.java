/*
 * Persists search history and a version name in shared preferences through SharedPreferenceUtils,
 * passing null as the first argument for every read and write. History is stored as one JSON array
 * string under a single key. saveHistoryList writes it and getSearchHistoryList reads it back, and
 * each save replaces the whole stored list.
 */
package com.cyvenor.tv.search.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.cyvenor.tv.base.core.SharedPreferenceUtils;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.sdk.search.bean.result.ResultBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地缓存
 */

public class SearchCacheUtils {

    private static final String KEY_SEARCH_HISTORY = "search_history";
    private static final String KEY_VERSION_NAME = "version-name-key";

    public static void saveHistoryList(List<ResultBean> dataList) {
        // A null list leaves the stored history untouched, while an empty list is saved as an
        // empty JSON array and so clears it.
        if (dataList == null) {
            return;
        }
        String strJson = JSON.toJSONString(dataList);
        SharedPreferenceUtils.put(null, KEY_SEARCH_HISTORY, strJson);
    }

    /**
     * 获取本地缓存的搜索历史
     */
    public static List<ResultBean> getSearchHistoryList() {
        List<ResultBean> dataList = new ArrayList<ResultBean>();
        String strJson = SharedPreferenceUtils.getString(null, KEY_SEARCH_HISTORY, null);
        // Missing, empty or unparsable data returns the empty list created above, because
        // parseArray's result replaces it only on success.
        if (!StringUtils.isStringEmpty(strJson)) {
            try {
                dataList = JSONArray.parseArray(strJson, ResultBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return dataList;
    }

    public static void saveVersionName(String versionName) {
        SharedPreferenceUtils.put(null, KEY_VERSION_NAME, versionName);
    }

    public static String getVersionName() {
        return SharedPreferenceUtils.getString(null, KEY_VERSION_NAME, null);
    }

}
