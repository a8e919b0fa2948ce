package com.cyvenor.tv.contentDesktop.util;

/**
 * include all api(url) need be used in current app
 */
public final class ApiConstant {


    /**
     * API地址：获取桌面首页所有模块数据接口
     */
    public static final String API_DESKTOP_CHANNEL = "inott/videoChannel/getModulesAndDatas";
    /**
     * API地址：获取动态模块数据接口
     */
    public static final String API_DESKTOP_DYNAMIC_MODULE = "inott/videoChannel/getDynamicModuleDatas";
    /**
     * API地址：获取推荐模块数据接口
     */
    public static final String API_DESKTOP_RECOMMEND_MODULE = "inott/videoChannel/getUserRecommendModulesAndDatas";
    /**
     * API地址：获取静态模块数据接口
     */
    public static final String API_DESKTOP_STASTIC_MODULE = "inott/videoChannel/getStaticModuleDatas";
    /**
     * API地址：获取媒资详情数据接口
     */
    public static final String API_DESKTOP_ITEM_DETAIL = "inott/videoChannel/getDataDetails";
    /**
     * 开机页视频连播播放地址
     */
    public static final String API_DESKTOP_SPLASH_GET_URL = "epg5/getVodPlayUrl";
}
