package com.cyvenor.tv.sdk.playerframework.base;

import android.content.Context;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.cyvenor.tv.lib.coreplayer.api.EventListener;
import com.cyvenor.tv.lib.coreplayer.api.IPlayConfig;
import com.cyvenor.tv.lib.coreplayer.core.model.PlayerInfo;
import com.cyvenor.tv.lib.coreplayer.util.AdjustType;
import com.cyvenor.tv.lib.coreplayer.util.CommonConstants;
import com.cyvenor.tv.sdk.playerframework.ui.model.QualityInfo;

import java.util.List;

/**
 * 带界面的播放器：底层播放（ICorePlayer）加上 loading、进度条、状态与菜单界面
 */
public interface IPlayerVideoView {

    /**
     * 视频与界面都放在 parentView 中
     */
    void setParentView(ViewGroup parentView);

    /**
     * 视频放在 parentView 中，界面放在 floatLayout 中
     */
    void setParentView(ViewGroup parentView, ViewGroup floatLayout);

    void init(Context context);

    void init(IPlayConfig config, Context context);

    void open(PlayerInfo info);

    void start();

    void pause();

    void seekTo(int position);

    void adjust(AdjustType type);

    void resetPlay();

    void resetPlay(CommonConstants.EndType endType);

    void release();

    boolean isPlaying();

    boolean isPrepared();

    int getDuration();

    int getCurrentPosition();

    int getPlayerPt();

    boolean dispatchKeyEvent(KeyEvent event);

    void showMenu();

    void hideMenu();

    void setQuality(List<QualityInfo> qualityList);

    void setCurQuality(int bitStream);

    void setOnPreparedListener(EventListener.OnPreparedListener listener);

    void setOnFirstFrameListener(EventListener.OnFirstFrameListener listener);

    void setOnBufferListener(EventListener.OnBufferListener listener);

    void setOnCompletionListener(EventListener.OnCompletionListener listener);

    void setOnErrorListener(EventListener.OnErrorListener listener);

    void setOnSeekBarEventListener(VideoViewEventListener.OnSeekBarEventListener listener);

    void setOnMenuEventListener(VideoViewEventListener.OnMenuEventListener listener);
}
