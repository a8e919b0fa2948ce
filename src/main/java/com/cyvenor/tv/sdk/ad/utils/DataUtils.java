/*
 * Static helpers for ad data: converting "HH:mm:ss" durations to seconds, testing ad types,
 * checking whether now falls inside any of a list of time windows, and validating image or video
 * URLs by extension. It also picks a front-ad video by index and turns a video URL into a cache
 * task id. The task id is an MD5 of the URL cut after its video extension, and DataSaveTools uses
 * it as the cache key. Case-insensitive checks lowercase the URL and compare it with the lowercase
 * suffix constants.
 */
package com.cyvenor.tv.sdk.ad.utils;

import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.TimeUtils;
import com.cyvenor.tv.sdk.ad.parse.model.FrontAdModel;
import com.cyvenor.tv.sdk.ad.parse.xml.AdXmlBean;
import com.cyvenor.tv.sdk.ad.parse.xml.VideoAdTab;
import com.cyvenor.tv.videocache.utils.MD5Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 广告资源处理相关工具类
 */

public class DataUtils {

    //时间单位：ms -> s
    public static final int TIME_UNIT_MS = 1000;
    //时间单位：分钟 -> s
    private static final int TIME_UNIT_MINUTES = 60;
    //时间单位：小时 -> s
    private static final int TIME_UNIT_HOUR = 3600;
    //时间格式
    private static final String TIME_FORMAT_STR = "HH:mm:ss";
    //时间分割符
    private static final String TIME_SPLIT = ",";
    //图片url格式
    public static final String IMG_SUFFIX_JPG = ".jpg";
    //视频url格式
    private static final String VIDEO_URL_EXT_MP4 = ".mp4";
    public static final String VIDEO_URL_EXT_M3U8 = ".m3u8";
    private static final String VIDEO_URL_EXT_TS = ".ts";

    //视频、图片url格式集合
    private static final String[] IMG_URL_SUFFIX = new String[]{IMG_SUFFIX_JPG, ".jpeg", ".png", ".bmp"};
    private static final String[] VIDEO_URL_SUFFIX = new String[]{VIDEO_URL_EXT_M3U8, VIDEO_URL_EXT_MP4, VIDEO_URL_EXT_TS};

    /**
     * Example: "00:01:30" gives 0*3600 + 1*60 + 30 = 90. Text that cannot be parsed is logged and
     * gives 0.
     */
    public static int getDuration(String value) {
        int time = 0;
        try {
            SimpleDateFormat format = new SimpleDateFormat(TIME_FORMAT_STR);
            Date d = format.parse(value);
            time = d.getHours() * TIME_UNIT_HOUR + d.getMinutes() * TIME_UNIT_MINUTES + d.getSeconds();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    public static boolean isPauseAd(AdXmlBean.Type type) {
        return (type == AdXmlBean.Type.PAUSE);
    }

    public static boolean isFrontAd(AdXmlBean.Type type) {
        return (type == AdXmlBean.Type.FRONT);
    }

    public static boolean isMidAd(AdXmlBean.Type type) {
        return (type == AdXmlBean.Type.MID);
    }

    public static boolean isBannerAd(AdXmlBean.Type type) {
        return (type != null && type == AdXmlBean.Type.BANNER);
    }

    public static boolean isFloatAd(AdXmlBean.Type type) {
        return (type == AdXmlBean.Type.FLOAT);
    }

    /**
     * A null or empty list means no restriction and returns true. Each item is "start,end" in
     * epoch seconds, and both bounds are exclusive. With "100,200" and a current time of 150 the
     * result is true. At exactly 100 or 200 the item does not match. An item that does not parse
     * is skipped.
     */
    public static boolean matchTime(List<String> time) {
        boolean ret = true;
        if (time == null || time.size() <= 0) {
            return ret;
        }

        for (String item : time) {
            try {
                String[] startEndTimes = item.split(TIME_SPLIT);
                long currentTime = TimeUtils.getCurrentTime() / TIME_UNIT_MS;
                if (Long.parseLong(startEndTimes[0]) < currentTime && Long.parseLong(startEndTimes[1]) > currentTime) {
                    return ret;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 检验图片URL是否合法
     */
    public static boolean checkImgAdValid(String url) {
        boolean result = false;
        for (String extStr : IMG_URL_SUFFIX) {
            if (isValid(url, extStr)) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * 检验视频URL是否合法
     */
    public static boolean checkVideoAdValid(String url) {
        boolean result = false;
        for (String extStr : VIDEO_URL_SUFFIX) {
            if (isContains(url, extStr)) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Returns -1 for empty or non-numeric input, so a literal "-1" cannot be told apart from a
     * failure.
     */
    public static int parseInt(String digit) {
        int result = -1;
        if (!StringUtils.equalsNull(digit)) {
            try {
                result = Integer.parseInt(digit);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 获取对应索引的目标视频URL
     */
    public static String getTargetPlayUrl(FrontAdModel frontAdBean, int index){
        String url = null;
        VideoAdTab videoAdTab = getTargetVideo(frontAdBean, index);
        if(videoAdTab != null && videoAdTab.getMediaFile() != null){
            url = videoAdTab.getMediaFile().getUrl();
        }
        return url;
    }

    /**
     * 获取对应索引的目标视频
     */
    public static VideoAdTab getTargetVideo(FrontAdModel adTab, int index){
        VideoAdTab videoAdTab = null;
        if(adTab != null && adTab.getVideoInfos() != null
                && adTab.getVideoInfos().size() > index){
            videoAdTab = adTab.getVideoInfos().get(index);
        }
        return videoAdTab;
    }

    /**
     * 根据视频url获取对应的缓存id值
     */
    public static String getTaskIdByUrl(String playUrl) {
        String taskId = null;
        if (!StringUtils.equalsNull(playUrl)) {
            String videoFormat = playUrl;
            // The order is m3u8, mp4, ts, and the first one contained in the URL is used, even if
            // another appears later in it.
            for (String extStr : VIDEO_URL_SUFFIX) {
                if (isContains(playUrl, extStr)) {
                    int lastIndex = playUrl.toLowerCase().lastIndexOf(extStr);
                    videoFormat = playUrl.substring(0, lastIndex + extStr.length());
                    break;
                }
            }
            taskId = MD5Utils.encode(videoFormat);
        }
        return taskId;
    }

    /**
     * 判断字段是否包含指定字段
     */
    public static boolean isContains(String targetStr, String sourceStr) {
        return !StringUtils.equalsNull(targetStr) && targetStr.toLowerCase().contains(sourceStr);
    }

    /**
     * 判断字段是否以指定字段结尾
     */
    private static boolean isValid(String targetStr, String sourceStr) {
        return !StringUtils.equalsNull(targetStr) && targetStr.toLowerCase().endsWith(sourceStr);
    }

    private static boolean isValidStart(String targetStr, String sourceStr) {
        return !StringUtils.equalsNull(targetStr) && targetStr.toLowerCase().startsWith(sourceStr);
    }
}
