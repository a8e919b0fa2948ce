package com.cyvenor.tv.lib.coreplayer.util;

import com.cyvenor.tv.lib.coreplayer.api.IPlayConfig;

/**
 * 播放器公共常量
 */
public class CommonConstants {
    /** 云帆 P2P 配置与缓存目录 */
    public static final String P2P_PATH_CONFIG = "/data/data/com.cyvenor.mgui/files/yfnet/config";
    public static final String P2P_PATH_CACHE = "/data/data/com.cyvenor.mgui/cache/yfnet";

    /** 停止播放的原因 */
    public enum EndType {
        MEDIA_STOP,
        CHANGE_DEFINITION
    }

    /** 打开播放的场景，序号即上报值 */
    public enum CaseType {
        NORMAL,
        CHANGE_DEFINITION
    }

    public enum VideoType {
        VOD,
        LIVE,
        CAROUSEL,
        AD_PRE,
        AD_BOOT
    }

    public static boolean enableTexture(IPlayConfig.PlayerViewType viewType) {
        return viewType == IPlayConfig.PlayerViewType.TYPE_TEXTURE_VIEW;
    }

    public static boolean isVideoH265(String videoFormat) {
        return videoFormat != null && (videoFormat.equalsIgnoreCase("h265") || videoFormat.equalsIgnoreCase("hevc"));
    }
}
