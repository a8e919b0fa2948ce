package com.cyvenor.tv.base.core;

import java.util.Arrays;
import java.util.List;

/**
 * Data Parse 工具类
 */
public class DataParseUtils {
    /**
     * ","
     */
    private static final String SEP_COMMA = ",";

    /**
     * 将字符串转换为Int，默认值为0
     * @param val 解析的字符串
     * @return 解析结果
     */
    public static int parseInt(String val) {
        // Input that is null, empty or not a number gives 0.
        return parseInt(val, 0);
    }

    /**
     * 将字符串转换为Int
     * @param val 解析的字符串
     * @param defaultInt 默认值
     * @return 解析结果
     */
    public static int parseInt(String val, int defaultInt) {
        // Overflow, stray spaces or a decimal such as "1.5" make parseInt throw, and the default
        // is returned instead.
        if (!StringUtils.equalsNull(val)) {
            try {
                defaultInt = Integer.parseInt(val);
            } catch (Exception e) {
                // do nothing
            }
        }
        return defaultInt;
    }

    /**
     *
     * @param val "," 分割的字符串
     * @return 解析结果
     */
    public static List<String> parseList(String val) {
        // Returns null, not an empty list, for empty input. The list has a fixed size, so add and
        // remove throw. Trailing empty items are dropped, so "a,b," gives [a, b].
        return StringUtils.equalsNull(val) ? null : Arrays.asList(val.split(SEP_COMMA));
    }

    /**
     * 将字符串转换为float
     * @param val 解析的字符串
     * @param defaultFloat 默认值
     * @return 解析结果
     */
    public static float parseFloat(String val, float defaultFloat) {
        if (!StringUtils.equalsNull(val)) {
            try {
                // Float.parseFloat trims whitespace and accepts "NaN" and "Infinity", so those do
                // not fall back to the default.
                defaultFloat = Float.parseFloat(val);
            } catch (Exception e) {
                // do nothing
            }
        }
        return defaultFloat;
    }

}
