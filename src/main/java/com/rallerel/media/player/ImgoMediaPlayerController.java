/*
 * Wraps one of several media player backends behind a single controller. The constructors pick a
 * system player or the native library player from playerType and device checks, and an
 * accurate-mode constructor can wrap that backend in PlayerWrapper. Configuration set through
 * setConfigInt and setConfigString is only held in fields until setDataSource pushes it to the
 * native player as options, so configuration calls must come before setDataSource to take effect.
 * Each listener setter installs an adapter on the backend that updates controller state
 * (buffering, prepared, rendered, timings, decoder type) before forwarding to the caller. Network
 * callbacks use that state to decide on retries, and one error code reported while playerType is 2
 * or 3 re-prepares the same URL with playerType 1.
 */
package com.rallerel.media.player;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.rallerel.media.player.log.Logger;
import com.rallerel.media.player.log.LogVersion;
import com.rallerel.media.player.render.SurfaceRenderView;
import com.rallerel.media.player.render.TextureRenderView;
import com.rallerel.media.player.helper.BuildHelper;
import com.rallerel.media.player.helper.MediaCodecHelp;
import com.rallerel.media.player.libnative.ImgoMediaPlayerHelp;
import com.rallerel.media.player.libnative.ImgoMediaPlayerLib;
import com.rallerel.media.player.loader.ImgoLibLoader;
import com.rallerel.media.player.utils.ConfigPreferences;
import com.rallerel.media.player.utils.UrlUtils2;

import java.io.IOException;
import java.security.InvalidParameterException;

public class ImgoMediaPlayerController {
    /**
     * Tag used only by classes reading it directly; the log calls in this class use getLogTag()
     * instead.
     */
    private static final String  TAG  =  ImgoMediaPlayerController.class.getSimpleName();

    /**
     * Default user agent; setDataSource replaces it with logHelper.buildUserAgent(...) whenever
     * the library player is configured, so this value only survives for the system player.
     */
    private String userAgent = "ImgoMediaPlayer for Android V3.5.3_20180905";
    /**
     * Held as a string in microseconds: 5*1000*1000 = "5000000", matching setConfigInt which
     * multiplies a millisecond value by 1000.
     */
    private String connectTimeout  = "" + 5*1000*1000;
    private String dataTimeout  = "" + 10*1000*1000;
    /**
     * Retry ceiling compared against retryCounter in onSourceNetCtrl; a network open error is
     * retried only while retryCounter stays below this value.
     */
    private long reconnectCount = 2;
    /**
     * Zero in any of these three limits means the matching option is never sent, because
     * setDataSource only writes them when greater than 0.
     */
    private long maxBufferTime = 0;
    private long maxBufferSize = 0;
    private long maxBufferingTimeout = 0;

    /**
     * 1 and 2 create the native library player; 0, 3 and any other value create SystemMediaPlayer.
     * The value changes at runtime: the fallback paths set 1, info event 6 sets 1 or 2, and
     * setDataSource drops 2 to 1 below API 16.
     */
    private int playerType;

    /**
     * Direct handle to the native player for setOption calls; stays null while the system player
     * is in use.
     */
    private ImgoMediaPlayerLib libPlayer = null;
    /**
     * The active backend that all delegating methods call; it may be libPlayer itself or a
     * PlayerWrapper around it, which is why library-only calls go through getCorePlayer().
     */
    private MediaPlayerCore player = null;

    /**
     * Last size reported by the size-changed adapter; getSnapshot and isSnapshotSupported read
     * these, so both stay 0 until that listener is installed and fires.
     */
    private int videoWidth;
    private int videoHeight;

    /**
     * Fallback speed value from info event 7, returned by getDownloadSpeed only when the core
     * player is not the library player.
     */
    private int tcpDownloadSpeed;

    private int videoRenderType = 0;    //0: ANativeWindow    1: opengl
    private int audioRenderType = 0;    //0: AudioTrack       1: opensles

    private boolean audioOnly = false;
    /**
     * The boolean flags below are written by setConfigInt and read only in setDataSource.
     */
    private boolean reconfigSurfaceFromKeyFrame = false;
    private boolean seekWithinSegment = false;
    private boolean disableCustomProtocol = false;
    private boolean disableTimeAdjust = false;
    private boolean enableBufferingTimeoutBeforeFrame = true;
    private boolean enableBufferingTimeoutAfterFrame = false;
    private boolean enableHlsDatasource = true;
    private boolean speedPlayMode = false;
    /**
     * Set by setDataSourceWithSourceType; -1 until then, and passed to the player only when the
     * custom protocol or the HLS data source is enabled.
     */
    private int videoSourceType = -1;
    private boolean keepAlive = false;
    private boolean accurateSeek = false;
    /**
     * Always sent as max-key-frame-interval, whether or not accurate seek is on.
     */
    private int accurateSeekKeyFrameInterval = 1000;

    /**
     * Byte counts: setConfigInt stores kilobytes times 1024, and 0 means the option is not sent.
     */
    private int asyncBackwardsCapacity;
    private int asyncForwardsCapacity;

    private int addrinfoType = 0;
    /**
     * Sent unconditionally as start-on-prepared, so the default 0 is also written.
     */
    private int startOnPrepared = 0;

    /**
     * Microsecond string like connectTimeout; "0" is what the player gets until setConfigInt
     * changes it.
     */
    private String addrinfoTimeout = "0";
    private boolean seekForceKeyFrame = false;
    
    private int dnsCacheEnable = 0;
    /**
     * Sent as-is unless setConfigInt replaces it with a millisecond value times 1000.
     */
    private String dnsCacheTimeout = "-1";
    private int dnsCacheClear = 0;

    /**
     * Stores per-codec support flags: info events 10002 and 10003 write false into it, and
     * setDataSource reads those keys for playerType 2 to turn individual MediaCodec profiles off.
     */
    private ConfigPreferences configStore;

    /**
     * Render view holder; the retry paths fall back to bindToMediaPlayer on it when no
     * surfaceHolder was set.
     */
    private IMgtvRenderView.ISurfaceHolder renderHolder = null;

    /**
     * Holder given to setDisplay; the retry paths prefer it over renderHolder when reattaching the
     * display.
     */
    private SurfaceHolder surfaceHolder = null;
    /**
     * URL of the last setDataSource call, reused by the error adapter when it retries with
     * playerType 1.
     */
    private String dataSourceUrl = null;

    private Context context = null;
    /**
     * Millisecond start time for the first-render delay; 0 means no measurement is running, and
     * info event 3 consumes it and sets it back to 0.
     */
    private long prepareStartTime;
    /**
     * Sum of completed buffering intervals in milliseconds; bufferingStartTime is nonzero only
     * while an interval is open.
     */
    private long bufferingTotalTime;
    private long bufferingStartTime;
    private long firstRenderDelay;
    /**
     * The three decoder values are sent as options on every setDataSource for the library player;
     * setConfigInt overrides them.
     */
    private int skipLoopFilter = 48;
    private int skipFrame = 0;
    private int frameDropNum = 8;
    /**
     * Start position in milliseconds passed as seek-at-start only when greater than 0.
     */
    private long seekStartPosition = 0;
    private int hlsSkipTsNum = 0;
    private boolean autoRotate = false;
    private String logThreadName = "devuser";
    private boolean forceHwDecoder = false;
    private boolean muxingEnabled = false;
    /**
     * These loading timings are microsecond values from onSourceNetEvent; -1 means the event has
     * not arrived since the last reset.
     */
    private long dnsTime = -1;
    private long tcpConnectTime = -1;
    private long httpResponseTime = -1;
    private long findStreamInfoTime = -1;
    private long firstBufferTime = -1;
    /**
     * Milliseconds (dnsTime/1000), raised only by the DNS timing event and only before the first
     * frame renders; volatile because it is written from callbacks and read through
     * getFirstLoadingTime.
     */
    private volatile long loadingConsumeTime = -1;

    /**
     * Details of the last failed network open, filled in onSourceNetCtrl and cleared by
     * resetState.
     */
    private String lastErrorUrl = null;
    private int lastIoType = 0;
    private int lastErrorCode = 0;
    /**
     * Retry count for the current failing open; onSourceNetCtrl copies it from the callback data
     * and may force it to reconnectCount to stop retries.
     */
    private long retryCounter = 0;

    /**
     * Set and cleared by info events 701 and 702; read by the retry decision.
     */
    private boolean buffering = false;
    /**
     * Set in the prepared adapter and cleared by resetState; before preparation every network
     * error is treated as exhausting retries.
     */
    private boolean prepared = false;
    /**
     * Driven by info event 801 and not cleared by resetState, so it persists across resets until
     * the next 801 event.
     */
    private boolean networkBroken = false;
    /**
     * Tracks whether pauseDataLoading has been applied, so repeated pause or resume calls are
     * no-ops.
     */
    private boolean dataLoading = true;
    /**
     * Last extra value of info event 2810, returned by getNetworkState.
     */
    private int decoderState = 0;

    /**
     * Decoder and DRM names are filled by streamInfoListener and cleared on reset; drmMethodName
     * is also cleared by setDataSource.
     */
    private String videoDecoderName;
    private String audioDecoderName;
    private String drmMethodName;

    /**
     * Exact package names compared with the host package in init; a match only changes the first
     * character of the string handed to the native helper.
     */
    private String[] hostWhitelist = {
        "com.rallerel.imgo.activity",
        "com.cyvenor",
        "com.rallerel.playertest",
        "com.starcor.hunan",
        "com.starcor.hunan.test",
        "com.rallerel.imgo.player.demo",
        "com.rallerel.mgtv.mgtvplayer",

        "com.rallerel.market",
        "com.starcor.mango",
        "com.rallerel.license",
        "com.cyvenor.tv",
        "com.cyvenor.video",
        "com.cyvenor.mgui",
        "com.cyvenor.tv.character"
    };

    /**
     * Builds the user agent and holds the extra info passed through setLogTag.
     */
    private LogVersion logHelper;

    /**
     * Created lazily on the first URL with the RTMP data source prefix and reused for later ones,
     * with only its source string replaced.
     */
    private RtmpDataSource rtmpDataSource;

    /**
     * Caller listeners; each adapter installed on the backend checks its field for null before
     * forwarding, so a setter called with null silences forwarding.
     */
    private MgtvPlayerListener.OnBufferingTimeoutListener onBufferingTimeoutListener;
    private MgtvPlayerListener.OnInfoListener onInfoListener;
    private MgtvPlayerListener.OnPreparedListener onPreparedListener;
    private MgtvPlayerListener.OnBufferingUpdateListener onBufferingUpdateListener;
    private MgtvPlayerListener.OnVideoSizeChangedListener onVideoSizeChangedListener;
    private MgtvPlayerListener.OnSeekCompleteListener onSeekCompleteListener;
    private MgtvPlayerListener.OnCompletionListener onCompletionListener;
    private MgtvPlayerListener.OnErrorListener onErrorListener;
    private MgtvPlayerListener.OnSwitchSourceListener onSwitchSourceListener;
    private MgtvPlayerListener.OnRecordVideoListener onRecordVideoListener;
    private MgtvPlayerListener.OnSourceNetHandledListener onSourceNetHandledListener;

    /**
     * True from the first render event until the next setDataSource or reset; it decides whether a
     * retry keeps the playback position.
     */
    private boolean rendered = false;
    /**
     * Millisecond position to seek to once the next prepare completes; set by retryWithFfmpeg and
     * cleared in the prepared adapter.
     */
    private int seekPositionAfterPrepare = 0;

    /**
     * Optional settings bundle, passed to each backend constructor and read for the log tag key.
     */
    @Nullable
    private Bundle playerBundle;

    /**
     * Uses accurate = false, so the backend is never wrapped in PlayerWrapper.
     */
    public ImgoMediaPlayerController(int playerType, Context context, Bundle bundle)
            throws UnsatisfiedLinkError, SecurityException, NullPointerException {
        this.context = context;
        this.playerType = playerType;
        this.playerBundle = bundle;
        init(context, false);
    }

    /**
     * With accurate = true, init wraps the backend in PlayerWrapper unless playerType is 1.
     */
    @TargetApi(14)
    public ImgoMediaPlayerController(int playerType, Context context, boolean accurate, @Nullable Bundle bundle)
            throws UnsatisfiedLinkError, SecurityException, NullPointerException {
        this.context = context;
        this.playerType = playerType;
        this.playerBundle = bundle;
        init(context, accurate);
    }

    /**
     * Re-prepares the existing backend with playerType 1 after a decoder error. Returns true
     * unless the caller's error listener is consulted and returns otherwise, which happens when
     * there is no player or an exception occurs during re-preparation.
     */
    public boolean retryWithFfmpeg(String url, int what, int extra) {
        boolean retFlag = true;
        // With no backend nothing can be retried, so the error goes straight to the caller.
        if(player != null) {
            player.pause();
            player.setDisplay(null);
            // Keeps the position only after a frame was shown; the prepared adapter later seeks
            // there. For example, playback at 42000 ms resumes at 42000 ms after the new prepare.
            if(rendered)
                seekPositionAfterPrepare = (int) player.getCurrentPosition();
            // Clears the session state and resets the backend, which is required before
            // setDataSource can be called on the same instance.
            resetState();
            // Re-applies the stored speed after the backend reset so the retried session plays at
            // the same rate.
            player.setPlaybackSpeed(playbackSpeed);

            try {
                Logger.info(getLogTag(), "------devuser----reprepare Imgomediaplayer change decoder to ffmpeg   url:" + url);
                // Must precede setDataSource, which branches on playerType to choose the software
                // decoder options.
                playerType = 1;
                // With a TextureRenderView (render view type 2) nothing is re-prepared here; info
                // event 200001 carrying the new playerType hands the restart to the caller.
                if(renderHolder != null && renderHolder.getRenderView() != null && getRenderViewType(renderHolder.getRenderView()) == 2) {
                    if (onInfoListener != null) {
                        onInfoListener.onInfo(200001, playerType);
                    }
                } else {

                    // Zero lets setDataSource take a fresh start time, so the first-render delay
                    // measures the retry.
                    prepareStartTime = 0;
                    setDataSource(url);

                    // Reattaches the display detached above before preparing; surfaceHolder takes
                    // precedence over renderHolder.
                    if (surfaceHolder != null) {
                        player.setDisplay(surfaceHolder);
                    } else if (renderHolder != null) {
                        renderHolder.bindToMediaPlayer(this);
                    }

                    // Prepares asynchronously; info (5, 503) is reported once the call has been
                    // made, not when preparation finishes.
                    player.prepareAsync();
                    Logger.debug(getLogTag(), " resetVideoPath2FFmpeg HW -> SW success");
                    if (onInfoListener != null) {
                        onInfoListener.onInfo(5, 503);
                    }
                }
            } catch (Exception ex) {
                // Any exception during re-preparation turns into the caller's onError with the
                // original what and extra.
                ex.printStackTrace();
                Logger.debug(getLogTag(), " resetVideoPath2FFmpeg HW -> SW failed");
                if (onErrorListener != null) {
                    retFlag = onErrorListener.onError(what, extra);
                }
            }
        } else {
            Logger.debug(getLogTag(), " resetVideoPath2FFmpeg HW -> SW failed");
            if (onErrorListener != null) {
                retFlag = onErrorListener.onError(what, extra);
            }
        }
        return retFlag;
    }

    /**
     * Used when playerType is 3: stops and releases the current backend, then prepares the same
     * URL with playerType 1. When neither a surface holder nor a render holder is set, nothing is
     * re-prepared and true is returned without notifying the caller.
     */
    private boolean retryWithFfmpegAfterStop(String url, int what, int extra) {
        boolean retFlag = true;
        if(player != null) {
            // Stop then release ends the current backend before any replacement is set up.
            player.stop();
            player.release();

            if (surfaceHolder != null || renderHolder != null) {
                try {
                    Logger.info(getLogTag(), "------devuser----reprepare Imgomediaplayer change decoder to ffmpeg   url:" + url);
                    playerType = 1;
                    prepareStartTime = 0;
                    // A library player is created only when none exists yet; it then becomes the
                    // active backend.
                    if (libPlayer == null) {
                        libPlayer = new ImgoMediaPlayerLib(context, playerBundle);
                        player = libPlayer;
                    }
                    // playerType is already 1 here, so setDataSource applies the software decoder
                    // options to libPlayer.
                    setDataSource(url);

                    if (surfaceHolder != null) {
                        player.setDisplay(surfaceHolder);
                    } else if (renderHolder != null) {
                        renderHolder.bindToMediaPlayer(this);
                    }

                    player.prepareAsync();
                    if (onInfoListener != null) {
                        onInfoListener.onInfo(5, 503);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    if (onErrorListener != null) {
                        retFlag = onErrorListener.onError(what, extra);
                    }
                }
            }
        } else {
            // Without a backend the original error goes to the caller unchanged.
            if (onErrorListener != null) {
                retFlag = onErrorListener.onError(what, extra);
            }
        }
        return retFlag;
    }

    /**
     * Same as the bundle constructor with a null bundle, so no log tag is read.
     */
    public ImgoMediaPlayerController(int playerType, Context context) {
        this(playerType, context, null);
    }

    /**
     * Linear exact-match search over hostWhitelist; case and full package name must match.
     */
    private boolean isWhitelistedPackage(String packageName) {
        for (String whitelistedPackage : hostWhitelist) {
            if (packageName.equals(whitelistedPackage))
                return true;
        }
        return false;
    }

    /**
     * Bundle.getString returns null for a missing key, so a bundle without the key makes the tag
     * print as "null".
     */
    private void initLogTag() {
        if (playerBundle != null) {
            this.logTag = playerBundle.getString("BUNDLE_KEY_LOG_TAG_KEY");
        }
    }

    @Nullable
    private String logTag = "";

    /**
     * Produces prefixes such as "[tag][ImgoMediaPlayerController]"; getSimpleName reports the
     * runtime class.
     */
    private String getLogTag() {
        return "["+ logTag + "][" + getClass().getSimpleName() + "]";
    }

    /**
     * Builds the backend once. Order matters: the log tag is read first so later log lines carry
     * it, and the native helper receives its value before any player object is created.
     */
    private void init(Context context, boolean isAccurate)
            throws UnsatisfiedLinkError, SecurityException, NullPointerException {
        initLogTag();

        logHelper = new LogVersion();
        configStore = new ConfigPreferences(context);

        // The first character is "1" or "0" from the whitelist check, followed by a fixed suffix.
        String hostname = (isWhitelistedPackage(context.getPackageName()) ? "1" : "0") + "12345678test";
        ImgoMediaPlayerHelp.ImgoLogValueSet(hostname);

        // Always true when called from a constructor; the guard keeps a second call from replacing
        // an existing backend.
        if(player==null){
            if(this.playerType == 0){
                Logger.info(getLogTag(), "------devuser----prepare to new Imgomediaplayer system player");
                player = new SystemMediaPlayer(playerBundle);

            } else if (this.playerType == 1
                    || this.playerType == 2) {
              Logger.info(getLogTag(), "------devuser----prepare to new Imgomediaplayer ffmpeg(1) or mediacodec(2) type=" + this.playerType);
              // The device check only applies when the static fallback flag is on, the type is 2
              // and the API level is at least 16.
              if(LogVersion.mtkSysFallback && this.playerType == 2  && BuildHelper.isApi16_JellyBeanOrLater()) {
                  // On a device whose MediaCodec is identified as MTK and API below 18, the system
                  // player is used and playerType becomes 0, so later type checks treat it as the
                  // system player.
                  if(MediaCodecHelp.isMTKMediaCodec() && BuildHelper.isApiLess18_JellyBeanMR2()) {
                      //如果是MTK平台并且android版本低于18 则默认使用系统播放器
                      Logger.info(getLogTag(), "------devuser--HW->SYS--prepare to new Imgomediaplayer system player");
                      player = new SystemMediaPlayer(playerBundle);
                      this.playerType = 0;
                 } else {
                      // Log reporting and crash path are set at creation and again on every
                      // setDataSource.
                      if (libPlayer == null) {
                        libPlayer = new ImgoMediaPlayerLib(this.context, playerBundle);
                        player = libPlayer;
                        libPlayer.setLogReport(LogVersion.logReportConfig, LogVersion.logReportExtra);
                        libPlayer.setCrashRecordPath(LogVersion.crashRecordPath);
                      }
                  }
              } else {
                  if (libPlayer == null) {
                      libPlayer = new ImgoMediaPlayerLib(this.context, playerBundle);
                      player = libPlayer;
                      libPlayer.setLogReport(LogVersion.logReportConfig, LogVersion.logReportExtra);
                      libPlayer.setCrashRecordPath(LogVersion.crashRecordPath);
                  }
              }
            }
            else if(this.playerType == 3) {
                Logger.info(getLogTag(), "------devuser----prepare to new Imgomediaplayer ExoPlayer");
                player = new SystemMediaPlayer(playerBundle);
            }
            else {
                Logger.info(getLogTag(), "------devuser----default prepare to new Imgomediaplayer system player");
                player = new SystemMediaPlayer();
            }
            // Tests the field, which the MTK fallback may have set to 0, so that fallback player
            // can also be wrapped.
            if (isAccurate && playerType != 1 ) {
                player = new PlayerWrapper(player);
            }

            // The network and stream-info adapters are installed once here on the initial backend,
            // unlike the listener setters that install theirs on demand.
            player.setOnSourceNetHandledListener(sourceNetListener);
            player.setOnStreamInfoListener(streamInfoListener);

            // Starts the first-render timer at construction; setDataSource keeps this value
            // because it only sets a start time when the field is 0.
            prepareStartTime = System.currentTimeMillis();
        }
    }

    /**
     * Stores decoder and DRM names for three event codes; a null bundle or any other code leaves
     * the fields unchanged.
     */
    private MediaPlayerCore.OnStreamInfoListener streamInfoListener = new MediaPlayerCore.OnStreamInfoListener() {
        @Override
        public void onStreamInfo(MediaPlayerCore pMp, int what, Bundle pData) {
            switch (what) {
            case 32: {
                if(pData != null) {
                    videoDecoderName = pData.getString("codec_name");
                    Logger.debug(getLogTag(), "update mCurrentVideoDecoderName :" + videoDecoderName);
                }
                break;
            }
            case 33: {
                if(pData != null) {
                    audioDecoderName = pData.getString("codec_name");
                    Logger.debug(getLogTag(), "update mCurrentAudioDecoderName :" + audioDecoderName);
                }
                break;
            }
            case 41: {
                if(pData != null) {
                    drmMethodName = pData.getString("drm_method");
                    Logger.debug(getLogTag(), "update mCurrentDrmMetodName :" + drmMethodName);
                }
                break;
            }}
        }
    };

    private String stripUrlPrefix(String url) {
        int index = url.indexOf("http://");
        int httpsIndex = url.indexOf("https://");
        if (httpsIndex != -1 && (index == -1 || httpsIndex < index)) {
            index = httpsIndex;
        }
        if (index != -1) {
            return url.substring(index);
        }
        // Only reached when neither scheme is present.
        return url.substring(url.indexOf("https://"));
    }

    /**
     * Decides whether a failed network open is retried and records timing events. When the caller
     * registered an onSourceNetHandledListener, onSourceNetCtrl returns its answer directly and
     * none of the internal bookkeeping below runs.
     */
    private MediaPlayerCore.OnSourceNetListener sourceNetListener = new MediaPlayerCore.OnSourceNetListener() {
        @Override
        public boolean onSourceNetCtrl(MediaPlayerCore pMp, int what, Bundle pData) {
            if (onSourceNetHandledListener != null) {
                return onSourceNetHandledListener.onSourceNetCtrl(what, pData);
            }
            // The remaining codes are handled internally; every branch returns false except the
            // retry decision for a failed open.
            Logger.verbose(getLogTag(), "OnSourceNetHandledListener.onSourceNetCtrl 0x%5x", what);

            switch (what) {
                // This code only logs and returns false.
                case 131073: {
                    Logger.verbose(getLogTag(), "OnSourceNetHandledListener will tcp connect");
                    return false;
                }

                // Logs the connect result from the bundle and returns false.
                case 131074: {
                    int port = pData.getInt("error");
                    int family = pData.getInt("family");
                    int errorCode = pData.getInt("error");
                    String ip = pData.getString("ip");
                    Logger.verbose(getLogTag(), "OnSourceNetHandledListener did tcp connect: ip:%s, port:%d, family:%d, error_code:%d",
                            ip, port, family, errorCode);
                    return false;
                }

                // Returns true to retry a failed open. Example with reconnectCount 2 and bundle
                // retry_counter 1: prepared, not buffering and no network-broken flag keeps the
                // counter at 1, 2 <= 1 is false and outside the two skip ranges, so true. If
                // buffering, the counter is forced to 2, 2 <= 2 holds and false is returned.
                case 131075: {
                    int errorCode = pData.getInt("error_code");
                    // A zero error code means the open succeeded, so nothing is recorded and false
                    // is returned.
                    if (errorCode != 0) {
                        lastErrorUrl = stripUrlPrefix(pData.getString("url"));
                        lastErrorCode = errorCode;
                        retryCounter = pData.getInt("retry_counter");
                        lastIoType = pData.getInt("io_type");

                        // These two codes return true before any counter or range check, so they
                        // are retried regardless of retryCounter.
                        if(errorCode == 300005 || (prepared && errorCode == 300600)){
                            Logger.info(getLogTag(), "OnSourceNetHandledListener (CTRL_WILL_HTTP_OPEN) network broken,RetryCount:%d,error_code:%d", retryCounter, errorCode);
                            return true;
                        } else if(networkBroken){
                            // With the network flagged broken, retries are exhausted before
                            // preparation, or while buffering when the source is a playlist and
                            // the failed URL is a media segment.
                            if((buffering && isSupportedUrl() && UrlUtils2.isMediaSegment(lastErrorUrl)) || !prepared){
                                retryCounter = reconnectCount;
                            } else if(UrlUtils2.isPlaylist(lastErrorUrl)){
                            }
                        } else if(buffering || !prepared){
                            // Without the broken flag, any buffering or pre-prepare error exhausts
                            // retries by setting the counter to the limit.
                            retryCounter = reconnectCount;
                        }

                        Logger.debug(getLogTag(), "OnSourceNetHandledListener (CTRL_WILL_HTTP_OPEN)  url:%s,iotype:%d, RetryCount:%d,error_code:%d",
                                lastErrorUrl, lastIoType, retryCounter, errorCode);
                        // retry counter used up, or http 4xx/5xx error
                        if(reconnectCount <= retryCounter
                            || (errorCode >= 300400 && errorCode <= 300499)
                            || (errorCode >= 300500 && errorCode <= 300599)) {
                            // Exhausted counters and both error ranges return false without
                            // retrying.
                            Logger.info(getLogTag(), "OnSourceNetHandledListener (CTRL_WILL_HTTP_OPEN) skip,RetryCount:%d,error_code:%d", retryCounter, errorCode);
                            return false; // skip retry
                        }
                        return true;
                    }
                    return false;
                }

                case 131076: {
                    Logger.verbose(getLogTag(), "OnSourceNetHandledListener did tcp close");
                    return false;
                }
            }
            return false;
        }

        // Logs each event, stores the five loading timings, and then always forwards to the
        // caller's listener, so the caller sees events after internal state is updated.
        @Override
        public void onSourceNetEvent(MediaPlayerCore pMp, int what, Bundle pData) {
            Logger.verbose(getLogTag(), "OnSourceNetHandledListener.onSourceNetEvent 0x%5x", what);
            switch (what) {
                case 1: {
                    long pos = pData.getLong("http_offset");
                    int errorCode = pData.getInt("http_error");
                    String url = pData.getString("http_url");
                    Logger.verbose(getLogTag(), "onSourceNetEvent http will open: open url:%s, offset:%d, error:%d", url, pos, errorCode);
                    break;
                }

                case 2: {
                    long pos = pData.getLong("http_offset");
                    int errorCode = pData.getInt("http_error");
                    int code = pData.getInt("http_code");
                    String url = pData.getString("http_url");
                    long filesize = pData.getLong("http_filesize");
                    Logger.debug(getLogTag(), "onSourceNetEvent http did open: did open url:%s, offset:%d, error:%d, http_code:%d, http_filesize:%d",
                            url, pos, errorCode, code, filesize);
                    break;
                }

                case 3: {
                    long pos = pData.getLong("http_offset");
                    int errorCode = pData.getInt("http_error");
                    String url = pData.getString("http_url");
                    Logger.verbose(getLogTag(), "onSourceNetEvent http will seek: seek url:%s, offset:%d, error:%d", url, pos, errorCode);
                    break;
                }

                case 4: {
                    long pos = pData.getLong("http_offset");
                    int errorCode = pData.getInt("http_error");
                    int code = pData.getInt("http_code");
                    String url = pData.getString("http_url");
                    Logger.verbose(getLogTag(), "onSourceNetEvent http did seek: did seek url:%s, offset:%d, error:%d, http_code:%d",
                            url, pos, errorCode, code);
                    break;
                }

                case 5: {
                    long pos = pData.getLong("http_offset");
                    int errorCode = pData.getInt("http_error");
                    String url = pData.getString("http_url");
                    Logger.verbose(getLogTag(), "onSourceNetEvent http will close: close url:%s, offset:%d, error:%d", url, pos, errorCode);
                    break;
                }

                case 6: {
                    long pos = pData.getLong("http_offset");
                    int errorCode = pData.getInt("http_error");
                    int code = pData.getInt("http_code");
                    String url = pData.getString("http_url");
                    Logger.verbose(getLogTag(), "onSourceNetEvent http did close: did close url:%s, offset:%d, error:%d, http_code:%d",
                            url, pos, errorCode, code);
                    break;
                }

                case 78337: {
                    String hostName = pData.getString("host_hostname");
                    int errorCode = pData.getInt("host_error");
                    int family = pData.getInt("host_family");
                    String ip = pData.getString("host_ip");
                    int port = pData.getInt("host_port");
                    Logger.verbose(getLogTag(), "onSourceNetEvent tcp will host address name: hostname:%s, family:%d, error:%d, ip:%s, port:%d",
                            hostName, family, errorCode, ip, port);
                    break;
                }

                case 78338: {
                    String hostName = pData.getString("host_hostname");
                    int errorCode = pData.getInt("host_error");
                    int family = pData.getInt("host_family");
                    String ip = pData.getString("host_ip");
                    int port = pData.getInt("host_port");
                    Logger.debug(getLogTag(), "onSourceNetEvent tcp did host address name: hostname:%s, family:%d, error:%d, ip:%s, port:%d",
                            hostName, family, errorCode, ip, port);
                    break;
                }

                // Stores the DNS time in microseconds and raises loadingConsumeTime in
                // milliseconds before first render. Example: 120000 us becomes 120 ms and replaces
                // the initial -1; a later 80000 us gives 80, which is not larger and is ignored.
                case 16: {
                    long time = pData.getLong("time_consume");
                    dnsTime = time;
                    if (!rendered && (dnsTime/1000) > loadingConsumeTime)
                        loadingConsumeTime = dnsTime/1000;

                    Logger.debug(getLogTag(), "onSourceNetEvent loading video consume time(dns analyze):%d us", time);
                    break;
                }

                // This and the following timing cases only store their microsecond value; none of
                // them touch loadingConsumeTime.
                case 17: {
                    long time = pData.getLong("time_consume");
                    tcpConnectTime = time;

                    Logger.debug(getLogTag(), "onSourceNetEvent loading video consume time(tcp connect):%d us", time);
                    break;
                }

                case 18: {
                    long time = pData.getLong("time_consume");
                    httpResponseTime = time;

                    Logger.debug(getLogTag(), "onSourceNetEvent loading video consume time(http response):%d us", time);
                    break;
                }

                case 19: {
                    long time = pData.getLong("time_consume");
                    findStreamInfoTime = time;

                    Logger.debug(getLogTag(), "onSourceNetEvent loading video consume time(find stream info):%d us", time);
                    break;
                }

                case 20: {
                    long time = pData.getLong("time_consume");
                    firstBufferTime = time;

                    Logger.debug(getLogTag(), "onSourceNetEvent loading video consume time(fist buffer):%d us", time);
                    break;
                }

                // Unlisted codes are logged and still forwarded below.
                default: {
                    Logger.verbose(getLogTag(), "onSourceNetEvent %5x", what);
                }
            }

            if (onSourceNetHandledListener != null) {
                onSourceNetHandledListener.onSourceNetEvent(what, pData);
            }
        }
    };

    /**
     * The simple controls below delegate straight to the active backend and throw whatever it
     * throws when called in the wrong state.
     */
    public void pause() throws IllegalStateException {
        player.pause();
    }

    public void stop() throws IllegalStateException {
        // Clearing the timer lets the next setDataSource start a fresh first-render measurement.
        prepareStartTime = 0;
        player.stop();
    }

    public void start() throws IllegalStateException {
        player.start();
    }

    /**
     * Plain seek on the active backend, which may be a PlayerWrapper.
     */
    public void seekTo2(int msec) throws IllegalStateException {
        player.seekTo(msec);
    }

    /**
     * On the library player forceFlag is sent as 1 or 0 alongside the position; other backends
     * ignore it and do a plain seek.
     */
    public void seekToWithAccuracy(int msec, boolean forceFlag) throws IllegalStateException {
        MediaPlayerCore realPlayer = getCorePlayer();
        if (realPlayer instanceof ImgoMediaPlayerLib) {
            ((ImgoMediaPlayerLib)realPlayer).seekTo(msec, forceFlag ? 1 : 0);
        } else {
            realPlayer.seekTo(msec);
        }
    }

    /**
     * The backend's long duration is narrowed to int milliseconds.
     */
    public int getDuration() {
        return (int)player.getDuration();
    }

    public int getVideoWidth() {
        return player.getVideoWidth();
    }

    public int getVideoHeight() {
        return player.getVideoHeight();
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    /**
     * Clears per-session state and resets the backend, but keeps rendered and
     * seekPositionAfterPrepare so retryWithFfmpeg can still resume. Configuration, listeners and
     * networkBroken are untouched.
     */
    private void resetState() {
        prepareStartTime = 0;
        bufferingTotalTime = 0;
        bufferingStartTime = 0;
        seekStartPosition = 0;
        tcpDownloadSpeed = 0;
        lastErrorUrl = null;
        lastIoType = 0;
        lastErrorCode = 0;
        retryCounter = 0;
        buffering = false;
        prepared = false;
        dataLoading = true;
        decoderState = 0;
        // Resets the backend midway, so state cleared above is already at its defaults when the
        // reset runs.
        player.reset();
        videoDecoderName = null;
        audioDecoderName = null;
        dnsTime = -1;
        tcpConnectTime = -1;
        httpResponseTime = -1;
        findStreamInfoTime = -1;
        firstBufferTime = -1;
        loadingConsumeTime = -1;
        drmMethodName = null;
    }

    /**
     * Full reset for a new session: besides resetState, forgets that a frame was shown and drops
     * any pending resume position.
     */
    public void reset() {
        rendered = false;
        seekPositionAfterPrepare = 0;
        resetState();
    }

    /**
     * A null holder detaches the display with no checks. The holder reaches the player and the
     * field before validation, so an invalid surface throws with both already updated.
     */
    public void setDisplay(SurfaceHolder sh) throws InvalidParameterException {
        player.setDisplay(sh);
        surfaceHolder = sh;
        if(sh != null) {
            if(sh.getSurface() == null) {
                throw new InvalidParameterException("the surface is null");
            }
            if(sh.getSurface() != null) {
                if(sh.getSurface().isValid() == false) {
                    throw new InvalidParameterException("the surface is not valid from holder");
                }
            }
        }
    }

    /**
     * The delegations below pass values through without local state.
     */
    public void setScreenOnWhilePlaying(boolean screenOn) {
        player.setScreenOnWhilePlaying(screenOn);
    }

    public void prepareAsync() throws IllegalStateException {
        player.prepareAsync();
    }

    /**
     * The source type must be stored before setDataSource, which writes it into the player
     * options.
     */
    public void setDataSourceWithSourceType(final String url, int type)
            throws IllegalArgumentException, SecurityException, IllegalStateException, IOException {
        videoSourceType = type;
        setDataSource(url);
    }

    /**
     * Starts a new source: clears the render flag and DRM name, starts the timer if idle, applies
     * every configured option to the library player when playerType is 1 or 2, and finally hands
     * the URL to the backend. The system player receives none of these options.
     */
    public void setDataSource(final String url)
            throws IllegalArgumentException, SecurityException, IllegalStateException, IOException {
        rendered = false;
        dataSourceUrl = url;
        drmMethodName = null;
        // Keeps an already running start time, such as the one set at construction.
        if(prepareStartTime==0)
            prepareStartTime = System.currentTimeMillis();

        if(playerType == 1 || playerType == 2) {
            // Options go directly to libPlayer even when the active backend is a PlayerWrapper
            // around it.
            if(libPlayer != null) {
                libPlayer.setOption(2, "skip_loop_filter", skipLoopFilter);
                libPlayer.setOption(2, "skip_frame", skipFrame);
                libPlayer.setOption(4, "framedrop", frameDropNum);

                // The user agent is rebuilt on each call for the current decoder type, replacing
                // the default.
                if (playerType == 1) {
                    Logger.debug(getLogTag(), "------devuser----set to Imgomediaplayer ffmpeg");
                    userAgent = logHelper.buildUserAgent(context, 1);
                } else {
                    // Below API 16 type 2 is downgraded to 1 and the caller gets info (5, 501);
                    // the rest of this method then uses the software path.
                    if (BuildHelper.isApi16_JellyBeanOrLater()) {
                        Logger.debug(getLogTag(), "------devuser----set to Imgomediaplayer mediacodec");
                        // The render-type block below writes overlay-format again, so that later
                        // value is the one the player ends with.
                        libPlayer.setOption(4, "overlay-format", 842225234L);
                        userAgent = logHelper.buildUserAgent(context, 2);
                    } else {
                        Logger.debug(getLogTag(), "------devuser--mediacodec--set to Imgomediaplayer ffmpeg");
                        playerType = 1;
                        userAgent = logHelper.buildUserAgent(context, 1);
                        if (onInfoListener != null) {
                            onInfoListener.onInfo(5, 501);
                        }
                    }
                }

                // 设置视频渲染模式
                if(videoRenderType == 1) {
                    // set opengles for render
                    Logger.debug(getLogTag(), "------devuser----set to video render type opengles");
                    // Render type 1 selects one overlay format; any other render type value
                    // selects the one written in the else branch.
                    libPlayer.setOption(4, "overlay-format", 1397050439L);
                } else {
                    // set android native window for render
                    Logger.debug(getLogTag(), "------devuser----set to video render type Anativewindow");
                    libPlayer.setOption(4, "overlay-format", 842225234L);
                }

                // 设置音频渲染模式
                if(audioRenderType == 1) {
                    // set opensles for render
                    Logger.debug(getLogTag(), "------devuser----set to audio render type opensles");
                    // Audio render type 1 writes 1, and any other value writes 0.
                    libPlayer.setOption(4, "opensles", 0x01);
                } else {
                    // set audiotrack for render
                    Logger.debug(getLogTag(), "------devuser----set to audio render type audiotrack");
                    libPlayer.setOption(4, "opensles", 0x00);
                }

                // The option follows whether the backend is wrapped, not the accurate flag.
                if(player instanceof PlayerWrapper) {
                    libPlayer.setOption(4, "inside-release-surface", 1);
                } else {
                    libPlayer.setOption(4, "inside-release-surface", 0);
                }

                if(reconnectCount > 0) {
                }
                // Sent only when enabled; disabling later does not write a 0 during this call.
                if(seekWithinSegment) {
                    libPlayer.setOption(1, "seek_within_segment", 1);
                }
                // Both timeouts are microsecond strings built by setConfigInt or the field
                // defaults.
                if(userAgent != null) {
                    libPlayer.setOption(1, "user_agent", userAgent);
                }

                Logger.info(getLogTag(), "setDataSource connecttimeout" + connectTimeout + ",dataTimeout:" + dataTimeout);

                if(dataTimeout !=null) {
                    libPlayer.setOption(1, "timeout", dataTimeout);
                }
                if(connectTimeout !=null) {
                    libPlayer.setOption(1, "open_timeout", connectTimeout);
                }

                //only play audio for audios format,eg mp3
                if((url != null && (url.indexOf(".mp3")>0 || url.indexOf(".amr")>0)) || audioOnly) {
                    libPlayer.setOption(4, "video-disable", 1);
                }
                // Raw video stream extensions disable audio.
                if((url != null && url.indexOf(".h264")>0) || (url != null && url.indexOf(".hevc")>0)) {
                    libPlayer.setOption(4, "audio-disable", 1);
                }
                // Concat playlists get safe = 0.
                if(url != null && (url.indexOf(".concat")>0 || url.indexOf(".ffconcat")>0)) {
                    libPlayer.setOption(1, "safe", 0);
                }

                // Already in bytes: 64 MB configured gives 67108864.
                if(maxBufferSize > 0) {
                    libPlayer.setOption(4, "max-buffer-size", maxBufferSize);
                }
                if(maxBufferTime > 0) {
                    libPlayer.setOption(4, "max-buffer-time", maxBufferTime);
                }
                if(reconfigSurfaceFromKeyFrame) {
                    libPlayer.setOption(4, "mediacodec-reconfig-keyframe", 1);
                }
                // Enabling the custom protocol also installs the TCP hook; disabling writes only
                // the flag.
                if(disableCustomProtocol) {
                    libPlayer.setOption(4, "enable-custom-protocol", 0);
                } else {
                    libPlayer.setOption(4, "enable-custom-protocol", 1);
                    libPlayer.setOption(1, "http-tcp-hook", "imgotcphook");
                }
                if(disableTimeAdjust) {
                    libPlayer.setOption(4, "no-time-adjust", 1);
                }
                // The three options below are sent only for positive values.
                if(maxBufferingTimeout > 0) {
                    libPlayer.setOption(4, "max-buffering-timeout-time", maxBufferingTimeout);
                }
                if(seekStartPosition > 0) {
                    libPlayer.setOption(4, "seek-at-start", seekStartPosition);
                }
                if(hlsSkipTsNum > 0) {
                    libPlayer.setOption(1, "skip_ts_num", hlsSkipTsNum);
                }
                // True writes 0 and false writes 1 for this option; the after-frame option below
                // uses the same inversion.
                if(enableBufferingTimeoutBeforeFrame) {
                    libPlayer.setOption(4, "enable-timeout-before-frame", 0);
                } else {
                    libPlayer.setOption(4, "enable-timeout-before-frame", 1);
                }
                if(enableBufferingTimeoutAfterFrame) {
                    libPlayer.setOption(4, "enable-timeout-after-frame", 0);
                } else {
                    libPlayer.setOption(4, "enable-timeout-after-frame", 1);
                }

                // Keep-alive is written only with the HLS data source on, and resolution-change
                // handling only when the custom protocol is also off.
                if (enableHlsDatasource) {
                    libPlayer.setOption(4, "enable-imgohlsds-protocol", 1);
                    if (disableCustomProtocol) {
                        libPlayer.setOption(4, "enable-handle-resolution-change", 1);
                    }
                    if(keepAlive) {
                        libPlayer.setOption(1, "keep-alive", 1);
                    } else {
                        libPlayer.setOption(1, "keep-alive", 0);
                    }
                } else {
                    libPlayer.setOption(4, "enable-imgohlsds-protocol", 0);
                }

                // setConfigInt only allows speedPlayMode on API 23 and above, so older devices
                // always write 0.
                if (speedPlayMode) {
                    libPlayer.setOption(4, "speed-play-mode", 1);
                } else {
                    libPlayer.setOption(4, "speed-play-mode", 0);
                }

                if (accurateSeek) {
                    libPlayer.setOption(4, "enable-accurate-seek", 1);
                } else {
                    libPlayer.setOption(4, "enable-accurate-seek", 0);
                }
                libPlayer.setOption(4, "max-key-frame-interval", accurateSeekKeyFrameInterval);

                // Network resolution and DNS cache settings are sent on every call, using the
                // defaults when never configured.
                libPlayer.setOption(1, "addrinfo_type", addrinfoType);
                libPlayer.setOption(1, "addrinfo_timeout", addrinfoTimeout);
				
				libPlayer.setOption(1, "dns_cache_enable", dnsCacheEnable);
                libPlayer.setOption(1, "dns_cache_timeout", dnsCacheTimeout);
                libPlayer.setOption(1, "dns_cache_clear", dnsCacheClear);
				
                // Written under option category 1 here, while the live-hook branch writes the same
                // name under category 4.
                libPlayer.setOption(1, "start-on-prepared", startOnPrepared);

                if (seekForceKeyFrame) {
                    libPlayer.setOption(4, "enable-seek-keyframe", 1);
                } else {
                    libPlayer.setOption(4, "enable-seek-keyframe", 0);
                }

                // One flag drives both rotation options together.
                if (autoRotate) {
                    libPlayer.setOption(4, "mediacodec-auto-rotate", 1);
                    libPlayer.setOption(4, "avfilter-auto-rotate", 1);
                } else {
                    libPlayer.setOption(4, "mediacodec-auto-rotate", 0);
                    libPlayer.setOption(4, "avfilter-auto-rotate", 0);
                }
                // Thread name from setConfigString, "devuser" by default.
                libPlayer.setOption(4, "log_thread_name", logThreadName);
                if (forceHwDecoder) {
                    libPlayer.setOption(4, "only_hw", 1);
                } else {
                    libPlayer.setOption(4, "only_hw", 0);
                }
                if (muxingEnabled) {
                    libPlayer.setOption(4, "enable_imgomuxing", 1);
                } else {
                    libPlayer.setOption(4, "enable_imgomuxing", 0);
                }

                // Live hook URLs get start on prepare and a two-picture queue; RTMP or FLV inside
                // them also turns packet buffering off.
                if(url.startsWith("imgolivehook:")) {
                    if(url.indexOf("rtmp://") != -1 || url.indexOf(".flv") != -1) {
                        libPlayer.setOption(4, "packet-buffering", 0L);
                    }
                    libPlayer.setOption(4, "start-on-prepared", 1L);
                    libPlayer.setOption(4, "video-pictq-size", 2L);
                    // The software decoder path overrides skip_frame with 8 and caps the frame
                    // rate, replacing the value sent at the top of this method.
                    if (playerType == 1) {
                        libPlayer.setOption(2, "skip_frame", 8L);
                        libPlayer.setOption(4, "max-fps", 25L);
                    }
                }
                libPlayer.setOption(1, "live_start_index", 0L);

                // The player gets the URL and source type when either the custom protocol or the
                // HLS data source is enabled.
                if (!disableCustomProtocol || enableHlsDatasource) {
                    libPlayer.setOption(1, "imgoplayer-url", url);
                    libPlayer.setOption(1, "video-source-type", videoSourceType);
                    libPlayer.setOption(4, "video-source-type", videoSourceType);
                }
                // Always sent for the library player.
                libPlayer.setOption(1, "icy", 0L);

                // Re-applies the static log report and crash path each time, so changes to those
                // statics take effect on the next source.
                libPlayer.setLogReport(LogVersion.logReportConfig, LogVersion.logReportExtra);
                libPlayer.setCrashRecordPath(LogVersion.crashRecordPath);

                // set decoder type -- 0: FFMpeg Decoder (default)    1: MediaCodec Decoder
                if (playerType == 2) {
                    // playerType 2 enables MediaCodec; any other type reaching this branch
                    // disables it.
                    libPlayer.setOption(4, "mediacodec", 1);

                    // Each stored flag defaults to true, so a profile is disabled only after an
                    // info event recorded it as unsupported.
                    if (!configStore.getBoolean("prekey_h264_support_high", true)) {
                        Logger.debug(getLogTag(), "------devuser----set mediacodec_avchigh to 0");

                        libPlayer.setOption(4, "mediacodec_avchigh", 0);
                    }
                    if (!configStore.getBoolean("prekey_h264_support_main", true)) {
                        Logger.debug(getLogTag(), "------devuser----set mediacodec_avcmain to 0");

                        libPlayer.setOption(4, "mediacodec_avcmain", 0);
                    }
                    if (!configStore.getBoolean("prekey_h264_support_base", true)) {
                        Logger.debug(getLogTag(), "------devuser----set mediacodec_avcbase to 0");

                        libPlayer.setOption(4, "mediacodec_avcbase", 0);
                    }
                    if (!configStore.getBoolean("prekey_h265_support", true)) {
                        Logger.debug(getLogTag(), "------devuser----set mediacodec_hevc to 0");

                        libPlayer.setOption(4, "mediacodec_hevc", 0);
                    }
                } else {
                    libPlayer.setOption(4, "mediacodec", 0);
                }

                // Async buffer capacities in bytes, sent only when positive.
                if (asyncBackwardsCapacity > 0) {
                    libPlayer.setOption(1, "imgoasync-backwards-capacity", asyncBackwardsCapacity);
                }
                if (asyncForwardsCapacity > 0) {
                    libPlayer.setOption(1, "imgoasync-forwards-capacity", asyncForwardsCapacity);
                }
            }
        }

        // The RTMP data source prefix is stripped and the rest becomes the data source's address;
        // every other URL, hook prefixes included, is passed unchanged.
        if (url.startsWith("ImgoRtmpIMediaDataSource:")) {
            if (rtmpDataSource == null) {
                rtmpDataSource = new RtmpDataSource();
            }
            rtmpDataSource.setSource(url.substring("ImgoRtmpIMediaDataSource:".length()));
            player.setDataSource(rtmpDataSource);
        } else {
            player.setDataSource(url);
        }
    }

    public int getCurrentPosition() {
        return (int)player.getCurrentPosition();
    }

    public void release() {
        player.release();
    }

    public void setAudioStreamType(int streamtype) {
        player.setAudioStreamType(streamtype);
    }

    /**
     * Wraps the backend's info events. When the caller's listener is null the adapter returns
     * false before the switch, so render, buffering, network, decoder and playerType tracking all
     * depend on an info listener being set.
     */
    public void setOnInfoListener(MgtvPlayerListener.OnInfoListener listener) {
        onInfoListener = listener;
        player.setOnInfoListener(new MediaPlayerCore.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayerCore pMp, int what, int extra) {
                boolean retFlag = true;
                if(onInfoListener == null)
                    return false;

                switch (what) {
                    case 3: {
                        // First-render delay in milliseconds: started at 1000 and rendered at 1850
                        // gives 850. Clearing the start makes later render events skip this.
                        if (prepareStartTime > 0) {
                            firstRenderDelay = System.currentTimeMillis() - prepareStartTime;
                            Logger.info(getLogTag(),"-----devuser--first video render--loading video consume time huafei：" + firstRenderDelay);
                            prepareStartTime = 0;
                        }
                        rendered = true;
                        break;
                    }
                    case 7: {
                        // Stored for getDownloadSpeed when the backend is not the library player.
                        tcpDownloadSpeed = extra;
                        break;
                    }
                    case 701: {
                        // Only extra 1 opens a timed interval; buffering is flagged for any extra.
                        if(extra == 1) {
                            bufferingStartTime = System.currentTimeMillis();
                        }
                        buffering = true;
                        break;
                    }
                    case 702: {
                        if(extra == 1) {
                            if(bufferingStartTime != 0) {
                                // Closing adds the interval: opened at 5000 and closed at 5600
                                // adds 600 ms. A close without an open interval adds nothing.
                                bufferingTotalTime += System.currentTimeMillis() - bufferingStartTime;
                                bufferingStartTime = 0;
                            }
                        }
                        buffering = false;
                        break;
                    }
                    case 801: {
                        // Extra 1 flags the network as broken; any other value clears it.
                        // onSourceNetCtrl reads this flag.
                        if(extra == 1)
                            networkBroken = true;
                        else
                            networkBroken = false;
                        break;
                    }
                    case 2810: {
                        // Exposed unchanged through getNetworkState.
                        decoderState = extra;
                        break;
                    }
                    case 10002: {
                        Logger.debug(getLogTag(),"devuser info MEDIA_INFO_MEDIACODEC_H264_NOSUPPORT:"+extra);
                        // Extra 0, 1 and 2 mark the base, main and high H.264 profiles unsupported
                        // for later setDataSource calls. These events return true without reaching
                        // the caller.
                        switch(extra){
                            case 0:
                                configStore.setBoolean("prekey_h264_support_base", false);
                                return retFlag;
                            case 1:
                                configStore.setBoolean("prekey_h264_support_main", false);
                                return retFlag;
                            case 2:
                                configStore.setBoolean("prekey_h264_support_high", false);
                                return retFlag;
                            default:
                                return retFlag;
                        }
                    }
                    case 10003: {
                        Logger.debug(getLogTag(),"devuser MEDIA_INFO_MEDIACODEC_H265_NOSUPPORT:"+extra);
                        // Marks H.265 unsupported and also returns without forwarding.
                        configStore.setBoolean("prekey_h265_support", false);
                        return retFlag;
                    }
                    case 6: {
                        if(extra == 0) {
                            // Tracks which decoder actually opened: extra 0 sets type 1 and extra
                            // 1 sets type 2, so isHardwareDecoding and the error fallback follow
                            // it.
                            playerType = 1;
                            Logger.warn(getLogTag(), "MEDIA_INFO_VIDEO_DECODER_OPEN:SW");
                        }
                        else if(extra == 1) {
                            playerType = 2;
                            Logger.warn(getLogTag(), "MEDIA_INFO_VIDEO_DECODER_OPEN:HW");
                        }
                        break;
                    }
                    default: {
                        break;
                    }
                }

                // Every other event, and the handled ones that break, are forwarded and the
                // caller's answer is returned.
                retFlag = onInfoListener.onInfo(what, extra);
                return retFlag;
            }
        });
    }

    /**
     * Marks the session prepared, then performs any resume seek left by a retry before the caller
     * is told, so the caller sees the restored position.
     */
    public void setOnPreparedListener(MgtvPlayerListener.OnPreparedListener listener) {
        onPreparedListener = listener;
        player.setOnPreparedListener(new MediaPlayerCore.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayerCore mp) {
                prepared = true;
                if(seekPositionAfterPrepare > 0) {
                    // A seek rejected in this state is dropped; preparation still completes
                    // normally.
                    try {
                        seekTo2(seekPositionAfterPrepare);
                    } catch (IllegalStateException ignored) {
                    }
                }
                // Cleared either way so the resume happens at most once.
                seekPositionAfterPrepare = 0;

                if(onPreparedListener != null) {
                    onPreparedListener.onPrepared();
                }
            }
        });
    }

    public void setOnBufferingUpdateListener(MgtvPlayerListener.OnBufferingUpdateListener listener) {
        onBufferingUpdateListener = listener;
        player.setOnBufferingUpdateListener(new MediaPlayerCore.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayerCore pMp, int percent) {
                if(onBufferingUpdateListener != null)
                    onBufferingUpdateListener.onBufferingUpdate(percent);
            }
        });
    }

    /**
     * Caches the size before forwarding; the aspect ratio values are not passed on.
     */
    public void setOnVideoSizeChangedListener(MgtvPlayerListener.OnVideoSizeChangedListener listener) {
        onVideoSizeChangedListener = listener;
        player.setOnVideoSizeChangedListener(new MediaPlayerCore.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayerCore mp, int width, int height, int sar_num, int sar_den) {
                videoWidth = width;
                videoHeight = height;

                if (onVideoSizeChangedListener != null)
                    onVideoSizeChangedListener.onVideoSizeChanged(width, height);
            }
        });
    }

    public void setOnSeekCompleteListener(MgtvPlayerListener.OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
        player.setOnSeekCompleteListener(new MediaPlayerCore.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayerCore pMp, int seekId, int seekPos) {
                if(onSeekCompleteListener != null)
                    onSeekCompleteListener.onSeekComplete(seekId, seekPos);
            }
        });
    }

    public void setOnCompletionListener(MgtvPlayerListener.OnCompletionListener listener) {
        onCompletionListener = listener;
        player.setOnCompletionListener(new MediaPlayerCore.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayerCore pMp, int status, int retryCount) {
                if(onCompletionListener != null)
                    onCompletionListener.onCompletion(status, retryCount);
            }
        });
    }

    /**
     * One error code with playerType 2 re-prepares the same backend, with playerType 3 it stops
     * and rebuilds; the retry's result is returned. Other errors are forwarded, and true is
     * returned when no caller listener exists.
     */
    public void setOnErrorListener(MgtvPlayerListener.OnErrorListener listener) {
        onErrorListener = listener;
        player.setOnErrorListener(new MediaPlayerCore.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayerCore pMp, int what, int extra) {
                boolean retFlag = true;
                if (what == 100003
                        && (playerType == 2
                        || playerType == 3)) {
                    // change Ffmpeg Decoder to retry
                    retFlag = playerType == 2 ? retryWithFfmpeg(dataSourceUrl, what, extra) : retryWithFfmpegAfterStop(dataSourceUrl, what, extra);
                } else {
                    // Logs the current download speed before forwarding any other error.
                    Logger.debug(getLogTag(), "------devuser----onError get current speed:" + getDownloadSpeed());
                    if (onErrorListener != null) {
                        retFlag = onErrorListener.onError(what, extra);
                    }
                }
                return retFlag;
            }
        });
    }

    /**
     * When a caller listener exists the backend is stopped before notifying it; without one
     * nothing is stopped and true is returned.
     */
    public void setOnBufferingTimeoutListener(MgtvPlayerListener.OnBufferingTimeoutListener listener) {
        onBufferingTimeoutListener = listener;
        player.setOnBufferingTimeoutListener(new MediaPlayerCore.OnBufferingTimeoutListener() {
            @Override
            public boolean onBufferingTimeout(MediaPlayerCore pMp, int status, int retryCount) {
                boolean retFlag = true;
                if(onBufferingTimeoutListener != null) {
                    Logger.warn(getLogTag(), "buffreing timeout to stop player in!");
                    player.stop();
                    Logger.warn(getLogTag(), "buffreing timeout to stop player out!");
                    retFlag = onBufferingTimeoutListener.onBufferingTimeout(status, retryCount);
                }
                return retFlag;
            }
        });
    }
    
    // 切换视频源监听器
	public void setOnSwitchSourceListener(MgtvPlayerListener.OnSwitchSourceListener listener) { 
		// Forwards the three switch outcomes with a warning log; nothing is tracked locally.
		onSwitchSourceListener = listener;
		player.setOnSwitchSourceListener(new MediaPlayerCore.OnSwitchSourceListener() {
			
			@Override
			public void onSwitchSourceComplete(MediaPlayerCore pMp, String url, int what, int extra) {
				if(onSwitchSourceListener != null){
            		Logger.warn(getLogTag(), "switch video source complete (" + what + "," + extra + "," + url + ")");
            		onSwitchSourceListener.onSwitchSourceComplete(url, what, extra);
            	}
			}
			
			@Override
			public void onSwitchSourceInfo(MediaPlayerCore pMp, String url, int what, int extra) {
				if(onSwitchSourceListener != null){
            		Logger.warn(getLogTag(), "switch video source info (" + what + "," + extra + "," + url + ")");
            		onSwitchSourceListener.onSwitchSourceInfo(url, what, extra);
            	}
			}
			
			@Override
			public void onSwitchSourceFailed(MediaPlayerCore pMp, String url, int what, int extra) {
				if(onSwitchSourceListener != null){
            		Logger.warn(getLogTag(), "switch video source failed (" + what + "," + extra + "," + url + ")");
            		onSwitchSourceListener.onSwitchSourceFailed(url, what, extra);
				}
			}
		});		
	}


    // 录制视频监听器
	public void setOnRecordVideoListener(MgtvPlayerListener.OnRecordVideoListener listener) {
		// Forwards recording info and errors unchanged.
		onRecordVideoListener = listener;
		player.setOnRecordVideoListener(new MediaPlayerCore.OnRecordVideoListener() {
			
			@Override
			public void onRecordVideoInfo(MediaPlayerCore pMp, int what, int extra) {
				if(onRecordVideoListener != null){
					onRecordVideoListener.onRecordVideoInfo(what, extra);
				}
			}
			
			@Override
			public void onRecordVideoErr(MediaPlayerCore pMp, int what, int extra) {
				if(onRecordVideoListener != null){
					onRecordVideoListener.onRecordVideoErr(what, extra);
				}
			}
		});
	}

    /**
     * Only stored: sourceNetListener reads this field directly, and setting it hands the retry
     * decision entirely to the caller.
     */
    public void setOnSourceNetHandledListener(MgtvPlayerListener.OnSourceNetHandledListener listener) {
        onSourceNetHandledListener = listener;
    }


    /**
     * Both buffering getters delegate to the backend without local state.
     */
    public int getBufferingPercent() {
        return player.getBufferingPercent();
    }

    public int getBufferedPercentage() {
        return player.getBufferedPercentage();
    }

    /**
     * Stores one setting per code; none reaches the player until the next setDataSource. Unknown
     * codes are only logged.
     */
    public void setConfigInt(int argType, int value) {
        switch(argType) {
            case 201507061: {
                // Milliseconds to a microsecond string: 3000 becomes "3000000". The product is int
                // arithmetic, so values above 2147483 wrap before conversion.
                this.connectTimeout  = ""+value*1000;
                Logger.warn(getLogTag(), "setConfig connecttimeout(ms):"+value);
                break;
            }
            case 201507062: {
                this.dataTimeout = ""+value*1000;
                Logger.warn(getLogTag(), "setConfig dataTimeout(ms):"+value);
                break;
            }
            case 201507063: {
                // Read by onSourceNetCtrl; 0 makes reconnectCount <= retryCounter true for any
                // non-negative counter, so no failed open is retried.
                this.reconnectCount = value;
                Logger.warn(getLogTag(), "setConfig reconnect count:"+reconnectCount);
                break;
            }
            case 201507065: {
                this.videoRenderType = value;
                Logger.warn(getLogTag(), "setConfig video render type:"+videoRenderType);
                break;
            }
            case 201507066: {
                this.audioRenderType = value;
                Logger.warn(getLogTag(), "setConfig audio render type:"+audioRenderType);
                break;
            }
            // The boolean cases here treat only 1 as on; any other value turns the setting off.
            case 201507067: {
                if(value == 1) {
                    this.audioOnly = true;
                    Logger.warn(getLogTag(), "setConfig player audio type,eg:mp3");
                } else {
                    this.audioOnly = false;
                }
                break;
            }
            case 2016010201: {
                this.maxBufferTime = value;
                Logger.warn(getLogTag(), "setConfig player max buffer time(ms):"+value);
                break;
            }
            case 2016010202: {
                // Megabytes to bytes in int arithmetic before widening: 8 gives 8388608.
                this.maxBufferSize = value*1024*1024;
                Logger.warn(getLogTag(), "setConfig player max buffer size(MB):"+value);
                break;
            }
            case 2016010203: {
                if(value == 1) {
                    this.reconfigSurfaceFromKeyFrame = true;
                    Logger.warn(getLogTag(), "setConfig player reconfig surface from key frame for mediacodec");
                } else {
                    this.reconfigSurfaceFromKeyFrame = false;
                }
                break;
            }
            case 2016010204: {
                this.maxBufferingTimeout = value;
                Logger.warn(getLogTag(), "setConfig player max buffering timeout time(ms):"+value);
                break;
            }
            case 2016021701: {
                this.skipLoopFilter = value;
                Logger.warn(getLogTag(), "setConfig skip loop filter type:"+skipLoopFilter);
                break;
            }
            case 2016021702: {
                this.skipFrame = value;
                Logger.warn(getLogTag(), "setConfig skip frame type:"+skipFrame);
                break;
            }
            case 2016021703: {
                this.frameDropNum = value;
                Logger.warn(getLogTag(), "setConfig frame drop num:"+frameDropNum);
                break;
            }
            case 2016021704: {
                if(value == 1) {
                    seekWithinSegment = true;
                    Logger.warn(getLogTag(), "setConfig player enable seek within segment for hls");
                } else {
                    seekWithinSegment = false;
                }
                break;
            }
            case 2016021705: {
                if(value == 1) {
                    disableCustomProtocol = true;
                    Logger.warn(getLogTag(), "setConfig player disable imgo custom protocol");
                } else {
                    Logger.warn(getLogTag(), "setConfig player enable imgo custom protocol");
                    disableCustomProtocol = false;
                }
                break;
            }
            case 2016021706: {
                if(value == 1) {
                    disableTimeAdjust = true;
                    Logger.warn(getLogTag(), "setConfig player disable current time adjust");
                } else {
                    disableTimeAdjust = false;
                }
                break;
            }
            case 2016032101: {
                this.seekStartPosition = value;
                Logger.warn(getLogTag(), "setConfig player seek position(ms) start:"+value);
                break;
            }
            case 2016041201: {
                this.hlsSkipTsNum = value;
                Logger.warn(getLogTag(), "setConfig hls skip ts num:"+hlsSkipTsNum);
                break;
            }
            case 2016060201: {
                if(value == 1) {
                    // Stored as given; setDataSource writes the option with the opposite 0/1
                    // value.
                    enableBufferingTimeoutBeforeFrame = true;
                    Logger.warn(getLogTag(), "setConfig player disable buffering timeout before first frame!");
                } else {
                    enableBufferingTimeoutBeforeFrame = false;
                }
                break;
            }
            case 2016060202: {
                if(value == 1) {
                    enableBufferingTimeoutAfterFrame = true;
                    Logger.warn(getLogTag(), "setConfig player disable buffering timeout after first frame!");
                } else {
                    enableBufferingTimeoutAfterFrame = false;
                }
                break;
            }
            case 2016070401: {
                if(value == 1) {
                    enableHlsDatasource = true;
                    Logger.warn(getLogTag(), "setConfig player enable imgo hls datasource protocol!");
                } else {
                    enableHlsDatasource = false;
                    Logger.warn(getLogTag(), "setConfig player disable imgo hls datasource protocol!");
                }
                break;
            }
            case 2016081801: {
                if(value == 1) {
                    // Requires API 23; on older devices a request to enable is stored as off.
                    if (BuildHelper.getSDKVersion() >= android.os.Build.VERSION_CODES.M) {
                        speedPlayMode = true;
                        Logger.warn(getLogTag(), "setConfig player enable imgo HW speed mode!");
                    } else {
                        speedPlayMode = false;
                        Logger.warn(getLogTag(), "setConfig player enable imgo HW speed mode, but auto disable for not support,cur_version:!" + BuildHelper.getSDKVersion());
                    }
                } else {
                    speedPlayMode = false;
                    Logger.warn(getLogTag(), "setConfig player disable imgo HW speed mode!");
                }
                break;
            }
            case 2017031301: {
                if(value == 1) {
                    keepAlive = true;
                    Logger.warn(getLogTag(), "setConfig player enable http keep alive mode");
                } else {
                    keepAlive = false;
                    Logger.warn(getLogTag(), "setConfig player disable http keep alive mode");
                }
                break;
            }
            case 2017031302: {
                if(value == 1) {
                    accurateSeek = true;
                    Logger.warn(getLogTag(), "setConfig player enable imgo accurate seek mode!");
                } else {
                    accurateSeek = false;
                    Logger.warn(getLogTag(), "setConfig player disable imgo accurate seek mode!");
                }
                break;
            }
            case 2017051801: {
                accurateSeekKeyFrameInterval = value;
                Logger.warn(getLogTag(), "setConfig accuate seek key frame interval num:"+accurateSeekKeyFrameInterval);
                break;
            }
            case 2017061201: {
                addrinfoType = value;
                Logger.warn(getLogTag(), "setConfig player network enable imgo getaddrinfo type:"+addrinfoType);
                break;
            }
            case 2017061202: {
                // Same millisecond to microsecond conversion as the timeouts.
                this.addrinfoTimeout = ""+value*1000;
                Logger.warn(getLogTag(), "setConfig AddrinfoTimeout(ms):"+value);
                break;
            }
            case 2017080701: {
                if (value == 1) {
                    seekForceKeyFrame = true;
                    Logger.warn(getLogTag(), "setConfig player enable imgo seek force from key frame mode!");
                } else {
                    seekForceKeyFrame = false;
                    Logger.warn(getLogTag(), "setConfig player disable imgo seek force from key frame mode!");
                }
                break;
            }
            
            case 2018022701: {
                dnsCacheEnable = value;
                Logger.warn(getLogTag(), "setConfig player network dns cache enable:"+dnsCacheEnable);
                break;
            }
            case 2018022702: {
                // Replaces the "-1" default with milliseconds times 1000.
                this.dnsCacheTimeout = ""+value*1000;
                Logger.warn(getLogTag(), "setConfig network dns cache timeout(ms):"+value);
                break;
            }
            case 2018022703: {
                dnsCacheClear = value;
                Logger.warn(getLogTag(), "setConfig player network dns cache clear enable:"+dnsCacheClear);
                break;
            }
            
            case 2017112301: {
                startOnPrepared = value;
                Logger.warn(getLogTag(), "setConfig player prepared data to start mode:"+startOnPrepared);
                break;
            }

            case 2017122201: {
                // Kilobytes to bytes: 512 gives 524288.
                asyncBackwardsCapacity = value * 1024;
                Logger.warn(getLogTag(), "setConfig imgoasync data memory seek backward without seeking,BWSize:"+ asyncBackwardsCapacity);
                break;
            }
            case 2017122202: {
                asyncForwardsCapacity = value * 1024;
                Logger.warn(getLogTag(), "setConfig imgoasync data memory seek forwards without seeking,BWSize:"+ asyncForwardsCapacity);
                break;
            }
            case 2018042401: {
                if(value == 1) {
                    autoRotate = true;
                    Logger.warn(getLogTag(), "setConfig player enable auto rotate!");
                } else {
                    autoRotate = false;
                    Logger.warn(getLogTag(), "setConfig player disable auto rotate!");
                }
                break;
            }

            case 2018051001: {
                if (value == 1) {
                    forceHwDecoder = true;
                    Logger.warn(getLogTag(), "setConfig player enable force hw decoder mode!");
                } else {
                    forceHwDecoder = false;
                    Logger.warn(getLogTag(), "setConfig player disable force hw decoder mode!");
                }
                break;
            }

            case 2018071401: {
                if (value == 1) {
                    muxingEnabled = true;
                    Logger.warn(getLogTag(), "setConfig player enable muxing video function!");
                } else {
                    muxingEnabled = false;
                    Logger.warn(getLogTag(), "setConfig player disable muxing video function!");
                }
                break;
            }

            default:
                Logger.info(getLogTag(), "setConfig unknown arg_type:"+argType+",arg_value:"+value);
        }
    }

    /**
     * Only the log thread name code is recognized; it is used at the next setDataSource.
     */
    public void setConfigString(int argType, String value) {
        switch (argType) {
            case 2018042501: {
                logThreadName = value;
                Logger.warn(getLogTag(), "setConfig player log thread name:" + logThreadName);
                break;
            }
            default:
                Logger.info(getLogTag(), "setConfig unknown arg_type:" + argType + ",arg_svalue:" + value);
        }
    }

    /**
     * Passes the surface to the active backend without storing it, so the retry paths cannot
     * reattach it.
     */
    public void setSurface(Surface surface) {
        player.setSurface(surface);
    }

    /**
     * True for every type except 1, including the system player types 0 and 3.
     */
    public boolean isHardwareDecoding() {
        return playerType != 1;
    }

    public int getPlayerType() {
        return playerType;
    }

    /**
     * Reads the native speed from the library player, looking through a wrapper; otherwise returns
     * the last info event 7 value.
     */
    public int getDownloadSpeed() {
        MediaPlayerCore realPlayer = getCorePlayer();
        if(realPlayer instanceof ImgoMediaPlayerLib) {
            return (int)((ImgoMediaPlayerLib)realPlayer).getTcpDownloadSpeed();
        }
        return tcpDownloadSpeed;
    }

    /**
     * Kept so retryWithFfmpeg can re-apply it after resetting the backend.
     */
    private float playbackSpeed = 1.0f;
    public void setPlaybackSpeed(float arg) {
        playbackSpeed = arg;
        player.setPlaybackSpeed(playbackSpeed);
    }

    /**
     * Reads from the backend, which may differ from the stored value if the backend changed it.
     */
    public float getPlaybackSpeed() {
        return player.getPlaybackSpeed();
    }

    /**
     * The delegations below expose the backend and switch sources without touching controller
     * state.
     */
    public void switchVideoSource(String url, int startTime, int duration, int type)
            throws IOException, IllegalArgumentException, IllegalStateException {
        player.switchVideoSource(url, startTime, duration, type);
    }

    public MediaPlayerCore getPlayerInstance() {
        return player;
    }

    /**
     * Only the library player supports this; on other backends the flag is left unchanged and the
     * call does nothing.
     */
    public void pauseDataLoading() {
        if(dataLoading) {
            MediaPlayerCore realPlayer = getCorePlayer();
            if (realPlayer instanceof ImgoMediaPlayerLib) {
                ((ImgoMediaPlayerLib) realPlayer).pauseLoadData(true);
                dataLoading = false;
            }
        }
    }

    /**
     * Mirrors pauseDataLoading and only acts after a successful pause.
     */
    public void resumeDataLoading() {
        if(!dataLoading) {
            MediaPlayerCore realPlayer = getCorePlayer();
            if (realPlayer instanceof ImgoMediaPlayerLib) {
                ((ImgoMediaPlayerLib) realPlayer).pauseLoadData(false);
                dataLoading = true;
            }
        }
    }

    /**
     * 2 for TextureRenderView, 1 for SurfaceRenderView, 0 for null or any other view;
     * retryWithFfmpeg treats 2 specially.
     */
    public int getRenderViewType(IMgtvRenderView renderView) {
        int renderViewType = 0;
        if (renderView != null) {
            if (renderView instanceof TextureRenderView) {
                renderViewType = 2;
            } else if (renderView instanceof SurfaceRenderView) {
                renderViewType = 1;
            }
        }
        return renderViewType;
    }

    /**
     * Null detaches through setDisplay(null), which does not validate; otherwise the holder binds
     * itself to this controller.
     */
    public void setRenderHolder(IMgtvRenderView.ISurfaceHolder holder) {
        renderHolder = holder;
        if (holder == null) {
            setDisplay((SurfaceHolder)null);
        } else {
            renderHolder.bindToMediaPlayer(this);
        }
    }

    /**
     * Requires a known video size, then either a TextureRenderView or the software decoder type.
     */
    public boolean isSnapshotSupported() {
        boolean ret = false;

        if(videoWidth>0 && videoHeight>0) {
            if((renderHolder != null) && (renderHolder.getRenderView() instanceof TextureRenderView))
                ret = true;

            if(playerType == 1)
                ret = true;
        }

        return ret;
    }

    /**
     * From API 14 this delegates to getSnapshot. Below it only type 1 is handled, by reading ARGB
     * pixels from the native player into a width*height buffer.
     */
    public Bitmap getPicture(int width, int height) {
        Bitmap bmp = null;
        if (BuildHelper.isApi14_IceCreamSandwichOrLater()) {
            bmp =  getSnapshot(width, height);
        } else {
            if(playerType != 1) {
                Logger.info(getLogTag(), "devuser Don't support current player:" + playerType);
                return bmp;
            }

            int[] intBmpArray = new int[width * height];
            // A non-positive result means no frame was copied, so null is returned.
            if(((ImgoMediaPlayerLib) player).getPicture32(width, height, intBmpArray) <= 0) {
                Logger.info(getLogTag(), "devuser getPicture32 failed ");
                return bmp;
            }

            bmp = Bitmap.createBitmap(intBmpArray, width, height, android.graphics.Bitmap.Config.ARGB_8888);
        }
        return bmp;
    }

    /**
     * -1 for either dimension means the video's own size, and larger requests are clamped per axis
     * without keeping the aspect ratio: for a 1280x720 video, 1920 by -1 gives 1280x720 and 640 by
     * 1000 gives 640x720. Other negative values and an unknown video size return null.
     */
    @TargetApi(14)
    public Bitmap getSnapshot(int width, int height) {
        if(width == -1)
            width = this.videoWidth;
        if(height == -1)
            height = this.videoHeight;
        if(width<0 || height<0) {
            Logger.info(getLogTag(), "devuser setting video scale w/h is invalid,w:"+width+",h:"+height);
            return null;
        }
        if(videoWidth == 0 || videoHeight == 0) {
            Logger.info(getLogTag(), "devuser current video w/h is 0");
            return null;
        }

        if(videoWidth < width)
            width = videoWidth;
        if(videoHeight < height)
            height = videoHeight;

        // A TextureRenderView supplies the bitmap itself; if that throws, null is returned without
        // trying the native path.
        if(renderHolder != null) {
            IMgtvRenderView render = renderHolder.getRenderView();
            if(render instanceof TextureRenderView) {
                try {
                    return ((TextureRenderView)render).getBitmap(width, height);
                } catch (Exception e) {
                    Logger.info(getLogTag(), "skip getSnapshot14 TextureRenderView getBitmap cause:" + e.getMessage());
                    e.printStackTrace();
                }
                return null;
            }
        }

        Bitmap bmp = null;
        // Without a texture view only the software decoder type can copy a frame.
        if(playerType != 1) {
            Logger.info(getLogTag(), "devuser Don't support current player:" + playerType);
            return bmp;
        }

        // Pixel buffer of width*height ints filled by the native copy.
        int[] intBmpArray = new int[width*height];
        if(((ImgoMediaPlayerLib)player).getPicture32(width, height, intBmpArray)<=0) {
            Logger.info(getLogTag(), "devuser getPicture32 failed ");
            return bmp;
        }

        bmp =  Bitmap.createBitmap(intBmpArray, width, height, android.graphics.Bitmap.Config.ARGB_8888);

        return bmp;
    }

    public String getDataSourceUrl() {
        return dataSourceUrl;
    }

    /**
     * True when UrlUtils2 classifies the current source as a playlist; the retry decision uses it.
     */
    public boolean isSupportedUrl() {
        return UrlUtils2.isPlaylist(dataSourceUrl);
    }

    /**
     * Returns the last decoder state from info event 2810, or 0 after a reset.
     */
    public int getNetworkState() {
        return decoderState;
    }

    /**
     * Bit rate from the library player, 0 for other backends.
     */
    public long getBitRate2() {
        MediaPlayerCore realPlayer = getCorePlayer();
        if(realPlayer instanceof ImgoMediaPlayerLib) {
            return ((ImgoMediaPlayerLib)realPlayer).getBitRate();
        }
        return 0;
    }

    /*
     * 功能:单步播放
     * 参数: step--步进的帧数
     */
    public void setPlaybackStep2(int step) {
        // Single-step playback works only on the library player; the call is ignored elsewhere.
        MediaPlayerCore realPlayer = getCorePlayer();
        if(realPlayer instanceof ImgoMediaPlayerLib)
            ((ImgoMediaPlayerLib) realPlayer).setPlaybackStep(step);
    }

    /**
     * Forwarded only to the library player.
     */
    public void nativeCrashTest2(int type) {
        MediaPlayerCore realPlayer = getCorePlayer();
        if (realPlayer instanceof ImgoMediaPlayerLib) {
            ((ImgoMediaPlayerLib) realPlayer).nativeCrashTest(type);
        }
    }

    /**
     * Sets extra info on the log helper and does not change the bundle-derived log tag.
     */
    public void setLogTag(String extraInfo) {
        if(logHelper != null)
            logHelper.setExtraInfo(extraInfo);
    }
    /**
     * 功能:设置音量
     * @param leftVolume 左声道音量
     * @param rightVolume 右声道音量
     */
    public void setVolume(float leftVolume, float rightVolume) {
        // The only delegating method that checks for a missing backend.
        if(player!=null)
            player.setVolume(leftVolume, rightVolume);
    }

    /**
     * Unwraps one level of DelegatePlayer so library-only calls reach the native player; if the
     * wrapper holds nothing, the wrapper itself is returned.
     */
    private MediaPlayerCore getCorePlayer() {
        MediaPlayerCore realPlayer = player;
        if (realPlayer instanceof DelegatePlayer) {
            MediaPlayerCore tempPlayer = ((DelegatePlayer)realPlayer).getRealPlayer();
            if (tempPlayer != null) {
                realPlayer = tempPlayer;
            }
        }
        return realPlayer;
    }

    /**
     * True when the unwrapped backend is the library player.
     */
    public boolean isLibPlayerActive() {
        return isLibPlayer(getCorePlayer());
    }

    private static boolean isLibPlayer(MediaPlayerCore player) {
        return player instanceof ImgoMediaPlayerLib;
    }

    /**
     * Decoder names come from stream info events and are null after a reset.
     */
    public String getVideoDecoderName() {
        return videoDecoderName;
    }

    public String getAudioDecoderName() {
        return audioDecoderName;
    }

    /**
     * Milliseconds, or -1 until the DNS timing event arrives.
     */
    public long getFirstLoadingTime() {
        return loadingConsumeTime;
    }

    /**
     * True for any positive configured DNS cache value.
     */
    public boolean hasDnsCache() {
        return dnsCacheEnable > 0;
    }

    /**
     * Returns the library's number, -1 when the libraries are not all loaded or linking fails, -2
     * for an Exception and -3 for any other Throwable.
     */
    public static int getTinkerNumber() {
        final ImgoLibLoader libLoader = ImgoLibLoader.getInstance();
        int tinkerNumber = -1;
        if (libLoader.isAllPlayerLibLoaded()) {
            try {
                // The link error is caught before the general handlers and leaves -1.
                tinkerNumber = ImgoMediaPlayerLib.getTinkerNumber();
            } catch (UnsatisfiedLinkError err) {
                // do nothing
            } catch (Exception e) {
                tinkerNumber = -2;
            } catch (Throwable e) {
                tinkerNumber = -3;
            }
        }
        return tinkerNumber;
    }

    /**
     * Recording works only on the library player; other backends ignore the call.
     */
    public void startRecordVideo2(String recordvideoPath)
            throws IOException, IllegalArgumentException, IllegalStateException {
        MediaPlayerCore realPlayer = getCorePlayer();
        if(realPlayer instanceof ImgoMediaPlayerLib)
            ((ImgoMediaPlayerLib) realPlayer).startRecordVideo(recordvideoPath);
    }

    public void stopRecordVideo2()
            throws IOException, IllegalArgumentException, IllegalStateException {
        MediaPlayerCore realPlayer = getCorePlayer();
        if(realPlayer instanceof ImgoMediaPlayerLib)
            ((ImgoMediaPlayerLib) realPlayer).stopRecordVideo();
    }

    /**
     * False for backends other than the library player.
     */
    public boolean isRecordingVideo() {
        MediaPlayerCore realPlayer = getCorePlayer();
        if(realPlayer instanceof ImgoMediaPlayerLib)
            return ((ImgoMediaPlayerLib) realPlayer).isVideoRecording();
        return false;
    }

    /**
     * Cleared by setDataSource and reset, then filled from stream info event 41.
     */
    public String getDrmMethodName() {
        return drmMethodName;
    }
}
