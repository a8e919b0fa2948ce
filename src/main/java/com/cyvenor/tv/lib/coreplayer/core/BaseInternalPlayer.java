/*
 * Wraps a MgtvMediaPlayer in a small state machine that keeps a current state and a target state,
 * so that start and seek requests made too early are remembered and carried out later. open clears
 * the previous item's data, optionally arms a timeout message on a main-looper Handler, and
 * openVideo creates or reuses the player, wires its listeners and calls prepareAsync. Player and
 * surface callbacks update the state and are forwarded as EventType events to a single
 * EventListener. Real playback begins only once the player is in a playback state, the video size
 * is measured and a usable surface holder exists; whichever of these arrives last calls start
 * again. Subclasses supply the concrete player through initPlayer.
 */
package com.cyvenor.tv.lib.coreplayer.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.rallerel.media.player.IMgtvRenderView;
import com.rallerel.media.player.MgtvMediaPlayer;
import com.rallerel.media.player.MgtvPlayerListener;
import com.rallerel.media.player.MgtvPlayerLogger;
import com.rallerel.media.player.MgtvRenderView;
import com.rallerel.media.report.ReportParams;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.lib.baseview.ScaleFrameLayout;
import com.cyvenor.tv.lib.coreplayer.api.EventListener;
import com.cyvenor.tv.lib.coreplayer.api.EventType;
import com.cyvenor.tv.lib.coreplayer.api.IInternalPlayer;
import com.cyvenor.tv.lib.coreplayer.api.IPlayConfig;
import com.cyvenor.tv.lib.coreplayer.core.model.InternalPlayerInfo;
import com.cyvenor.tv.lib.coreplayer.util.AdjustType;
import com.cyvenor.tv.lib.coreplayer.util.CommonConstants;
import com.cyvenor.tv.lib.coreplayer.util.ScaleUtil;

import java.io.IOException;
import java.security.InvalidParameterException;

/**
 * 内部播放器逻辑处理
 */

public abstract class BaseInternalPlayer implements IInternalPlayer {
    /**
     * Set by init and dereferenced by openVideo, release and requestAudioFocus without a null
     * check, so init must run before open, release or resetPlay.
     */
    protected Context mContext;
    private EventListener mEventListener;
    /**
     * Null until openVideo obtains it from initPlayer; release sets it back to null, which is why
     * most methods check it before use.
     */
    protected MgtvMediaPlayer mMediaPlayer;
    protected MgtvMediaPlayer.DataSourceInfo mDataSourceInfo;
    protected IPlayConfig mPlayConfig;
    static final String TAG = "BaseInternalPlayer";
    /**
     * Container created by initPlayView that holds the render view; it and parent are added and
     * removed together by initPlayView and clearPlayView.
     */
    private ScaleFrameLayout mPlayerLayout;
    private ViewGroup parent;
    private MgtvRenderView mRenderView;

    /**
     * ERROR, IDLE and PREPARING are the states isInPlaybackState treats as not playable; PREPARED,
     * PLAYING, PAUSED and PLAYBACK_COMPLETED all count as playable.
     */
    private final int STATE_ERROR = -1;
    private final int STATE_IDLE = 0;
    private final int STATE_PREPARING = 1;
    private final int STATE_PREPARED = 2;
    private final int STATE_PLAYING = 3;
    private final int STATE_PAUSED = 4;
    private final int STATE_PLAYBACK_COMPLETED = 5;
    private final String ERROR_PLAYER_TIME_OUT = "Player Time out error!";

    /**
     * mCurrentState is what the player has actually reached; mTargetState is what the caller last
     * asked for, read by onPlayerVideoSizeChanged and onSurfaceCreated to decide whether to call
     * start.
     */
    private int mCurrentState = STATE_IDLE;
    private int mTargetState = STATE_IDLE;
    private String mPlayUrl = null;
    /**
     * Position stored by seekTo when the seek could not run yet, or taken from the open info;
     * onPlayerPrepared applies it if it is above zero.
     */
    private int mSeekWhenPrepared;
    /**
     * Copied from the open info; when true, onPlayerPrepared calls start.
     */
    private boolean mIsNeedStartWhenPrepared;
    /**
     * 影片有效播放时长时间
     */
    private int mSpareDuration;
    /**
     * 是否已准备完成
     */
    private boolean mIsPrepared;
    private ReportParams mReportParams;
    /**
     * Set by onSurfaceCreated and cleared by onSurfaceDestroyed and resetPlay; start needs it to
     * be non-null and usable.
     */
    private IMgtvRenderView.ISurfaceHolder mSurfaceHolder = null;

    /**
     * True whenever the player does not hold the current surface (new player, surface destroyed,
     * view cleared); start attaches mSurfaceHolder and then clears the flag.
     */
    private boolean mNeedSetSurfaceHolder = true;
    /**
     * Set by onPlayerPrepared or by a non-zero video size; gates both start and
     * setSurfaceViewSize.
     */
    private boolean mIsVideoSizeMeasured;
    /**
     * 用来标记是否是恢复播放器，否则使用传递的参。
     */
    private boolean mIsResumePlayer;

    /**
     * Display scaling used by setSurfaceViewSize; taken from the config unless the player is being
     * resumed, and replaced by adjust.
     */
    private AdjustType mCurAdjustType;

    /**
     *
     * setPlayConfig: 设置播放配置参数信息.
     *
     * @param config 播放配置
     */
    @Override
    public void setPlayConfig(IPlayConfig config) {
        mPlayConfig = config;
        // When resuming, the adjust type already in use is kept rather than overwritten by the
        // config's value.
        if (config != null && !mIsResumePlayer) {
            mCurAdjustType = config.getAdjustType();
        }
    }

    /**
     *
     * init: 初始化播放器.
     *
     * @param context 上下文
     */
    @Override
    public void init(Context context) {
        MGLog.i(TAG, "----->init  player.");
        mContext = context;
        // Makes the hardware volume keys act on the music stream, the same stream setDataSource
        // assigns to the player.
        if (context instanceof Activity) {
            ((Activity) context).setVolumeControlStream(AudioManager.STREAM_MUSIC);
        }
        mCurrentState = STATE_IDLE;
        mTargetState = STATE_IDLE;
    }

    /**
     *
     * initPlayView: 在需要放视频的父容器里初始化视频渲染视图.
     *
     * @param parent 父容器
     */
    @Override
    public void initPlayView(ViewGroup parent) {
        // mPlayConfig is dereferenced here, so setPlayConfig must be called first.
        initPlayView(parent, mPlayConfig.getViewType());
    }

    /**
     *
     * getPlayView: 获取播放器视图.
     *
     */
    @Override
    public View getPlayView() {
        return mPlayerLayout;
    }

    /**
     *
     * open: 打开播放串.
     *
     * @param info 播放信息
     */
    @Override
    public void open(InternalPlayerInfo info) {
        // Clears the previous item's pending seek, duration, flags and timeout message; it also
        // clears mIsResumePlayer, so a resume flag only affects setPlayConfig calls made before
        // open.
        resetData();
        if (info != null) {
            mIsNeedStartWhenPrepared = info.isAutoStart();
            mPlayUrl = info.getPath();
            // Only positive values replace the zeros left by resetData.
            if (info.getStartPosition() > 0) {
                mSeekWhenPrepared = info.getStartPosition();
            }
            if (info.getSpareDuration() > 0) {
                mSpareDuration = info.getSpareDuration();
            }
            // The message fires after the timeout delay unless onPlayerFirstFrame, resetData or
            // release removes it first. arg1 carries the value so it can be reported: with a
            // timeout of 10000, no first frame within 10000 ms raises handleError with extra
            // 10000.
            if (info.getTimeout() > 0) {
                Message msg = Message.obtain();
                msg.what = MSG_PLAYER_TIMEOUT;
                msg.arg1 = info.getTimeout();
                mHandler.sendMessageDelayed(msg, info.getTimeout());
            }
            mReportParams = info.getReportParams();
            mDataSourceInfo = info.getDataSourceInfo();

            // With a null info nothing is opened, but resetData has already cleared the previous
            // item's data.
            openVideo();
        }
    }

    /**
     * 开始播放.
     */
    @Override
    public void start() {
        boolean isInPlaybackState = isInPlaybackState();
        boolean isValidSurfaceHolder = isValidSurfaceHolder();
        MGLog.i(TAG, "----->start, isInPlaybackState: " + isInPlaybackState + " ,mCurrentState: " + mCurrentState
                + " ,mIsVideoSizeMeasured: " + mIsVideoSizeMeasured + " ,mSurfaceHolder: " + isValidSurfaceHolder);
        // Starts only if the player is playable, the size is measured and the surface is usable. A
        // player that is already PLAYING is let through again only when the surface must be
        // re-attached, as after a surface was destroyed and recreated.
        if (isInPlaybackState && (mCurrentState != STATE_PLAYING || mNeedSetSurfaceHolder) && mIsVideoSizeMeasured && isValidSurfaceHolder) {
            requestAudioFocus();
            if (mNeedSetSurfaceHolder) {
                try {
                    // If attaching fails, onPlayerError releases the player and sets the target to
                    // ERROR; the early return keeps the target at ERROR instead of PLAYING.
                    mMediaPlayer.setSurfaceHolder(mSurfaceHolder);
                } catch (IllegalArgumentException ex) {
                    handleError(ex.getMessage(), 7000009, 0);
                    return;
                }
                mNeedSetSurfaceHolder = false;
            }
            mMediaPlayer.setScreenOnWhilePlaying(true);
            mMediaPlayer.start();
            MGLog.i(TAG, "----->start, success.");
            mCurrentState = STATE_PLAYING;
            onEvent(EventType.EVENT_TYPE_START);
        }
        // Recorded even when the conditions above failed, so a later size change or surface
        // creation can start playback.
        mTargetState = STATE_PLAYING;
    }

    /**
     * 暂停播放.
     */
    @Override
    public void pause() {
        boolean isInPlaybackState = isInPlaybackState();
        MGLog.i(TAG, "----->pause, isInPlaybackState:" + isInPlaybackState);
        if (isInPlaybackState) {
            // The player is paused only if it is really playing; the target becomes PAUSED in any
            // case, which stops onSurfaceCreated from starting playback.
            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
                mCurrentState = STATE_PAUSED;
            }
        }
        mTargetState = STATE_PAUSED;
        // The PAUSE event is sent whether or not the player was actually paused.
        onEvent(EventType.EVENT_TYPE_PAUSE);
    }

    /**
     * 释放资源.
     */
    @Override
    public void release() {
        release(true);
    }

    /**
     * 视频快进.
     *
     * @param pos 快进量
     */
    @Override
    public void forward(int pos) {
        // No bound is applied here; seekToMedia clamps the result to the media duration.
        seekTo(getCurrentPosition() + pos);
    }

    /**
     * 视频快退.
     *
     * @param pos 快退量
     */
    @Override
    public void rewind(int pos) {
        int position = getCurrentPosition();
        // Clamps at zero: from position 10000, rewind(3000) seeks to 7000; from position 2000 it
        // seeks to 0.
        if(position > pos) {
            position -= pos;
        } else {
            position = 0;
        }
        seekTo(position);
    }

    /**
     * 根据指定停止播放原因，释放资源 .
     *
     * @param endType 停止播放状态
     */
    @Override
    public void resetPlay(CommonConstants.EndType endType) {
        // Must run before release, because release sets mMediaPlayer to null and the report params
        // are read from the player.
        setEndReportType(endType);
        release(true);
        clearPlayView();
        // The logger callback is registered through a static setter, so clearing it here stops
        // native log forwarding for every instance.
        MgtvPlayerLogger.setLogCallback(null);
        mSurfaceHolder = null;
        resetListener();
    }

    @Override
    public void adjust(AdjustType type) {
        // Stores the new scaling and applies it at once; setSurfaceViewSize does nothing until the
        // video size is measured.
        mCurAdjustType = type;
        setSurfaceViewSize();
    }

    private static final int MSG_PLAYER_TIMEOUT = 1;

    /**
     * Called only by openVideo when no player exists yet; the returned player is reset, given
     * listeners and a data source before prepareAsync.
     */
    public abstract MgtvMediaPlayer initPlayer(Context ctx);

    @Override
    public void setIsResumePlayer(boolean isResumePlayer) {
        // Read only by setPlayConfig, so it must be set before the config; open clears it through
        // resetData.
        mIsResumePlayer = isResumePlayer;
    }

    @Override
    public void seekTo(int position) {
        seekTo(position, false);
    }

    @Override
    public boolean isPlayerInited() {
        return mMediaPlayer != null;
    }

    @Override
    public boolean isPlaying() {
        return mMediaPlayer != null && isInPlaybackState() && mMediaPlayer.isPlaying();
    }

    @Override
    public boolean isPrepared() {
        return mIsPrepared;
    }

    @Override
    public int getDuration() {
        // A positive spare duration from the open info takes precedence; otherwise the media
        // duration, which is -1 outside a playback state.
        return mSpareDuration > 0 ? mSpareDuration : getDurationMedia();
    }

    @Override
    public int getCurrentPosition() {
        // Returns 0 with no player or while idle or preparing; after an error the player has
        // already been released, so 0 is returned then too.
        return (mMediaPlayer != null && mCurrentState != STATE_IDLE && mCurrentState != STATE_PREPARING)
                ? mMediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
    }

    @Override
    public void setListener(EventListener eventListener) {
        mEventListener = eventListener;
    }

    /**
     *
     * @return 是否处于播放状态
     */
    @Override
    public boolean isInPlaybackState() {
        return mMediaPlayer != null && mCurrentState != STATE_ERROR && mCurrentState != STATE_IDLE && mCurrentState != STATE_PREPARING;
    }

    /**
     * 用来标记当前播放器实例的bundle
     * @return 播放器标示
     */
    final Bundle getMediaBundle() {
        // Carries the key built by getLogTagKey so this instance's log lines can be matched.
        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_KEY_LOG_TAG_KEY", getLogTagKey());
        return bundle;
    }

    /**
     * 如果是切换清晰度，把结束原因标记到上报参数里
     * @param type 停止播放状态
     */
    private void setEndReportType(CommonConstants.EndType type) {
        // Only a quality change marks the end target; each link of the chain is null-checked
        // because the player or its report params may be gone.
        if (type == CommonConstants.EndType.CHANGE_DEFINITION && mMediaPlayer != null && mMediaPlayer.getReportParams() != null
                && mMediaPlayer.getReportParams().getEnd() != null) {
            mMediaPlayer.getReportParams().getEnd()
                        .setTarget(ReportParams.End.Target.CHANGE_DEFINITION);
        }
    }

    /**
     * 每个播放实例的唯一标示，方便跟踪排查
     * @return 视频类型-实例hash-渲染视图类型
     */
    private String getLogTagKey() {
        String type = mReportParams != null ? ReportParams.getVideoTypeName(mReportParams.getVideoType()) : ReportParams.getVideoTypeName(ReportParams.VideoType.NONE);
        // Joins video type name, identity hash and render view type name, for example a texture
        // view instance could give a key ending in "-12345-TYPE_TEXTURE_VIEW".
        return type + "-" + hashCode()  + "-" + getRenderViewName();
    }

    private String getRenderViewName() {
        return mPlayConfig != null && mPlayConfig.getViewType() != null ? mPlayConfig.getViewType().name() : "";
    }

    /**
     * 跳转到指定位置，当前无法跳转时记下位置，准备完成后再跳转
     *
     * @param position 跳转到指定位置
     * @param enableACC 是否启用acc
     */
    protected void seekTo(int position, boolean enableACC) {
        // A seek that cannot run now is kept and applied in onPlayerPrepared; a seek that ran
        // cancels any earlier pending position.
        boolean isDone = seekToMedia(position, enableACC);
        if (isDone) {
            mSeekWhenPrepared = 0;
        } else {
            mSeekWhenPrepared = position;
        }
    }

    /**
     * 播放器完成准备工作
     *
     */
    protected void onPlayerPrepared() {
        // A prepared callback arriving after release finds no player and is ignored.
        if (mMediaPlayer == null) {
            MGLog.i(TAG, "----->onPlayerPrepared, mMediaPlayer == null");
            return;
        }
        mCurrentState = STATE_PREPARED;
        mIsPrepared = true;
        // Treated as measured here so start can proceed even before a size callback arrives.
        mIsVideoSizeMeasured = true;

        MGLog.i(TAG, "----->onPlayerPrepared, mSeekWhenPrepared:" + mSeekWhenPrepared + ",mIsNeedStartWhenPrepared:"
                + mIsNeedStartWhenPrepared + ",duration:");
        /*
         * if seekTo called before onPrepared, send seekTo signal now.
         */
        if (mSeekWhenPrepared > 0) {
            // The seek is issued before start so playback begins at the requested position.
            seekToMedia(mSeekWhenPrepared, false);
            mSeekWhenPrepared = 0;
        }
        if (mIsNeedStartWhenPrepared) {
            // start may still defer if no usable surface exists yet; it then records the PLAYING
            // target and onSurfaceCreated starts playback.
            start();
        }

        // The PREPARED event is sent after the seek and start attempts, with two zero parameters.
        onEvent(EventType.EVENT_TYPE_PREPARED, 0, 0);
    }

    /**
     * 设置播放器视频尺寸
     *
     */
    protected void onPlayerVideoSizeChanged() {
        MGLog.i(TAG, "----->onPlayerVideoSizeChanged, mMediaPlayer:" + mMediaPlayer);
        if (mMediaPlayer != null) {
            int videoWidth = mMediaPlayer.getVideoWidth();
            int videoHeight = mMediaPlayer.getVideoHeight();
            // The event is sent even for a zero width or height; only a non-zero size marks the
            // video measured and resizes the view.
            onEvent(EventType.EVENT_TYPE_VIDEO_SIZE_CHANGED, videoWidth, videoHeight);

            if (videoWidth != 0 && videoHeight != 0) {
                mIsVideoSizeMeasured = true;
                setSurfaceViewSize();
                // Resumes a start that was deferred because the size was not known yet.
                if (mTargetState == STATE_PLAYING) {
                    start();
                }
            }
        }
    }

    /**
     * 媒体信息回调
     * @param what 回调类型
     * @param extra 扩展参数
     * @return boolean 是否被消费
     */
    protected boolean onPlayerInfo(int what, int extra) {
        MGLog.d(TAG, "----->onPlayerInfo , what: " + what + " , extra: " + extra);
        onEvent(EventType.EVENT_TYPE_ONINFO, what, extra);
        // Every info code is reported as consumed after forwarding.
        return true;
    }

    /**
     * media error回调
     *
     * @param what 错误码
     * @param extra 额外错误信息
     * @return boolean 是否被消费
     */
    protected boolean onPlayerError(int what, String extra) {
        MGLog.i(TAG, "----->onPlayerError , what: " + what + " , extra: " + extra);
        // Releasing first matters: release sets the state to IDLE, and the ERROR states written
        // next must not be overwritten. Release also cancels the timeout and abandons audio focus.
        release();
        mCurrentState = STATE_ERROR;
        mTargetState = STATE_ERROR;
        // extra arrives as a String because handleError and the player's error listener both
        // convert their integers before calling here.
        onEvent(EventType.EVENT_TYPE_ERROR, what, extra);
        return true;
    }

    protected void onPlayerBufferStart(int percent) {
        MGLog.i(TAG, "----->onPlayerBufferStart , percent: " + percent);
        onEvent(EventType.EVENT_TYPE_BUFFERING_START, percent);
    }

    protected void onPlayerBufferEnd() {
        MGLog.i(TAG, "----->onPlayerBufferEnd ");
        onEvent(EventType.EVENT_TYPE_BUFFERING_END);
    }

    protected void onPlayerBufferUpdate(int percent) {
        onEvent(EventType.EVENT_TYPE_BUFFERING_UPDATE, percent);
    }

    protected void onPlayerCompletion(int what, int extra) {
        MGLog.i(TAG, "----->onPlayerCompletion ");
        mCurrentState = STATE_PLAYBACK_COMPLETED;
        mTargetState = STATE_PLAYBACK_COMPLETED;
        onEvent(EventType.EVENT_TYPE_COMPLETED);
    }

    protected boolean onPlayerBufferTimeout(int what, int extra) {
        MGLog.i(TAG, "----->onPlayerBufferTimeout , what: " + what + " , extra: " + extra);
        // Buffer timeouts are only forwarded and reported as consumed; playback state is not
        // changed.
        onEvent(EventType.EVENT_TYPE_BUFFERING_TIMEOUT, what, extra);
        return true;
    }

    protected void onPlayerSeekComplete() {
        MGLog.i(TAG, "----->onPlayerSeekComplete ");
        onEvent(EventType.EVENT_TYPE_SEEK_COMPLETED);
    }

    protected void onPlayerSwitchSourceStart(String url, int what, int extra) {
        MGLog.d(TAG, "----->onPlayerSwitchSourceStart , url: " + url + ", what: " + what + " , extra: " + extra);
        onEvent(EventType.EVENT_TYPE_SWITCH_SOURCE_START, url, what, extra);
    }

    protected void onPlayerSwitchSourceComplete(String url, int what, int extra) {
        MGLog.d(TAG, "----->onPlayerSwitchSourceComplete , url: " + url + ", what: " + what + " , extra: " + extra);
        onEvent(EventType.EVENT_TYPE_SWITCH_SOURCE_COMPLETED, url, what, extra);
    }

    protected void onPlayerSwitchSourceFailed(String url, int what, int extra) {
        MGLog.d(TAG, "----->onPlayerSwitchSourceFailed , url: " + url + ", what: " + what + " , extra: " + extra);
        onEvent(EventType.EVENT_TYPE_SWITCH_SOURCE_FAILED, url, what, extra);
    }

    protected void onPlayerSkipTs() {
        MGLog.i(TAG, "----->onPlayerSkipTs ");
        onEvent(EventType.EVENT_TYPE_SKIP_TS);
    }

    protected void onPlayerFirstFrame() {
        MGLog.i(TAG, "----->onPlayerFirstFrame ");
        setSurfaceViewSize();
        // The first frame, not preparation, is what cancels the timeout armed in open.
        mHandler.removeMessages(MSG_PLAYER_TIMEOUT);
        onEvent(EventType.EVENT_TYPE_FIRST_FRAME);
    }

    private void release(boolean cleartargetstate) {
        // The only caller in this file passes true, which stops a playing player and resets the
        // target to IDLE.
        MGLog.i(TAG, "----->release , mMediaPlayer:" + mMediaPlayer + ", cleartargetstate:" + cleartargetstate + ", videoType:" + getVideoType());
        if (mMediaPlayer != null) {
            // The player is stopped only when it is playing; it is then reset and released and the
            // reference dropped, so a following open builds a new player.
            if (cleartargetstate && mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            resetData();
            resetMedia();
            mMediaPlayer.release();
            mMediaPlayer = null;
            mCurrentState = STATE_IDLE;
            if (cleartargetstate) {
                mTargetState = STATE_IDLE;
            }
        }
        // Runs even when no player exists, so mContext must be set; all pending Handler messages
        // are also removed.
        AudioManager am = (AudioManager) mContext.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        am.abandonAudioFocus(null);
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Clears per-item data only; the player, its state and the surface holder are not touched.
     */
    private void resetData() {
        mPlayUrl = null;
        mSeekWhenPrepared = 0;
        mIsNeedStartWhenPrepared = false;
        mSpareDuration = 0;
        mIsPrepared = false;
        mIsVideoSizeMeasured = false;
        mReportParams = null;
        mDataSourceInfo = null;
        mIsResumePlayer = false;
        mHandler.removeMessages(MSG_PLAYER_TIMEOUT);
    }

    private void resetListener() {
        mEventListener = null;
    }

    /**
     * 打开播放串.
     */
    private void openVideo() {
        MGLog.i(TAG, "----->openVideo  mPlayUrl:" + mPlayUrl + ", videoType:" + getVideoType());
        // A URL that StringUtils.equalsNull reports as empty leaves the player and state unchanged
        // and sends no error.
        if (StringUtils.equalsNull(mPlayUrl)) {
            return;
        }
        // Broadcasts a pause command to the system music service before taking audio focus.
        Intent i = new Intent("com.android.music.musicservicecommand");
        i.putExtra("command", "pause");
        mContext.sendBroadcast(i);

        requestAudioFocus();

        mIsPrepared = false;
        mIsVideoSizeMeasured = false;
        try {
            // An existing player is reused; resetMedia returns it to a state where it accepts a
            // new data source. A new player must have the surface attached by start.
            if (mMediaPlayer != null) {
                MGLog.i(TAG, "----->openVideo, use old player.");
            } else {
                mMediaPlayer = initPlayer(mContext);
                mNeedSetSurfaceHolder = true;
            }
            resetMedia();
            initListener();
            setDataSource();
            mMediaPlayer.prepareAsync();
            // PREPARING is set only after prepareAsync returns without throwing; onPlayerPrepared
            // then moves the state to PREPARED.
            mCurrentState = STATE_PREPARING;
        // 按异常类型回调不同的错误码
        } catch (InvalidParameterException e) {
            // InvalidParameterException extends IllegalArgumentException, so it must be caught
            // first to get its own code. Exception is caught before the Error types, and each type
            // maps to a fixed code passed to onPlayerError.
            handleError(e.getMessage(), 7000009, 3);
        } catch (IOException ex) {
            handleError(ex.getMessage(), 7001004, 0);
        } catch (IllegalArgumentException ex) {
            handleError(ex.getMessage(), 7000001, 0);
        } catch (IllegalStateException ex) {
            handleError(ex.getMessage(), 7000002, 0);
        } catch (SecurityException ex) {
            handleError(ex.getMessage(), 7000004, 0);
        } catch (NullPointerException ex) {
            handleError(ex.getMessage(), 7000005, 0);
        } catch (Exception ex) {
            handleError(ex.getMessage(), 7000003, 0);
        } catch (UnsatisfiedLinkError ex) {
            handleError(ex.getMessage(), 7000010, 0);
        } catch (Throwable ex) {
            handleError(ex.getMessage(), 7000003, 1);
        }
    }

    void setDataSource() throws Exception {
        // Report params and data source info are handed over before the URL, which is set last.
        mMediaPlayer.setReportParams(mReportParams);
        mMediaPlayer.setDataSourceInfo(mDataSourceInfo);
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer.setDataSource(mPlayUrl);
    }

    private void resetMedia() {
        try {
            // 重置播放器，使老的player可以重新设置数据源
            mMediaPlayer.reset();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 视频seek.
     *
     * @param position 跳转位置
     * @param enableACC 是否启用acc
     * @return 是否已执行跳转
     */
    private boolean seekToMedia(int position, boolean enableACC) {
        boolean isInPlaybackState = isInPlaybackState();
        // Returns false while not playable so the caller can keep the position for later.
        if (!isInPlaybackState()) {
            MGLog.i(TAG, "----->seekTo false, mCurrentState: " + mCurrentState + " , mMediaPlayer: " + mMediaPlayer + " , isInPlaybackState: " + isInPlaybackState);
            return false;
        }
        int duration = getDurationMedia();
        // Clamps into the media duration: with a duration of 60000, 75000 becomes 60000 and -500
        // becomes 0.
        if (position < 0) {
            MGLog.i(TAG, "----->seekTo pos < 0, pos:" + position);
            position = 0;
        }
        if (position > duration) {
            MGLog.i(TAG, "----->seekTo pos > dur, pos:" + position + ",dur:" + duration);
            position = duration;
        }
        MGLog.i(TAG, "----->seekTo true, position: " + position);
        mMediaPlayer.seekTo(position, enableACC);
        return true;
    }

    /**
     * 视频时长，不在播放状态时返回-1.
     *
     * @return int
     */
    private int getDurationMedia() {
        // Returns -1 outside a playback state; getDuration passes this through when no spare
        // duration is set.
        int duration = -1;
        if (isInPlaybackState()) {
            duration = mMediaPlayer.getDuration();
        }
        return duration;
    }

    /**
     * 初始化mediaPlayer事件监听.
     */
    private void initListener() {
        if (mMediaPlayer != null) {
            // Every listener forwards to a protected onPlayer* method, so a subclass can change
            // the behaviour by overriding that method.
            mMediaPlayer.setOnPreparedListener(new MgtvPlayerListener.OnPreparedListener() {
                @Override
                public void onPrepared() {
                    onPlayerPrepared();
                }
            });
            mMediaPlayer.setOnVideoSizeChangedListener(new MgtvPlayerListener.OnVideoSizeChangedListener() {
                @Override
                public void onVideoSizeChanged(int width, int height) {
                    // The width and height arguments are ignored; onPlayerVideoSizeChanged reads
                    // the size from the player again.
                    onPlayerVideoSizeChanged();
                }
            });

            mMediaPlayer.setOnCompletionListener(new MgtvPlayerListener.OnCompletionListener() {

                @Override
                public void onCompletion(int what, int extra) {
                    onPlayerCompletion(what, extra);
                }
            });

            mMediaPlayer.setOnInfoListener(new MgtvPlayerListener.OnInfoListener() {
                @Override
                public boolean onInfo(int what, int extra) {

                    return onPlayerInfo(what, extra);
                }
            });

            mMediaPlayer.setOnErrorListener(new MgtvPlayerListener.OnErrorListener() {
                @Override
                public boolean onError(int what, int extra) {
                    // The integer extra is converted to a String to match onPlayerError's
                    // signature.
                    return onPlayerError(what, String.valueOf(extra));
                }
            });

            mMediaPlayer.setOnBufferingUpdateListener(new MgtvPlayerListener.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(int percent) {
                    onPlayerBufferUpdate(percent);
                }
            });

            mMediaPlayer.setOnBufferingTimeoutListener(new MgtvPlayerListener.OnBufferingTimeoutListener() {
                @Override
                public boolean onBufferingTimeout(int what, int extra) {
                    return onPlayerBufferTimeout(what, extra);
                }
            });

            mMediaPlayer.setOnSeekCompleteListener(new MgtvPlayerListener.OnSeekCompleteListener() {
                @Override
                public void onSeekComplete(int what, int extra) {
                    onPlayerSeekComplete();
                }
            });

            mMediaPlayer.setOnSwitchSourceListener(new MgtvPlayerListener.OnSwitchSourceListener() {
                @Override
                public void onSwitchSourceInfo(String url, int event, int time) {
                    // The switch-source start callback's event and time values are passed on as
                    // what and extra.
                    onPlayerSwitchSourceStart(url, event, time);
                }

                @Override
                public void onSwitchSourceComplete(String url, int type, int time) {
                    onPlayerSwitchSourceComplete(url, type, time);
                }

                @Override
                public void onSwitchSourceFailed(String url, int what, int extra) {
                    onPlayerSwitchSourceFailed(url, what, extra);
                }
            });

            mMediaPlayer.setOnWarningListener(new MgtvPlayerListener.OnWarningListener() {

                @Override
                public void onTsSkip(String url, int what, int extra) {
                    // Only the skipped-segment warning is forwarded; onWarning discards everything
                    // it receives.
                    onPlayerSkipTs();
                }

                @Override
                public void onWarning(int what, String module, String message, Object onWarningObj) {
                }
            });
        }
    }

    /**
     * 有音乐在播放时请求音频焦点
     *
     */
    private void requestAudioFocus() {
        // Focus is requested only while music is active, with no focus-change listener.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            AudioManager am = (AudioManager) mContext.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
            if (am.isMusicActive()) {
                try {
                    am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     *
     * onEvent: 回调事件信息.
     *
     * @param type 事件类型
     * @param params 可变参数
     */
    private void onEvent(EventType type, Object... params) {
        // Events are dropped when no listener is set, including after resetPlay has cleared it.
        if (mEventListener != null) {
            mEventListener.onEvent(type, params);
        }
    }

    /**
     * 处理错误.
     *
     * @param msg 信息
     * @param what 错误码
     * @param extra 额外错误信息
     */
    private void handleError(String msg, int what, int extra) {
        MGLog.i(TAG, "----->handleError  msg:" + msg + " , what:" + what + " , extra:" + extra);
        // The message text is only logged; listeners receive the error code and extra as a String.
        onPlayerError(what, String.valueOf(extra));
    }

    /**
     *
     * initPlayView: 初始化播放器视图.
     *
     * @param parent 父容器
     * @param viewType 播放器渲染视图类型
     */
    private void initPlayView(ViewGroup parent, IPlayConfig.PlayerViewType viewType) {
        MGLog.i(TAG, "----->initPlayView  parent:" +  parent +  " , viewType:" + viewType);
        if (parent != null) {
            // Clearing first lets repeated calls replace the previous view instead of stacking a
            // second one.
            clearPlayView();
            this.parent = parent;
            // 渲染类型：1 为 SurfaceView，2 为 TextureView
            switch (viewType) {
            // The texture view type maps to render type 2; any other type maps to 1.
            case TYPE_TEXTURE_VIEW:
                mRenderView = new MgtvRenderView(mContext, 2,
                        false, null);
                break;
            default:
                mRenderView = new MgtvRenderView(mContext, 1,
                        false, null);
                break;
            }
            // When the render view offers no View, no layout is created or added, but the render
            // callback is still registered.
            if (mRenderView.getView() != null) {
                mPlayerLayout = new ScaleFrameLayout(mContext);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                mPlayerLayout.setLayoutParams(layoutParams);
                mPlayerLayout.addView(mRenderView.getView());
                parent.addView(mPlayerLayout);
            }
            // Surface created, changed and destroyed events of this render view now reach
            // mSHCallback.
            mRenderView.addRenderCallback(mSHCallback);
        }
    }

    /**
     * 清除播放器视图.
     */
    private void clearPlayView() {
        MGLog.i(TAG, "----->clearPlayView  " +
                "mMediaPlayer:" + mMediaPlayer +
                " , mPlayerLayout:" + mPlayerLayout);
        // Detaching the surface from the player and setting the flag makes the next start attach
        // the surface of a new view.
        if (mMediaPlayer != null) {
            mMediaPlayer.setSurfaceHolder(null);
            mNeedSetSurfaceHolder = true;
        }
        if (mRenderView != null) {
            // Unregistering the callback stops surface events from a discarded view from reaching
            // this player.
            mRenderView.removeRenderCallback(mSHCallback);
            if (mPlayerLayout != null) {
                mPlayerLayout.removeView(mRenderView.getView());
            }
            mRenderView = null;
        }
        if (parent != null && mPlayerLayout != null) {
            mPlayerLayout.removeAllViews();
            parent.removeView(mPlayerLayout);
            mPlayerLayout = null;
            parent = null;
        }
    }

    private View getSurfaceView() {
        // Returns null when there is no surface holder or it has no render view, which makes
        // setSurfaceViewSize do nothing.
        return (mSurfaceHolder != null && mSurfaceHolder.getRenderView() != null) ? mSurfaceHolder
                .getRenderView().getView()
                                                                                  : null;
    }

    /**
     * 设置视频渲染视图尺寸.
     */
    private void setSurfaceViewSize() {
        // Resizes only after the video size is known.
        if (mIsVideoSizeMeasured) {
            View surface = getSurfaceView();
            if (surface != null) {
                Rect rect = null;
                if (mCurAdjustType != null) {
                    rect = ScaleUtil.getAdjustParams(mCurAdjustType);
                }
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) surface
                        .getLayoutParams();
                if (lp != null) {
                    int width;
                    int height;
                    // Uses the adjust rectangle only when both sides are non-zero; otherwise the
                    // surface fills its container. Either way it is centred.
                    if (rect != null && rect.height() != 0 && rect.width() != 0) {
                        width = rect.width();
                        height = rect.height();
                    } else {
                        width = ViewGroup.LayoutParams.MATCH_PARENT;
                        height = ViewGroup.LayoutParams.MATCH_PARENT;
                    }
                    lp.width = width;
                    lp.height = height;
                    lp.gravity = Gravity.CENTER;
                    surface.setLayoutParams(lp);
                    MGLog.i(TAG, "----->setSurfaceViewSize, width:" + width + ",height:" + height);
                }
            }

        }
    }

    /**
     * Each callback ignores holders that belong to a render view other than the current one, so
     * events from an old view cannot change state.
     */
    private final IMgtvRenderView.IRenderCallback mSHCallback = new IMgtvRenderView.IRenderCallback() {
        @Override
        public void onSurfaceChanged(IMgtvRenderView.ISurfaceHolder holder, int format, int width,
                int height) {
            MGLog.d(TAG, "----->onSurfaceChanged.");
            if (mRenderView == null || holder.getRenderView() != mRenderView.getRenderView()) {
                return;
            }
            onEvent(EventType.EVENT_TYPE_SURFACE_CHANGED);
        }

        @Override
        public void onSurfaceCreated(IMgtvRenderView.ISurfaceHolder holder, int width, int height) {
            MGLog.d(TAG, "----->onSurfaceCreated.");
            if (mRenderView == null || holder.getRenderView() != mRenderView.getRenderView()) {
                return;
            }
            // The new holder is what start needs for isValidSurfaceHolder to pass.
            mSurfaceHolder = holder;
            // 这种时候开始播放
            if (mTargetState != STATE_PAUSED) {
                start();
            }
            onEvent(EventType.EVENT_TYPE_SURFACE_CREATED);
        }

        @Override
        public void onSurfaceDestroyed(IMgtvRenderView.ISurfaceHolder holder, boolean isDestroy) {
            MGLog.d(TAG, "----->onSurfaceDestroyed.");
            if (mRenderView == null || holder.getRenderView() != mRenderView.getRenderView()) {
                return;
            }
            // The player stops drawing to the lost surface and start must attach a new one.
            mSurfaceHolder = null;
            if (mMediaPlayer != null) {
                mMediaPlayer.setSurfaceHolder(null);
                mNeedSetSurfaceHolder = true;
            }
            onEvent(EventType.EVENT_TYPE_SURFACE_DESTROYED);
        }
    };

    private ReportParams.VideoType getVideoType() {
        return mReportParams == null ? null : mReportParams.getVideoType();
    }

    /**
     * Prepends the prefix to the tag, for example prefix "p" and tag "t" give "p_t". Levels 0 to 3
     * map to debug, info, warn and error; other levels are dropped.
     */
    MgtvPlayerLogger.OnLogCallback mLogCallBack = new MgtvPlayerLogger.OnLogCallback() {
        @Override
        public void onLogCb(int level, String prefix, String tag, String msg) {
            if (prefix != null) {
                tag = prefix + "_" + tag;
            }
            switch (level) {
            case 0:
                MGLog.d(tag, msg);
                break;
            case 1:
                MGLog.i(tag, msg);
                break;
            case 2:
                MGLog.w(tag, msg);
                break;
            case 3:
                MGLog.e(tag, msg);
                break;
            default:
                break;
            }
        }
    };

    {
        // Runs for every new instance; the static setter keeps only the last registered callback.
        MgtvPlayerLogger.setLogCallback(mLogCallBack);
    }

    /**
     * Bound to the main looper, so the timeout error is raised on the main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case MSG_PLAYER_TIMEOUT:
                dealPlayerTimeout(msg.arg1);
                break;
            default:
                break;
            }
        }
    };

    private void dealPlayerTimeout(long timeout) {
        // Reports the timeout with its own code and passes the configured delay as extra, so it
        // goes through onPlayerError like any other failure.
        handleError(ERROR_PLAYER_TIME_OUT,
                7002002,
                (int) timeout);
    }

    private boolean isValidSurfaceHolder() {
        boolean valid = false;
        if (mSurfaceHolder != null) {
            // 1 为 SurfaceView 渲染，需要检查 surface 是否可用
            if (mRenderView.getRenderViewType() == 1) {
                SurfaceHolder surfaceHolder = mSurfaceHolder.getSurfaceHolder();
                if (surfaceHolder == null) {
                    MGLog.i(TAG, "the surface getSurfaceHolder() is null.");
                    return valid;
                }
                // The Surface must exist and report valid; otherwise start waits for a later
                // onSurfaceCreated.
                if (surfaceHolder.getSurface() == null) {
                    MGLog.i(TAG, "the surface is null.");
                    return valid;
                }
                if (!surfaceHolder.getSurface().isValid()) {
                    MGLog.i(TAG, "the surface is not valid.");
                    return valid;
                }
            }
            valid = true;
        }
        return valid;
    }

}
