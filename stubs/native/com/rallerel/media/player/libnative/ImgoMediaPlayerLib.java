/*
 * Stand-in for the JNI player core ImgoMediaPlayerLib (ffmpeg / MediaCodec player types 1 and 2;
 * a device-side native library that is not in the tree). Its library is never loaded, so creating
 * one fails with UnsatisfiedLinkError exactly as the real class does without its .so; the
 * player facade then falls back to the system player.
 */
package com.rallerel.media.player.libnative;

import android.content.Context;
import android.os.Bundle;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.rallerel.media.player.BasePlayer;
import com.rallerel.media.player.loader.ImgoLibLoader;

public class ImgoMediaPlayerLib extends BasePlayer {

    public ImgoMediaPlayerLib(Context context, Bundle bundle) {
        super(bundle);
        if (!ImgoLibLoader.getInstance().isAllPlayerLibLoaded()) {
            throw notLoaded();
        }
    }

    private static UnsatisfiedLinkError notLoaded() {
        return new UnsatisfiedLinkError("player native library not loaded");
    }

    public static int getTinkerNumber() { throw notLoaded(); }
    public void setOption(int category, String name, long value) { throw notLoaded(); }
    public void setOption(int category, String name, String value) { throw notLoaded(); }
    public void setLogReport(int config, String extra) { throw notLoaded(); }
    public void setCrashRecordPath(String path) { throw notLoaded(); }
    public void seekTo(long msec, int flag) { throw notLoaded(); }
    public long getTcpDownloadSpeed() { throw notLoaded(); }
    public int getPicture32(int width, int height, int[] argb) { throw notLoaded(); }
    public long getBitRate() { throw notLoaded(); }
    public void setPlaybackStep(int step) { throw notLoaded(); }
    public void nativeCrashTest(int type) { throw notLoaded(); }
    public void pauseLoadData(boolean pause) { throw notLoaded(); }
    public void startRecordVideo(String path) { throw notLoaded(); }
    public void stopRecordVideo() { throw notLoaded(); }
    public boolean isVideoRecording() { throw notLoaded(); }

    @Override public void setDisplay(SurfaceHolder sh) { throw notLoaded(); }
    @Override public void setSurface(Surface surface) { throw notLoaded(); }
    @Override public void setDataSource(IMediaDataSource mediaDataSource) { throw notLoaded(); }
    @Override public void setDataSource(String path) { throw notLoaded(); }
    @Override public void prepareAsync() { throw notLoaded(); }
    @Override public void switchVideoSource(String url, int msec, int timeout, int type) { throw notLoaded(); }
    @Override public void start() { throw notLoaded(); }
    @Override public void stop() { throw notLoaded(); }
    @Override public void pause() { throw notLoaded(); }
    @Override public void setScreenOnWhilePlaying(boolean screenOn) { throw notLoaded(); }
    @Override public int getVideoWidth() { throw notLoaded(); }
    @Override public int getVideoHeight() { throw notLoaded(); }
    @Override public boolean isPlaying() { throw notLoaded(); }
    @Override public void seekTo(long msec) { throw notLoaded(); }
    @Override public long getCurrentPosition() { throw notLoaded(); }
    @Override public long getDuration() { throw notLoaded(); }
    @Override public int getBufferedPercentage() { throw notLoaded(); }
    @Override public int getBufferingPercent() { throw notLoaded(); }
    @Override public void setPlaybackSpeed(float speed) { throw notLoaded(); }
    @Override public float getPlaybackSpeed() { throw notLoaded(); }
    @Override public void reset() { throw notLoaded(); }
    @Override public void release() { throw notLoaded(); }
    @Override public void setVolume(float leftVolume, float rightVolume) { throw notLoaded(); }
    @Override public void setAudioStreamType(int streamType) { throw notLoaded(); }
}
