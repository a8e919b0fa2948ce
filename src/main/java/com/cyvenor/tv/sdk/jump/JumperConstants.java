/*
 * Route strings for ClassRouter. Each PAGE_ value equals its prefix, a slash and its path, e.g.
 * "ottfeedback" + "/" + "feedback_s1" gives PAGE_FEEDBACK_S1_PAGE. The combined values are written
 * out literally, so changing a prefix or a path means editing the combined string too.
 */
package com.cyvenor.tv.sdk.jump;

public class JumperConstants {
    public static final String PAGE_OTT_FEEDBACK_PRE = "ottfeedback";
    /**
     * 反馈结果
     */
    public static final String PATH_FEEDBACK_RESULT_PAGE = "feedback_result";
    public static final String PAGE_FEEDBACK_RESULT_PAGE = "ottfeedback/feedback_result";
    /**
     * 反馈S1
     */
    public static final String PATH_FEEDBACK_S1_PAGE = "feedback_s1";
    public static final String PAGE_FEEDBACK_S1_PAGE = "ottfeedback/feedback_s1";

    public static final String PAGE_OTT_NETWORK_CHECK_PRE = "networkcheck";
    /**
     * 网络检测
     */
    public static final String PATH_NETWORK_CHECK_PAGE = "network_check";
    public static final String PAGE_NETWORK_CHECK_PAGE = "networkcheck/network_check";
}
