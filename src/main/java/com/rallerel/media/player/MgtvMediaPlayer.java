package com.rallerel.media.player;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;

import com.rallerel.media.player.dns.HostResolver;
import com.rallerel.media.player.helper.MediaCodecHelp;
import com.rallerel.media.player.log.Logger;
import com.rallerel.media.report.ReportManager;
import com.rallerel.media.report.ReportParams;

import java.io.IOException;
import java.util.Map;

/**
 * 播放器对外门面：包装 ImgoMediaPlayerController，转发回调，记录播放状态并做播放上报。
 * 原生播放库不可用时（类型 1/2）退回系统播放器（类型 0）。
 */
public class MgtvMediaPlayer {
    private static final String TAG = "MgtvMediaPlayer";
    private static final String RTMP_PREFIX = "ImgoRtmpIMediaDataSource:";

    public enum Hw2SwType {
        NONE, HW_2_SW_RESET, HW_2_SW_DEFAULT
    }

    /**
     * 数据源附加信息
     */
    public static class DataSourceInfo {
        private String videoFormat;
        private String fileFormat;

        public String getVideoFormat() {
            return videoFormat;
        }

        public DataSourceInfo setVideoFormat(String videoFormat) {
            this.videoFormat = videoFormat;
            return this;
        }

        public String getFileFormat() {
            return fileFormat;
        }

        public DataSourceInfo setFileFormat(String fileFormat) {
            this.fileFormat = fileFormat;
            return this;
        }
    }

    /**
     * 实际播放时长计时
     */
    public static class PlayTicker {
        private long playedMs;
        private long startedAt = -1;

        void start() {
            if (startedAt < 0) {
                startedAt = SystemClock.elapsedRealtime();
            }
        }

        void pause() {
            if (startedAt >= 0) {
                playedMs += SystemClock.elapsedRealtime() - startedAt;
                startedAt = -1;
            }
        }

        void reset() {
            playedMs = 0;
            startedAt = -1;
        }

        public long getPlaySeconds() {
            long ms = playedMs + (startedAt >= 0 ? SystemClock.elapsedRealtime() - startedAt : 0);
            return ms / 1000;
        }
    }

    private final ImgoMediaPlayerController controller;
    private final ReportManager reportManager;
    private final PlayTicker playTicker = new PlayTicker();
    private ReportParams reportParams;
    private DataSourceInfo dataSourceInfo;
    private IMgtvRenderView.ISurfaceHolder renderHolder;
    private HostResolver hostResolver;
    private HostResolver.ResolveMode addrinfoType = HostResolver.ResolveMode.NORMAL;
    private Hw2SwType hw2SwType = Hw2SwType.NONE;
    private boolean rendered;
    private int lastErrorCode;
    private int sourceRetryCount;
    private int sourceRetryCode;
    private boolean sourceSwitching;
    private boolean sourceSwitchingComplete;

    private MgtvPlayerListener.OnPreparedListener onPreparedListener;
    private MgtvPlayerListener.OnInfoListener onInfoListener;
    private MgtvPlayerListener.OnErrorListener onErrorListener;
    private MgtvPlayerListener.OnCompletionListener onCompletionListener;
    private MgtvPlayerListener.OnSeekCompleteListener onSeekCompleteListener;
    private MgtvPlayerListener.OnSwitchSourceListener onSwitchSourceListener;
    private MgtvPlayerListener.OnWarningListener onWarningListener;

    public MgtvMediaPlayer(int playerType, Context context, boolean enableTexture, Bundle bundle) {
        ImgoMediaPlayerController created;
        try {
            created = new ImgoMediaPlayerController(playerType, context, enableTexture, bundle);
        } catch (UnsatisfiedLinkError e) {
            Logger.w(TAG, "player type " + playerType + " unavailable, use system player: " + e.getMessage());
            created = new ImgoMediaPlayerController(0, context, enableTexture, bundle);
        }
        controller = created;
        reportManager = new ReportManager(context, this);
        initListeners();
    }

    private void initListeners() {
        controller.setOnPreparedListener(new MgtvPlayerListener.OnPreparedListener() {
            @Override
            public void onPrepared() {
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared();
                }
            }
        });
        controller.setOnInfoListener(new MgtvPlayerListener.OnInfoListener() {
            @Override
            public boolean onInfo(int what, int extra) {
                switch (what) {
                    case 3:
                        if (!rendered) {
                            rendered = true;
                            reportManager.reportVv();
                        }
                        break;
                    case 5:
                        sourceRetryCount++;
                        sourceRetryCode = extra;
                        hw2SwType = extra == 501 ? Hw2SwType.HW_2_SW_DEFAULT : Hw2SwType.HW_2_SW_RESET;
                        break;
                    case 701:
                        reportManager.reportBufferStart(String.valueOf(extra));
                        break;
                    case 702:
                        reportManager.reportBufferEnd(String.valueOf(extra));
                        break;
                    default:
                        break;
                }
                return onInfoListener == null || onInfoListener.onInfo(what, extra);
            }
        });
        controller.setOnErrorListener(new MgtvPlayerListener.OnErrorListener() {
            @Override
            public boolean onError(int what, int extra) {
                lastErrorCode = what;
                playTicker.pause();
                reportManager.reportError(what, extra, controller.getDataSourceUrl());
                return onErrorListener == null || onErrorListener.onError(what, extra);
            }
        });
        controller.setOnCompletionListener(new MgtvPlayerListener.OnCompletionListener() {
            @Override
            public void onCompletion(int what, int extra) {
                playTicker.pause();
                reportManager.reportEnd();
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion(what, extra);
                }
            }
        });
        controller.setOnSeekCompleteListener(new MgtvPlayerListener.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(int what, int extra) {
                reportManager.reportSeekEnd();
                if (onSeekCompleteListener != null) {
                    onSeekCompleteListener.onSeekComplete(what, extra);
                }
            }
        });
        controller.setOnSwitchSourceListener(new MgtvPlayerListener.OnSwitchSourceListener() {
            @Override
            public void onSwitchSourceInfo(String url, int what, int extra) {
                sourceSwitching = true;
                sourceSwitchingComplete = false;
                if (onSwitchSourceListener != null) {
                    onSwitchSourceListener.onSwitchSourceInfo(url, what, extra);
                }
            }

            @Override
            public void onSwitchSourceComplete(String url, int what, int extra) {
                sourceSwitching = false;
                sourceSwitchingComplete = true;
                if (onSwitchSourceListener != null) {
                    onSwitchSourceListener.onSwitchSourceComplete(url, what, extra);
                }
            }

            @Override
            public void onSwitchSourceFailed(String url, int what, int extra) {
                sourceSwitching = false;
                sourceSwitchingComplete = false;
                if (onSwitchSourceListener != null) {
                    onSwitchSourceListener.onSwitchSourceFailed(url, what, extra);
                }
            }
        });
    }

    public static String getH265Decoder() {
        String name = MediaCodecHelp.findDecoder("video/hevc");
        return name == null ? "" : name;
    }

    public void setDataSource(String url) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        rendered = false;
        hw2SwType = Hw2SwType.NONE;
        sourceSwitching = false;
        sourceSwitchingComplete = false;
        playTicker.reset();
        controller.setDataSource(url);
        resolveHost(url);
        reportManager.setReportParams(reportParams);
        reportManager.reportPv();
    }

    private void resolveHost(String url) {
        if (hostResolver != null) {
            hostResolver.clearListener();
        }
        String host = url.startsWith(RTMP_PREFIX) ? Uri.parse(url.substring(RTMP_PREFIX.length())).getHost() : Uri.parse(url).getHost();
        hostResolver = null;
        if (host != null) {
            hostResolver = new HostResolver();
            hostResolver.start2(host, addrinfoType);
        }
    }

    public void setDataSourceInfo(DataSourceInfo info) {
        dataSourceInfo = info;
    }

    public void setReportParams(ReportParams params) {
        reportParams = params;
        reportManager.setReportParams(params);
    }

    public ReportParams getReportParams() {
        return reportParams;
    }

    public void prepareAsync() throws IllegalStateException {
        controller.prepareAsync();
    }

    public void start() throws IllegalStateException {
        controller.start();
        playTicker.start();
    }

    public void pause() throws IllegalStateException {
        controller.pause();
        playTicker.pause();
    }

    public void stop() throws IllegalStateException {
        playTicker.pause();
        reportManager.reportEnd();
        controller.stop();
    }

    public void reset() {
        controller.reset();
        rendered = false;
    }

    public void release() {
        playTicker.pause();
        reportManager.reportEnd();
        reportManager.release();
        if (hostResolver != null) {
            hostResolver.clearListener();
        }
        controller.release();
    }

    public void seekTo(int msec, boolean accurate) throws IllegalStateException {
        reportManager.reportSeekStart();
        if (accurate) {
            controller.seekToWithAccuracy(msec, true);
        } else {
            controller.seekTo2(msec);
        }
    }

    public void configForceHW(boolean force) {
        controller.setConfigInt(2018051001, force ? 1 : 0);
    }

    public void setSurfaceHolder(IMgtvRenderView.ISurfaceHolder holder) {
        renderHolder = holder;
        controller.setRenderHolder(holder);
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
        controller.setScreenOnWhilePlaying(screenOn);
    }

    public void setAudioStreamType(int streamType) {
        controller.setAudioStreamType(streamType);
    }

    public int getDuration() {
        return controller.getDuration();
    }

    public int getCurrentPosition() {
        return controller.getCurrentPosition();
    }

    public int getVideoWidth() {
        return controller.getVideoWidth();
    }

    public int getVideoHeight() {
        return controller.getVideoHeight();
    }

    public boolean isPlaying() {
        return controller.isPlaying();
    }

    public void setOnPreparedListener(MgtvPlayerListener.OnPreparedListener l) {
        onPreparedListener = l;
    }

    public void setOnInfoListener(MgtvPlayerListener.OnInfoListener l) {
        onInfoListener = l;
    }

    public void setOnErrorListener(MgtvPlayerListener.OnErrorListener l) {
        onErrorListener = l;
    }

    public void setOnCompletionListener(MgtvPlayerListener.OnCompletionListener l) {
        onCompletionListener = l;
    }

    public void setOnSeekCompleteListener(MgtvPlayerListener.OnSeekCompleteListener l) {
        onSeekCompleteListener = l;
    }

    public void setOnSwitchSourceListener(MgtvPlayerListener.OnSwitchSourceListener l) {
        onSwitchSourceListener = l;
    }

    public void setOnVideoSizeChangedListener(MgtvPlayerListener.OnVideoSizeChangedListener l) {
        controller.setOnVideoSizeChangedListener(l);
    }

    public void setOnBufferingUpdateListener(MgtvPlayerListener.OnBufferingUpdateListener l) {
        controller.setOnBufferingUpdateListener(l);
    }

    public void setOnBufferingTimeoutListener(MgtvPlayerListener.OnBufferingTimeoutListener l) {
        controller.setOnBufferingTimeoutListener(l);
    }

    /** 该播放器不产生告警（TS 跳过等只来自原生库），仅保存监听 */
    public void setOnWarningListener(MgtvPlayerListener.OnWarningListener l) {
        onWarningListener = l;
    }

    // ---- 上报所需的播放状态 ----

    public String getPlayingUrl() {
        String url = controller.getDataSourceUrl();
        return url == null ? "" : url;
    }

    public ReportParams.VideoType getVideoType() {
        return reportParams != null ? reportParams.getVideoType() : ReportParams.VideoType.NONE;
    }

    /** 0 为 URL 数据源，1 为 RTMP 自定义数据源 */
    public int getDataSourceTypeOrdinal() {
        return getPlayingUrl().startsWith(RTMP_PREFIX) ? 1 : 0;
    }

    public int getPlayerType() {
        return controller.getPlayerType();
    }

    public int getRenderViewType() {
        return controller.getRenderViewType(renderHolder != null ? renderHolder.getRenderView() : null);
    }

    public int getRetryLastErrorCode() {
        return lastErrorCode;
    }

    public HostResolver.ResolveMode getAddrinfoType() {
        return addrinfoType;
    }

    public String getVideoFormat() {
        return dataSourceInfo != null ? dataSourceInfo.getVideoFormat() : null;
    }

    public String getFileFormat() {
        return dataSourceInfo != null ? dataSourceInfo.getFileFormat() : null;
    }

    public long getBeforeRenderedMaxDnsMs() {
        return controller.getFirstLoadingTime();
    }

    /** 不缓存 TS 分片 */
    public String[] getCacheTsPaths() {
        return null;
    }

    /** 不缓存 TS 分片 */
    public Map<String, String> getCacheReplaceMap() {
        return null;
    }

    public String getCurrentVideoDecoderName() {
        return controller.getVideoDecoderName();
    }

    public String getCurrentDrmMetodName() {
        return controller.getDrmMethodName();
    }

    public String getLastIP() {
        String[] hosts = hostResolver != null ? hostResolver.getHosts() : null;
        return hosts != null && hosts.length > 0 ? hosts[0] : "";
    }

    /** 域名解析描述：方式_ttl或错误码_耗时ms */
    public String getCurrentDnsDsc() {
        if (hostResolver == null) {
            return "";
        }
        return hostResolver.getMode().ordinal() + "_" + hostResolver.getTtl() + "_" + hostResolver.getElapsedTime();
    }

    public int getSourceRetryCount() {
        return sourceRetryCount;
    }

    public int getSourceRetryCode() {
        return sourceRetryCode;
    }

    public boolean isSourceSwitching() {
        return sourceSwitching;
    }

    public boolean isSourceSwitchingComplete() {
        return sourceSwitchingComplete;
    }

    /** 切源信息回调到达即表示新源已就绪 */
    public boolean isSwitchingPrepared() {
        return sourceSwitching;
    }

    public boolean isRendered() {
        return rendered;
    }

    public PlayTicker getPlayTicker() {
        return playTicker;
    }

    public Hw2SwType getHw2SwType() {
        return hw2SwType;
    }

    public boolean isHardware() {
        return controller.isHardwareDecoding();
    }
}
