package com.cyvenor.tv.lib.coreplayer.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.cyvenor.tv.lib.coreplayer.core.model.InternalPlayerInfo;
import com.cyvenor.tv.lib.coreplayer.util.AdjustType;
import com.cyvenor.tv.lib.coreplayer.util.CommonConstants;

/**
 * 内部播放器接口
 */
public interface IInternalPlayer {
    void setPlayConfig(IPlayConfig config);

    void init(Context context);

    void initPlayView(ViewGroup parent);

    View getPlayView();

    void open(InternalPlayerInfo info);

    void start();

    void pause();

    void release();

    void forward(int pos);

    void rewind(int pos);

    void resetPlay(CommonConstants.EndType endType);

    void adjust(AdjustType type);

    void setIsResumePlayer(boolean isResumePlayer);

    void seekTo(int position);

    boolean isPlayerInited();

    boolean isPlaying();

    boolean isPrepared();

    int getDuration();

    int getCurrentPosition();

    void setVolume(float leftVolume, float rightVolume);

    void setListener(EventListener eventListener);

    boolean isInPlaybackState();
}
