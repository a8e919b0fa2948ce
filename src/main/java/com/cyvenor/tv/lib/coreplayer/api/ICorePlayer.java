package com.cyvenor.tv.lib.coreplayer.api;

import android.content.Context;
import android.view.ViewGroup;

import com.cyvenor.tv.lib.coreplayer.core.model.PlayerInfo;
import com.cyvenor.tv.lib.coreplayer.util.AdjustType;
import com.cyvenor.tv.lib.coreplayer.util.CommonConstants;

/**
 * 播放器对外接口
 */
public interface ICorePlayer {
    void setParentView(ViewGroup view);

    void init(Context context);

    void init(IPlayConfig config, Context context);

    void open(String path);

    void open(String path, int startPosition);

    void open(PlayerInfo info);

    void setVideoPath(String path);

    void setVideoPath(String path, int startPosition);

    void start();

    void pause();

    void release();

    void forward(int rate);

    void rewind(int rate);

    void resetPlay();

    void resetPlay(CommonConstants.EndType endType);

    void adjust(AdjustType type);

    void seekTo(int position);

    boolean isPlayerInited();

    boolean isPlaying();

    boolean isPrepared();

    int getDuration();

    int getCurrentPosition();

    boolean isInPlaybackState();

    String getPath();

    int getPlayerPt();

    void addListener(EventListener eventListener);

    void rmListener(EventListener eventListener);

    void setVolume(float leftVolume, float rightVolume);

    void addPlayToTargetTime(int tag, int targetTime);

    void rmPlayToTargetTime(int tag, int targetTime);

    void setOnCompletionListener(EventListener.OnCompletionListener onCompletionListener);

    void setOnPreparedListener(EventListener.OnPreparedListener onPreparedListener);

    void setOnBufferListener(EventListener.OnBufferListener onBufferListener);

    void setOnInfoListener(EventListener.OnInfoListener onInfoListener);

    void setOnErrorListener(EventListener.OnErrorListener onErrorListener);

    void setOnSeekCompleteListener(EventListener.OnSeekCompleteListener onSeekCompleteListener);

    void setSurfaceHolderListener(EventListener.SurfaceHolderListener surfaceHolderListener);

    void setOnStartListener(EventListener.OnStartListener onStartListener);

    void setOnPauseListener(EventListener.OnPauseListener onPauseListener);

    void setOnFirstFrameListener(EventListener.OnFirstFrameListener onFirstFrameListener);

    void setmOnSwitchSourceListener(EventListener.OnSwitchSourceListener onSwitchSourceListener);

    void setOnVideoSizeChangedListener(EventListener.OnVideoSizeChangedListener onVideoSizeChangedListener);

    void setOnDrmEventListener(EventListener.OnDrmEventListener onDrmEventListener);

    void addOnPlayToTargetTimeListener(EventListener.OnPlayToTargetTimeListener listener);

    void rmOnPlayToTargetTimeListener(EventListener.OnPlayToTargetTimeListener listener);
}
