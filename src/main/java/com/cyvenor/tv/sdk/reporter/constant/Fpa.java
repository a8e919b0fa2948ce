package com.cyvenor.tv.sdk.reporter.constant;

/**
 * 来源位置
 */
public class Fpa {

    /**
     * 剧集列表
     */
    public static final int EPISODE_LIST = 1;
    /**
     * 分集列表
     */
    public static final int AMBITUS_LIST = 2;
    /**
     * 播放页播单列表
     */
    public static final int PLAY_LIST = 3;
    /**
     * 节目源
     */
    public static final int PROGRAM_ACCOUNT = 4;
    /**
     * 相关明星列表
     */
    public static final int RELATED_STAR = 5;
    /**
     * 系列集合
     */
    public static final int SERIES_SET = 6;
    /**
     * 关联推荐
     */
    public static final int RELATED_RECOMMEND = 7;
    /**
     * 猜你喜欢列表
     */
    public static final int GUESS_YOU_LIKE = 8;
    /**
     * 播放退出推荐
     */
    public static final int EXIT_PLAY_RECOMMEND = 9;
    /**
     * 人物动态列表
     */
    public static final int PERSON_DYNAMIC_LIST = 10;
    /**
     * 顶部历史入口
     */
    public static final int TOP_HISTORY_ENTER = 13;
    /**
     * 首页历史入口
     */
    public static final int HOMEPAGE_HISTORY_ENTER = 14;
    /**
     * 我的页面历史入口
     */
    public static final int MINE_PAGE_HISTORY_ENTER = 15;
    /**
     * 首页历史一排
     */
    public static final int HOMEPAGE_FIRST_HISTORY = 16;
    /**
     * 首页历史二排
     */
    public static final int HOMEPAGE_SECOND_HISTORY = 17;
    /**
     * 动态视频详情
     */
    public static final int DYNAMIC_VIDEO_DETAIL = 12;

}
