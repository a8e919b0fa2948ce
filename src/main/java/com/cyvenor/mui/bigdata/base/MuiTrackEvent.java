/*
 * Maps each tracking event ID to the address its data is reported to, held in one static HashMap.
 * TrackEvent supplies the string IDs used as keys and TrackUrl the address constants; TrackUrl is
 * package-private, so code outside this package reaches the addresses only through the map.
 * addTrackUrl must run before any lookup, because the map starts empty, and getmTrackUrlMap then
 * hands out the live map. Several IDs share one address, so the mapping is many-to-one and an
 * address cannot be turned back into a single event.
 */
package com.cyvenor.mui.bigdata.base;

import java.util.HashMap;
import java.util.Map;

/**
 * 用来记录每个事件的统计分析点的URL<br>
 */

public class MuiTrackEvent {

    /**
     * Shared by all callers because it is static; it is filled only by addTrackUrl, and until that
     * runs, get returns null for every event ID.
     */
    private static Map<String,String> mTrackUrlMap=new HashMap<>();

    /**
     * Returns the field itself, not a copy, so entries a caller puts or removes change what every
     * later lookup sees.
     */
    public static Map<String, String> getmTrackUrlMap() {
        return mTrackUrlMap;
    }

    /**
     * 增加事件与统计url的对应关系
     */
    public static void addTrackUrl(){

        // Keys are TrackEvent IDs; all 43 are distinct and each is put once, so the map ends with
        // 43 entries. Calling again rewrites the same pairs and restores any pair a caller
        // removed.
        mTrackUrlMap.put(TrackEvent.APK_EVENT, TrackUrl.APK_URL);                              //APK安装包数据上报

        mTrackUrlMap.put(TrackEvent.SYS_EVENT,TrackUrl.SYS_URL);                               //设备硬件信息数据上报

        mTrackUrlMap.put(TrackEvent.PV_EVENT, TrackUrl.PV_URL);                                //PV数据对应的统计url

        mTrackUrlMap.put(TrackEvent.PLAY_EVENT, TrackUrl.PLAY_URL);                            //视频开始播放对应的统计url

        mTrackUrlMap.put(TrackEvent.PLAY_TIME_EVENT, TrackUrl.PLAY_TIME_URL);                  //播放时长统计对应的url

        mTrackUrlMap.put(TrackEvent.STOP_EVENT, TrackUrl.STOP_URL);                            //停止播放对应的统计url

        mTrackUrlMap.put(TrackEvent.BUFFER_EVENT, TrackUrl.BUFFER_URL);                        //视频卡顿统计对应的网络请求url

        mTrackUrlMap.put(TrackEvent.DEVICE_HEARTBEAT_EVENT, TrackUrl.DEVICE_HEARTBEAT_URL);    //心跳数据的url

        // LUNBO_PLAY_TIME_URL, UPGRADE_URL and ZHIBO_PLAY_URL hold the same address, so events
        // 1008, 15001 and 1010 all resolve to it.
        mTrackUrlMap.put(TrackEvent.LUNBO_PLAY_TIME_EVENT, TrackUrl.LUNBO_PLAY_TIME_URL);      //轮播播放时长上传

        // Events 2001 to 2003 share CDN_CF1_DATA_URL, and their advertising counterparts 2004 to
        // 2006 share CDN_CF1_ADV_URL below.
        mTrackUrlMap.put(TrackEvent.CDN_IF1_CMS_EVENT, TrackUrl.CDN_CF1_DATA_URL);             //CMS/接口集1/接口集2/Cache

        mTrackUrlMap.put(TrackEvent.CDN_IF1_DISPATCHER_EVENT,TrackUrl.CDN_CF1_DATA_URL);

        mTrackUrlMap.put(TrackEvent.CDN_IF1_CACHE_EVENT,TrackUrl.CDN_CF1_DATA_URL);

        mTrackUrlMap.put(TrackEvent.CDN_IF1_ADV_CMS_EVENT, TrackUrl.CDN_CF1_ADV_URL);          //广告对应接口地址

        mTrackUrlMap.put(TrackEvent.CDN_IF1_ADV_DISPATCHER_EVENT, TrackUrl.CDN_CF1_ADV_URL);

        mTrackUrlMap.put(TrackEvent.CDN_IF1_ADV_CACHE_EVENT, TrackUrl.CDN_CF1_ADV_URL);

        // The four second-interface CDN events share one URL; their advertising variants share a
        // separate URL.
        mTrackUrlMap.put(TrackEvent.CDN_IF2_BUFFERING_EVENT,TrackUrl.CDN_CF2_DATA_URL);        //直播/点播(正常播放/缓冲/拖动)

        mTrackUrlMap.put(TrackEvent.CDN_IF2_PLAY_EVENT,TrackUrl.CDN_CF2_DATA_URL);

        mTrackUrlMap.put(TrackEvent.CDN_IF2_ERROR_EVENT,TrackUrl.CDN_CF2_DATA_URL);

        mTrackUrlMap.put(TrackEvent.CDN_IF2_COMPLETE_EVENT, TrackUrl.CDN_CF2_DATA_URL);

        mTrackUrlMap.put(TrackEvent.CDN_IF2_ADV_BUFFERING_EVENT,TrackUrl.CDN_CF2_ADV_URL);     //广告事件

        mTrackUrlMap.put(TrackEvent.CDN_IF2_ADV_PLAY_EVENT, TrackUrl.CDN_CF2_ADV_URL);

        mTrackUrlMap.put(TrackEvent.CDN_IF2_ADV_ERROR_EVENT, TrackUrl.CDN_CF2_ADV_URL);

        mTrackUrlMap.put(TrackEvent.CDN_IF2_ADV_COMPLETE_EVENT, TrackUrl.CDN_CF2_ADV_URL);

        mTrackUrlMap.put(TrackEvent.QRCODE_EVENT, TrackUrl.QRCODE_URL);                        //二维码信息数据上报

        mTrackUrlMap.put(TrackEvent.OTA_EVENT, TrackUrl.OTA_URL);                              //ota状态数据上报

        mTrackUrlMap.put(TrackEvent.UPGRADE_EVENT, TrackUrl.UPGRADE_URL);                      //升级数据上报

        mTrackUrlMap.put(TrackEvent.API_EVENT,TrackUrl.API_URL);                               //接口数据上报

        mTrackUrlMap.put(TrackEvent.PASSPORT_EVENT,TrackUrl.PASSPORT_URL);

        // Events 7001, 7002 and 7003 all resolve to VIDEO_LIST_URL, so the address alone does not
        // identify which of them is being reported.
        mTrackUrlMap.put(TrackEvent.TAG_SELECT_EVENT,TrackUrl.VIDEO_LIST_URL);                 //视频列表

        mTrackUrlMap.put(TrackEvent.LIST_EVENT,TrackUrl.VIDEO_LIST_URL);

        mTrackUrlMap.put(TrackEvent.DATA_CLICK_EVENT, TrackUrl.VIDEO_LIST_URL);

        // Recommendation show (8001) and click (8002) share RECOMMEND_URL.
        mTrackUrlMap.put(TrackEvent.RECOMMEND_SHOW_EVENT, TrackUrl.RECOMMEND_URL);             //推荐数据

        mTrackUrlMap.put(TrackEvent.RECOMMEND_CLICK_EVENT, TrackUrl.RECOMMEND_URL);

        // The value is TrackUrl.APP_CLICK_EVENT, an address constant that shares its name with the
        // ID TrackEvent.APP_CLICK_EVENT used as the key.
        mTrackUrlMap.put(TrackEvent.APP_CLICK_EVENT,TrackUrl.APP_CLICK_EVENT);

        mTrackUrlMap.put(TrackEvent.SYSTEM_CLICK_EVENT,TrackUrl.SYSTEM_CLICK_URL);

        mTrackUrlMap.put(TrackEvent.CRACK_EVENT,TrackUrl.CRACK_EVENT_URL);

        mTrackUrlMap.put(TrackEvent.APP_ANR_EVENT, TrackUrl.APP_ANR_URL);

        // Search show, click and action (13001 to 13003) share SEARCH_REPORT_URL.
        mTrackUrlMap.put(TrackEvent.SEARCH_SHOW_EVENT, TrackUrl.SEARCH_REPORT_URL);             //搜索上报

        mTrackUrlMap.put(TrackEvent.SEARCH_CLICK_EVENT, TrackUrl.SEARCH_REPORT_URL);

        mTrackUrlMap.put(TrackEvent.SEARCH_ACTION_EVENT, TrackUrl.SEARCH_REPORT_URL);

        mTrackUrlMap.put(TrackEvent.VOICE_EVENT,TrackUrl.VOICE_URL);

        mTrackUrlMap.put(TrackEvent.TIME_SYN_EVENT, TrackUrl.TIME_SYN_URL);

        mTrackUrlMap.put(TrackEvent.ZHIBO_PLAY_EVENT, TrackUrl.ZHIBO_PLAY_URL);
    }

    /**
     *数据上报分地址
     */
    static class TrackUrl{

        /**
         * PV数据
         */
        public static final String PV_URL =  "http://collect-one.example/pv.php";

        /**
         * 播放数据
         */
        public static final String PLAY_URL = "http://collect-one.example/play.php";

        /**
         * 卡顿数据
         */
        public static final String BUFFER_URL = "http://collect-one.example/buffer.php";

        /**
         * 播放时长
         */
        public static final  String PLAY_TIME_URL = "http://collect-one.example/phb.php";

        /**
         * 轮播播放时长
         */
        public static final String LUNBO_PLAY_TIME_URL = "http://tracker-one.example/dispatcher.do";

        /**
         * 停留时间
         */
        public static final String STOP_URL = "http://collect-two.example/stop.php";

        /**
         * 应用心跳
         */
        public static final String DEVICE_HEARTBEAT_URL = "http://collect-one.example/dhb.php";

        /**
         * cdn流程数据上传<br>
         * cf1:cms/接口集1/cache<br>
         * cf2:直播/点播(正常播放/缓冲/拖动)
         */
        public static final String CDN_CF1_DATA_URL = "http://tracker-two.example/info.php";

        /**
         * Target of events 2004 to 2006.
         */
        public static final String CDN_CF1_ADV_URL ="http://tracker-three.example/info.php";

        /**
         * Target of events 2100 to 2103.
         */
        public static final String CDN_CF2_DATA_URL = "http://tracker-four.example/info.php";

        /**
         * Target of events 2110 to 2113.
         */
        public static final String CDN_CF2_ADV_URL = "http://tracker-five.example/info.php";

        /**
         * 扫描二维码上传<br>
         */
        public static final String QRCODE_URL = "http://collect-one.example/QRCode.php";

        /**
         * Ota状态<br>
         */
        public static final String OTA_URL = "http://collect-one.example/update.php";

        /**
         * api接口上传数据<br>
         * ctl：控制层；act：业务；
         */
        public static final String API_URL = "http://collect-one.example/pdl.php";

        /**
         * 通行证
         */
        public static final String PASSPORT_URL = "http://collect-one.example/click.php";

        /**
         * 已安装的APP列表<br>
         */
        public static final String APK_URL = "http://collect-one.example/apk.php";

        /**
         * 设备信息<br>
         */
        public static final String SYS_URL = "http://collect-one.example/sys.php";

        /**
         * Crack事件<br>
         */
        public static final String CRACK_EVENT_URL = "http://collect-one.example/crack.php";

        /**
         * 升级上传数据
         */
        public static final String UPGRADE_URL = "http://tracker-one.example/dispatcher.do";

        /**
         * 视频播放列表
         */
        public static final String VIDEO_LIST_URL = "http://tracker-six.example/lrpt";

        /**
         * 智能推荐曝光
         */
        public static final String RECOMMEND_URL = "http://tracker-seven.example/rpt";

        /**
         * 应用点击
         */
        public static final String APP_CLICK_EVENT = "http://collect-one.example/btn.php";

        /**
         * 系统点击
         */
        public static final String SYSTEM_CLICK_URL = "http://collect-one.example/sbtn.php";

        /**
         * 时间同步
         */
        public static final String TIME_SYN_URL = "http://collect-one.example/ntp.php";

        /**
         * 应用ANR上报
         */
        public static final String APP_ANR_URL = "http://collect-one.example/anr.php";

        /**
         * 搜索上报
         */
        public static final String SEARCH_REPORT_URL = "http://tracker-six.example/report";

        /**
         * 智能语音上报
         */
        public static final String VOICE_URL = "http://collect-one.example/voice.php";

        /**
         * 直播播放
         */
        public static final String ZHIBO_PLAY_URL = "http://tracker-one.example/dispatcher.do";

    }


    /**
     * 事件ID
     */
    public static class TrackEvent {

        /**
         * pv数据
         */
        public static final String PV_EVENT = "1001";

        /**
         * 播放数据
         */
        public static final String PLAY_EVENT = "1002";

        /**
         * 停止播放
         */
        public static final String STOP_EVENT = "1003";

        /**
         * apk信息
         */
        public static final String APK_EVENT = "1004";

        /**
         * 播放时长
         */
        public static final String PLAY_TIME_EVENT = "1005";

        /**
         * 卡顿数据
         */
        public static final String BUFFER_EVENT = "1006";

        /**
         * 心跳事件
         */
        public static final String DEVICE_HEARTBEAT_EVENT = "1007";

        /**
         * 轮播播放时间
         */
        public static final String LUNBO_PLAY_TIME_EVENT = "1008";

        /**
         * 设备信息
         */
        public static final String SYS_EVENT = "1009";

        /**
         * 直播播放时间
         */
        public static final String ZHIBO_PLAY_EVENT = "1010";

        /**
         * 时间同步
         */
        public static final String TIME_SYN_EVENT = "1011";

        /**
         * cdn流程数据
         * cf1:cms/接口集1/cache
         * cf2:直播/点播(正常播放/缓冲/拖动)
         */
        public static final String CDN_IF1_CMS_EVENT = "2001";

        /**
         * IDs are Strings: get("2002") finds this entry, but get with the Integer 2002 finds
         * nothing, because no Integer equals a String key.
         */
        public static final String CDN_IF1_DISPATCHER_EVENT = "2002";

        public static final String CDN_IF1_CACHE_EVENT = "2003";

        /**
         * Each advertising ID in this series is the plain one plus 3: CMS 2001 becomes 2004,
         * dispatcher 2002 becomes 2005, and cache 2003 becomes 2006.
         */
        public static final String CDN_IF1_ADV_CMS_EVENT = "2004";

        public static final String CDN_IF1_ADV_DISPATCHER_EVENT = "2005";

        public static final String CDN_IF1_ADV_CACHE_EVENT = "2006";

        public static final String CDN_IF2_BUFFERING_EVENT = "2100";

        public static final String CDN_IF2_PLAY_EVENT = "2101";

        public static final String CDN_IF2_ERROR_EVENT = "2102";

        public static final String CDN_IF2_COMPLETE_EVENT = "2103";

        /**
         * Each advertising ID in this series is the plain one plus 10: buffering 2100 becomes
         * 2110, and complete 2103 becomes 2113, so the last digit names the same stage in both.
         */
        public static final String CDN_IF2_ADV_BUFFERING_EVENT = "2110";

        public static final String CDN_IF2_ADV_PLAY_EVENT = "2111";

        public static final String CDN_IF2_ADV_ERROR_EVENT = "2112";

        public static final String CDN_IF2_ADV_COMPLETE_EVENT ="2113";

        /**
         * 扫描二维码数据
         */
        public static final String QRCODE_EVENT = "3001";

        /**
         * Ota状态<br>
         */
        public static final String OTA_EVENT = "4001";

        /**
         * api接口上传数据<br>
         * ctl：控制层；act：业务；
         */
        public static final String API_EVENT = "5001";

        /**
         * passport 跳转
         */
        public static final String PASSPORT_EVENT = "6001";

        /**
         * 悟空标签
         */
        public static final String TAG_SELECT_EVENT = "7001";

        /**
         * 悟空列表
         */
        public static final String LIST_EVENT = "7002";

        /**
         * 数据单击
         */
        public static final String DATA_CLICK_EVENT = "7003";

        /**
         * 智能推荐曝光
         */
        public static final String RECOMMEND_SHOW_EVENT = "8001";

        /**
         * 推荐点击
         */
        public static final String RECOMMEND_CLICK_EVENT = "8002";

        /**
         * 应用点击
         */
        public static final String APP_CLICK_EVENT = "9001";

        /**
         * 系统点击
         */
        public static final String SYSTEM_CLICK_EVENT = "11001";

        /**
         * 应用ANR
         */
        public static final String APP_ANR_EVENT = "12001";

        /**
         * 搜索曝光
         */
        public static final String SEARCH_SHOW_EVENT = "13001";

        /**
         * 点击上报
         */
        public static final String SEARCH_CLICK_EVENT = "13002";

        /**
         * 点击操作上报
         */
        public static final String SEARCH_ACTION_EVENT = "13003";

        /**
         * 智能语音
         */
        public static final String VOICE_EVENT = "14001";

        /**
         * 控制台自动升级
         */
        public static final String UPGRADE_EVENT = "15001";

        /**
         * Crack事件
         */
        public static final String CRACK_EVENT = "10001";
    }
}
