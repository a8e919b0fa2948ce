/*
 * Shared constants: the largest and smallest int values as time flags, and the relative path of
 * the history detail API.
 */
package com.cyvenor.nunai.history.core;

/**
 * Des: 常量
 */

public class Constant {
    public static final int FLAG_CURRENT_TIME = Integer.MAX_VALUE;
    public static final int FLAG_MIN_TIME = Integer.MIN_VALUE;

    /**
     * 历史数据补充详情接口
     */
    public static final String API_HISTORY_ITEM_DETAIL = "inott/videoChannel/getDataDetails";
}
