/*
 * Declares the contract every player in this package follows: registering one listener per event
 * kind, supplying a data source and a video output, driving playback through prepare, start,
 * pause, seek, stop, reset and release, and querying size, position, duration, buffering and
 * speed. Each nested listener interface receives the player that raised the event as its first
 * argument, so one listener object can serve several players. The PlayerState enum lists lifecycle
 * states whose ordinals are passed as data in state notifications.
 */
package com.rallerel.media.player;

import android.os.Bundle;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.rallerel.media.player.libnative.IMediaDataSource;

import java.io.IOException;

public interface MediaPlayerCore {
    /**
     * Each setter keeps a single listener; in BasePlayer a later call replaces the earlier one.
     */
    void setOnPreparedListener(OnPreparedListener listener);

    void setOnCompletionListener(OnCompletionListener listener);

    void setOnBufferingUpdateListener(OnBufferingUpdateListener listener);


    /**
     * 注册 MediaPlayer 的 Seek Complete 事件通知
     */
    void setOnSeekCompleteListener(OnSeekCompleteListener listener);

    /**
     * 注册 MediaPlayer 的 Video Size Changed 事件通知
     */
    void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener);

    /**
     * 注册 MediaPlayer 的 Error 事件通知
     */
    void setOnErrorListener(OnErrorListener listener);

    void setOnInfoListener(OnInfoListener listener);

    void setOnBufferingTimeoutListener(OnBufferingTimeoutListener listener);

    void setOnSwitchSourceListener(OnSwitchSourceListener l);

    void setOnSourceNetHandledListener(OnSourceNetListener l);

    void setOnStreamInfoListener(OnStreamInfoListener l);

    void setOnRecordVideoListener(OnRecordVideoListener l);

    /**
     * setDisplay and setSurface are two ways to give the player its video output;
     * SystemMediaPlayer ignores setDisplay once released.
     */
    void setDisplay(SurfaceHolder sh);

    void setSurface(Surface surface);

    void setDataSource(IMediaDataSource mediaDataSource);

    /**
     * SystemMediaPlayer reduces a file URI to its path and passes any other string on unchanged.
     */
    void setDataSource(String path) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException;

    /**
     * The prepared listener is called once preparation finishes, not when this method returns.
     */
    void prepareAsync() throws IllegalStateException;

    void switchVideoSource(String url, int msec, int timeout, int type) throws IOException, IllegalArgumentException, IllegalStateException;

    void start() throws IllegalStateException;

    void stop() throws IllegalStateException;

    void pause() throws IllegalStateException;

    void setScreenOnWhilePlaying(boolean screenOn);

    /**
     * 获取播放视频的宽度
     */
    int getVideoWidth();

    /**
     * 获取播放视频的高度
     */
    int getVideoHeight();

    boolean isPlaying();

    /**
     * The position is a long here, but SystemMediaPlayer narrows it to int before seeking.
     */
    void seekTo(long msec) throws IllegalStateException;

    long getCurrentPosition();

    long getDuration();

    /**
     * 获取视频的缓冲百分比
     * @return 0 - 100
     */
    int getBufferedPercentage();

    /**
     * 网络缓存百分比
     */
    int getBufferingPercent();

    void setPlaybackSpeed(float speed);

    float getPlaybackSpeed();

    /**
     * 重置播放器
     */
    void reset();

    /**
     * 释放播放器，播放器将进入到销毁状态，后续不可用
     */
    void release();

    void setVolume(float leftVolume, float rightVolume);

    void setAudioStreamType(int streamType);

    /**
     * Order matters: SystemMediaPlayer sends ordinal() as info data, so STARTED arrives as 4 and
     * PAUSED as 5, and inserting a constant earlier would shift those numbers.
     */
    enum PlayerState {
        MP_STATE_IDLE,
        MP_STATE_INITIALIZED,
        MP_STATE_ASYNC_PREPARING,
        MP_STATE_PREPARED,
        MP_STATE_STARTED,
        MP_STATE_PAUSED,
        MP_STATE_COMPLETED,
        MP_STATE_STOPPED,
        MP_STATE_ERROR,
        MP_STATE_END;

        PlayerState() {
        }
    }

    /**
     * Called after asynchronous preparation completes.
     */
    public interface OnPreparedListener {
        void onPrepared(MediaPlayerCore play);
    }

    /**
     * type and data are both 0 when raised by SystemMediaPlayer.
     */
    public interface OnCompletionListener {
        void onCompletion(MediaPlayerCore play, int type, int data);
    }

    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(MediaPlayerCore play, int percent);
    }

    public interface OnSeekCompleteListener {
        void onSeekComplete(MediaPlayerCore play, int type, int data);
    }

    /**
     * sarNum over sarDen is the sample aspect ratio; SystemMediaPlayer always reports 1 and 1.
     */
    public interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(MediaPlayerCore play, int width, int height, int sarNum, int sarDen);
    }

    /**
     * 错误通知接口
     */
    public interface OnErrorListener {
        /**
         * 播放器错误通知回调, 返回true则表示错误通知已被接受
         * @param play MEDIA播放器
         * @param type 错误类型
         * @param data 错误信息
         */
        boolean onError(MediaPlayerCore play, int type, int data);
    }

    /**
     * 播放器信息通知接口定义
     */
    public interface OnInfoListener {
        /**
         * 信息通知回调, 返回true则表示一致性接受该通知
         */
        boolean onInfo(MediaPlayerCore play, int type, int data);
    }

    /**
     * 缓冲超时事件回调, 返回true则表示一致性接受该通知
     */
    public interface OnBufferingTimeoutListener {
        /**
         * BasePlayer returns false in place of this result when no listener is registered.
         */
        boolean onBufferingTimeout(MediaPlayerCore play, int type, int data);
    }

    /**
     * 切换源的事件通知和反馈
     */
    public interface OnSwitchSourceListener {
        /**
         * BasePlayer routes all three switch-source callbacks to the single registered listener,
         * each with the source url.
         */
        void onSwitchSourceInfo(MediaPlayerCore play, String url, int type, int data);

        void onSwitchSourceComplete(MediaPlayerCore play, String url, int type, int data);

        void onSwitchSourceFailed(MediaPlayerCore play, String url, int type, int data);
    }

    /**
     * 网络异步调用结果回调接口
     */
    public interface OnSourceNetListener {
        /**
         * The boolean result travels back through BasePlayer.notifyOnSourceNetCtrl, where false
         * also stands for no listener.
         */
        boolean onSourceNetCtrl(MediaPlayerCore play, int nAsyncType, Bundle param);

        void onSourceNetEvent(MediaPlayerCore play, int nEventType, Bundle param);
    }



    /**
     * Stream Info Listener
     */
    public interface OnStreamInfoListener {
        void onStreamInfo(MediaPlayerCore play, int nEventType, Bundle param);
    }

    public interface OnRecordVideoListener {
        void onRecordVideoInfo(MediaPlayerCore play, int type, int data);
        void onRecordVideoErr(MediaPlayerCore play, int type, int data);
    }

    /**
     * Prefix for log lines; BasePlayer builds it from the bundle's log tag key and the runtime
     * class name.
     */
    String getLogTag();
}
