/*
 * Events an ad engine reports to an AdEventListener: the front ad's first video frame, completion
 * and OK-key press, and load errors for pause and float ads.
 */
package com.cyvenor.tv.sdk.ad.api;

public enum AdEventType {
    EVENT_TYPE_AD_FRONT_FIRST_VIDEO_FIRST_FRAME, // 第一段片头广告的第一段视频的首帧
    EVENT_TYPE_AD_FRONT_COMPLETED,               // 片头广告结束
    EVENT_TYPE_AD_FRONT_PRESS_OK_KEY,            // 片头广告过程按下OK键
    EVENT_TYPE_AD_PAUSE_NULL,                    // 暂停广告加载错误
    EVENT_TYPE_AD_FLOAT_NULL                     // 浮层广告加载错误
}
