/*
 * Monitor error codes sent in error reports: 4xx for video playback, 5xx for image display, 7xx
 * for dependent-URL requests, and 900 for anything else. getValue returns the code string.
 */
package com.cyvenor.tv.sdk.ad.report.aderror;

public enum AdMonitorErrorCode {
    DEFAULT_PLAY_ERROR("400"),//默认播放错误
    VIDEO_REQ_TIMEOUT("402"), //播放超时
    VIDEO_NOT_SUPPORT("405"), //设备不支持

    DEFAULT_PIC_SHOW_ERROR("500"),//默认图片展示失败
    PIC_SIZE_INVALID("501"), //图片尺寸不符合
    LOAD_PIC_FAIL("502"),//加载图片失败

    DEFAULT_MONITOR_ERROR("700"), //默认监控错误
    MONITOR_NET_ERROR("701"),//依赖URL网络请求失败（请求超时，API异常等）

    OTHER_ERROR("900");

    private String value;

    private AdMonitorErrorCode(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
