package com.cyvenor.tv.ott.newsprj.http;

/**
 * 新闻项目地址配置类
 *
 */
public final class OttNewsPrjApiConstant {
    /**
     * 用户个性化模块组和数据接口
     */
    public final static String API_REC_MODULES_AND_DATAS = "inott/videoChannel/getUserRecommendModulesAndDatas";

    /** 推荐频道模块和内容 "/inott/videoChannel/getModulesAndDatas" */
    public final static String API_MODULES_AND_DATAS = "inott/videoChannel/getModulesAndDatas";

    /** 推荐频道动态模块内容 "/inott/videoChannel/getDynamicModuleDatas" */
    public final static String API_DYNAMIC_MODULE_DATAS = "inott/videoChannel/getDynamicModuleDatas";

    /** 推荐频道静态模块内容 "/inott/videoChannel/getStaticModuleDatas" */
    public final static String API_STATIC_MODULE_DATAS = "inott/videoChannel/getStaticModuleDatas";

    /** 获取推荐个性化频道模块的视频列表数据 "/inott/videoChannel/getUserRecommendModuleDatas" */
    public final static String API_REC_MODULE_DATA = "inott/videoChannel/getUserRecommendModuleDatas";

    /** 获取专题信息 */
    public final static String API_GET_TOPIC_INFO = "inott/topicplay/getTopicInfo";

    /** 获取专题关联专题接口 */
    public final static String API_GET_RELATE_TOPICS = "inott/topicplay/getRelateTopics";

    /** 获取专题剧集列表 */
    public final static String API_GET_TOPIC_PLAYLIST = "inott/topicplay/getTopicPlayList";

    /** 获取专题播放地址 */
    public final static String API_GET_TOPIC_PLAYURL = "inott/topicplay/getTopicPlayUrl";
}
