package com.cyvenor.tv.sdk.ad.report.cdn;

import com.cyvenor.tv.adapter.config.api.ServerSideConfigs;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.SystemUtil;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.sdk.ad.report.ReportUtil;

/**
 * 上报统计数据
 */
public class CdnAdDataReporter {
    private static final String TAG = "CdnAdDataReporter";
    private static final String CDN_REPORT_AD_URL = "http://log.example/info.php";

    private static final String DID_OTT = "ott";

    /**
     * Value of the t field. report() falls back to the online type when no t has been set.
     */
    public static String PLAY_TYPE_ONLINE_AD = "4";//online
    public static String PLAY_TYPE_OFFLINE_AD = "8";//offline 直接播本地文件
    public static String PLAY_TYPE_OFFLINE_AD_DL = "9";//offline 按lan 播下载成功的本地文件

    //type
    private static String TYPE_PREPARE_START = "0";//调用cdn预加载广告
    private static String TYPE_GET_SUCCESS_HAS_AD = "1";//有可播放广告
    private static String TYPE_GET_VIDEO = "2";//视频播放
    private static String TYPE_PLAY_FIRST_FRAME = "3";//正片或者最终广告开始播放第一帧
    private static String TYPE_PLAY_LAST_COMPLETE = "4";//最后一帧广告播放完成
    private static String TYPE_GET_SUCCESS_NO_AD = "5";//无可播放广告
    private static String TYPE_PREPARE_START_POSITIVE = "6";//内部调用cdn预加载广告

    // z=0 表示是视频播放正片之前去cdn预加载的广告
    // z=1 表示在正片播放完毕时候 去取广告存储
    private static String FINAL_INVOKE_BETWEEN = "0";
    private static String FINAL_INVOKE_FINAL = "1";

    //s=1 表示cdn接口调用广告预加载记录结果
    //s=3 表示视频开始去播放（播完全部的广告）
    private static final String ACCESS_CMS_ADSERVER = "1";//前置 请求服务器 dispark
    private static final String ACCESS_DISPATCHER = "2";//前置 服务器 cache
    private static final String ACCESS_CACHE = "3";//正片播放

    //f 标识流程是否正确
    private static String ACCESS_FLAG_SUCCESS = "0";
    /**
     * f is set only on result and error events; other events leave it unset.
     */
    private static String ACCESS_FLAG_FAIL = "-1";

    /**
     * 分发调用，预加载广告信息
     *
     * @param pre_url       预加载视频地址
     * @param suuid         此次登录唯一标识
     * @param vid           预加载视频对应单一Id
     */
    public static void onPrepareAdApi(String pre_url, String suuid, String vid) {
        CdnAdReportModel reportModel = new CdnAdReportModel();
        reportModel.setSuuid(suuid);
        reportModel.setVid(vid);
        // s=1 marks preload-stage events and s=3 marks playback events.
        reportModel.setZ(FINAL_INVOKE_FINAL);
        reportModel.setL(pre_url);
        reportModel.setType(TYPE_PREPARE_START);
        reportModel.setS(ACCESS_CMS_ADSERVER);// s=1 表示cdn接口调用广告预加载记录结果
        report(reportModel);
    }

    /**
     * 上报广告请求成功 有广告可播， access=1
     *
     * @param pre_url       预加载视频请求地址
     * @param suuid         此次登录唯一标识
     * @param vid           预加载视频对应单一Id
     */
    public static void reportGetAdResultSuccess(String pre_url, boolean hasFrontAd,
                                                String suuid, String vid) {
        CdnAdReportModel reportModel = new CdnAdReportModel();
        reportModel.setSuuid(suuid);
        reportModel.setVid(vid);
        reportModel.setZ(FINAL_INVOKE_FINAL);
        reportModel.setL(pre_url);
        reportModel.setF(ACCESS_FLAG_SUCCESS);
        // The same event reports type 1 when a front ad exists and type 5 when none does.
        if (hasFrontAd) {
            reportModel.setType(TYPE_GET_SUCCESS_HAS_AD);
        } else {
            reportModel.setType(TYPE_GET_SUCCESS_NO_AD);
        }
        reportModel.setS(ACCESS_CMS_ADSERVER);// s=1 表示cdn接口调用广告预加载记录结果
        report(reportModel);
    }

    /**
     * 上报广告请求失败 access=1 请求时，JSON 解析 ，以及其他都上报该错误码
     * <p>
     * 1.资源/路由  请求 变成失败
     * 2.ad 请求失败
     *
     * @param pre_url       预加载视频请求地址
     * @param suuid         此次登录唯一标识
     * @param vid           预加载视频对应单一Id
     */
    public static void reportGetAdResultFail(String pre_url, String errorCode, String errMsg, String suuid, String vid) {
        CdnAdReportModel reportModel = new CdnAdReportModel();
        reportModel.setSuuid(suuid);
        reportModel.setVid(vid);
        reportModel.setZ(FINAL_INVOKE_FINAL);
        reportModel.setL(pre_url);
        // Only the failure event sets e and d, the error code and message.
        reportModel.setE(errorCode);
        reportModel.setD(errMsg);
        reportModel.setF(ACCESS_FLAG_FAIL);
        reportModel.setS(ACCESS_CMS_ADSERVER);// s=1 表示cdn接口调用广告预加载记录结果
        report(reportModel);
    }

    /**
     * 上报第一帧广告，access=3
     *
     * @param playUrl  第一帧地址
     * @param suuid    此次登录唯一标识
     * @param vid      预加载视频对应单一Id
     */
    public static void onPlayFirstFrame(String playUrl, String suuid, String vid) {
        onPlayFirstFrame(playUrl, suuid, vid, PLAY_TYPE_ONLINE_AD);
    }

    /**
     * 上报第一帧广告，access=3
     *
     * @param playUrl  第一帧地址
     * @param suuid    此次登录唯一标识
     * @param vid      预加载视频对应单一Id
     * @param playType 播放广告类型 online 或者 offline
     */
    public static void onPlayFirstFrame(String playUrl, String suuid, String vid, String playType) {
        CdnAdReportModel reportModel = new CdnAdReportModel();
        reportModel.setT(playType);
        reportModel.setSuuid(suuid);
        reportModel.setVid(vid);
        reportModel.setL(playUrl);
        reportModel.setZ(FINAL_INVOKE_FINAL);
        reportModel.setType(TYPE_PLAY_FIRST_FRAME);
        reportModel.setS(ACCESS_CACHE);
        report(reportModel);
    }

    /**
     * 上报广告播放出错，access=3
     *
     * @param playUrl  第一帧地址
     * @param suuid    此次登录唯一标识
     * @param vid      预加载视频对应单一Id
     */
    public static void reportPlayError(String playUrl, String suuid, String vid) {
        reportPlayError(playUrl, suuid, vid, PLAY_TYPE_ONLINE_AD);
    }

    /**
     * 上报广告播放出错，access=3
     *
     * @param playUrl  第一帧地址
     * @param suuid    此次登录唯一标识
     * @param vid      预加载视频对应单一Id
     * @param playType 播放广告类型 online 或者 offline
     */
    public static void reportPlayError(String playUrl, String suuid, String vid, String playType) {
        CdnAdReportModel reportModel = new CdnAdReportModel();
        reportModel.setT(playType);
        reportModel.setSuuid(suuid);
        reportModel.setVid(vid);
        reportModel.setL(playUrl);
        reportModel.setZ(FINAL_INVOKE_FINAL);
        // A play error uses the first-frame type and is told apart from a normal first frame only
        // by f=-1.
        reportModel.setType(TYPE_PLAY_FIRST_FRAME);
        reportModel.setF(ACCESS_FLAG_FAIL);
        reportModel.setS(ACCESS_CACHE);
        report(reportModel);
    }

    /**
     * 上报广告播放最后一帧，access=3
     *
     * @param playUrl  最后一帧地址
     * @param suuid    此次登录唯一标识
     * @param vid      预加载视频对应单一Id
     */
    public static void onPlayLastAdFinish(String playUrl, String suuid, String vid) {
        onPlayLastAdFinish(playUrl, suuid, vid, PLAY_TYPE_ONLINE_AD);

    }

    /**
     * 上报广告播放最后一帧，access=3
     *
     * @param playUrl  最后一帧地址
     * @param suuid    此次登录唯一标识
     * @param vid      预加载视频对应单一Id
     * @param playType 播放广告类型 online 或者 offline
     */
    public static void onPlayLastAdFinish(String playUrl, String suuid, String vid, String playType) {
        CdnAdReportModel reportModel = new CdnAdReportModel();
        reportModel.setT(playType);
        reportModel.setSuuid(suuid);
        reportModel.setVid(vid);
        reportModel.setL(playUrl);
        reportModel.setZ(FINAL_INVOKE_FINAL); // z=1表示在正片播放完毕时候 去取广告存储
        reportModel.setF(ACCESS_FLAG_SUCCESS);
        reportModel.setS(ACCESS_CACHE);
        reportModel.setType(TYPE_PLAY_LAST_COMPLETE);
        report(reportModel);

    }

    /**
     * Fills in the device, app and time fields common to all events, then sends. l must be set
     * before this because the host is derived from it.
     */
    private static void report(CdnAdReportModel reportModel) {
        String ip = "";//先传“”
        reportModel.setIp(ip);
        //t 是播放广告类型，要么线上，要么离线，非必传；未设置时默认填 4
        if (StringUtils.equalsNull(reportModel.getT())) {
            reportModel.setT(PLAY_TYPE_ONLINE_AD);
        }
        // Uses getHost, which returns "" when l is empty or malformed.
        reportModel.setH(ReportUtil.getHost(reportModel.getL()));
        reportModel.setM(SystemUtil.getMacWithNoDefAndStrigula());
        reportModel.setMf(SystemUtil.getManufacturer());
        reportModel.setMod(SystemUtil.getDeviceModel());
        reportModel.setSv(SystemUtil.getOSVersion());
        reportModel.setDid(DID_OTT);
        reportModel.setAver(ServerSideConfigs.getAppVerName());
        reportModel.setSver(SystemUtil.getOSVersion());
        reportModel.setCh(ServerSideConfigs.getChannelName());
        reportModel.setTime(com.cyvenor.tv.sdk.reporter.ReportUtil.getReportTime());
        // The log line comes after the send, so the logged params reflect combineParams running
        // again on the same model.
        report(CDN_REPORT_AD_URL, reportModel);
        MGLog.d(TAG, "reporter--> " + "model: " + reportModel.combineParams());
    }

    private static void report(String url, CdnAdReportModel reportModel) {
        new ReportRequest(url, null, reportModel).execute();
    }

}
