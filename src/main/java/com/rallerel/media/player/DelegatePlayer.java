package com.rallerel.media.player;

import android.view.Surface;
import android.view.SurfaceHolder;

import com.rallerel.media.player.libnative.IMediaDataSource;

import java.io.IOException;

/**
 * 代理播放器：所有调用转给内部真实播放器
 */
public class DelegatePlayer implements MediaPlayerCore {
    private final MediaPlayerCore realPlayer;

    public DelegatePlayer(MediaPlayerCore realPlayer) {
        this.realPlayer = realPlayer;
    }

    public MediaPlayerCore getRealPlayer() {
        return realPlayer;
    }

    @Override public void setOnPreparedListener(OnPreparedListener l) { realPlayer.setOnPreparedListener(l); }
    @Override public void setOnCompletionListener(OnCompletionListener l) { realPlayer.setOnCompletionListener(l); }
    @Override public void setOnBufferingUpdateListener(OnBufferingUpdateListener l) { realPlayer.setOnBufferingUpdateListener(l); }
    @Override public void setOnSeekCompleteListener(OnSeekCompleteListener l) { realPlayer.setOnSeekCompleteListener(l); }
    @Override public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener l) { realPlayer.setOnVideoSizeChangedListener(l); }
    @Override public void setOnErrorListener(OnErrorListener l) { realPlayer.setOnErrorListener(l); }
    @Override public void setOnInfoListener(OnInfoListener l) { realPlayer.setOnInfoListener(l); }
    @Override public void setOnBufferingTimeoutListener(OnBufferingTimeoutListener l) { realPlayer.setOnBufferingTimeoutListener(l); }
    @Override public void setOnSwitchSourceListener(OnSwitchSourceListener l) { realPlayer.setOnSwitchSourceListener(l); }
    @Override public void setOnSourceNetHandledListener(OnSourceNetListener l) { realPlayer.setOnSourceNetHandledListener(l); }
    @Override public void setOnStreamInfoListener(OnStreamInfoListener l) { realPlayer.setOnStreamInfoListener(l); }
    @Override public void setOnRecordVideoListener(OnRecordVideoListener l) { realPlayer.setOnRecordVideoListener(l); }
    @Override public void setDisplay(SurfaceHolder sh) { realPlayer.setDisplay(sh); }
    @Override public void setSurface(Surface surface) { realPlayer.setSurface(surface); }
    @Override public void setDataSource(IMediaDataSource mediaDataSource) { realPlayer.setDataSource(mediaDataSource); }
    @Override public void setDataSource(String path) throws IOException { realPlayer.setDataSource(path); }
    @Override public void prepareAsync() { realPlayer.prepareAsync(); }
    @Override public void switchVideoSource(String url, int msec, int timeout, int type) throws IOException { realPlayer.switchVideoSource(url, msec, timeout, type); }
    @Override public void start() { realPlayer.start(); }
    @Override public void stop() { realPlayer.stop(); }
    @Override public void pause() { realPlayer.pause(); }
    @Override public void setScreenOnWhilePlaying(boolean screenOn) { realPlayer.setScreenOnWhilePlaying(screenOn); }
    @Override public int getVideoWidth() { return realPlayer.getVideoWidth(); }
    @Override public int getVideoHeight() { return realPlayer.getVideoHeight(); }
    @Override public boolean isPlaying() { return realPlayer.isPlaying(); }
    @Override public void seekTo(long msec) { realPlayer.seekTo(msec); }
    @Override public long getCurrentPosition() { return realPlayer.getCurrentPosition(); }
    @Override public long getDuration() { return realPlayer.getDuration(); }
    @Override public int getBufferedPercentage() { return realPlayer.getBufferedPercentage(); }
    @Override public int getBufferingPercent() { return realPlayer.getBufferingPercent(); }
    @Override public void setPlaybackSpeed(float speed) { realPlayer.setPlaybackSpeed(speed); }
    @Override public float getPlaybackSpeed() { return realPlayer.getPlaybackSpeed(); }
    @Override public void reset() { realPlayer.reset(); }
    @Override public void release() { realPlayer.release(); }
    @Override public void setVolume(float leftVolume, float rightVolume) { realPlayer.setVolume(leftVolume, rightVolume); }
    @Override public void setAudioStreamType(int streamType) { realPlayer.setAudioStreamType(streamType); }
    @Override public String getLogTag() { return realPlayer.getLogTag(); }
}
