package com.rallerel.media.player.log;

import android.content.Context;
import android.os.Build;

/**
 * 播放器版本与日志上报配置，并生成播放请求的 User-Agent。
 */
public class LogVersion {
    private static final String VERSION = "3.5.3";

    /** MTK 平台低版本时硬解回退到系统播放器 */
    public static boolean mtkSysFallback = true;
    public static int logReportConfig = 0;
    public static String logReportExtra = "";
    public static String crashRecordPath = null;

    private String extraInfo = "";

    public static String getVersion() {
        return VERSION;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo == null ? "" : extraInfo;
    }

    public String buildUserAgent(Context context, int playerType) {
        return "ImgoMediaPlayer/" + VERSION + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + "; "
                + (context != null ? context.getPackageName() : "") + "; type " + playerType + ")" + extraInfo;
    }
}
