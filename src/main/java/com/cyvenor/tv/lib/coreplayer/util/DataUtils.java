package com.cyvenor.tv.lib.coreplayer.util;

import android.net.Uri;

import com.cyvenor.tv.lib.coreplayer.core.model.InternalPlayerInfo;
import com.cyvenor.tv.lib.coreplayer.core.model.PlayerInfo;
import com.rallerel.media.player.MgtvMediaPlayer;
import com.rallerel.media.report.ReportParams;

/**
 * 播放数据转换
 */
public class DataUtils {

    public static boolean isM3U8(String url) {
        String path = url == null ? null : Uri.parse(url).getPath();
        return path != null && path.toLowerCase().endsWith(".m3u8");
    }

    public static InternalPlayerInfo transInternalInfo(PlayerInfo info, boolean isAutoStart) {
        InternalPlayerInfo internal = new InternalPlayerInfo();
        internal.setPath(info.getPath());
        internal.setStartPosition(info.getStartPosition());
        internal.setAutoStart(isAutoStart);
        internal.setSpareDuration(info.getSpareDuration());
        internal.setDataSourceInfo(new MgtvMediaPlayer.DataSourceInfo()
                .setVideoFormat(info.getVideoFormat()).setFileFormat(info.getFileFormat()));
        ReportParams params = new ReportParams()
                .setVideoType(transVideoType(info.getVideoType()))
                .setVideoSession(info.getSuuid())
                .setRetryIndex(info.getRetryIndex())
                .setCaseType(info.getCaseType() == null ? 0 : info.getCaseType().ordinal())
                .setVid(info.getVid())
                .setCdnip(info.getCdnip());
        internal.setReportParams(params);
        return internal;
    }

    public static ReportParams transProxyType(boolean isDrm, boolean isP2p, int retryIndex, ReportParams params) {
        ReportParams result = params == null ? new ReportParams() : params;
        result.setProxyType(isDrm ? ReportParams.ProxyType.DRM
                : isP2p ? ReportParams.ProxyType.P2P : ReportParams.ProxyType.ORIGINAL);
        result.setRetryIndex(retryIndex);
        return result;
    }

    private static ReportParams.VideoType transVideoType(CommonConstants.VideoType type) {
        if (type == null) {
            return ReportParams.VideoType.NONE;
        }
        switch (type) {
            case VOD:
                return ReportParams.VideoType.VOD;
            case LIVE:
            case CAROUSEL:
                return ReportParams.VideoType.LIVE;
            default:
                return ReportParams.VideoType.AD_PRE;
        }
    }
}
