/*
 * Adapts the platform android.media.MediaPlayer to MediaPlayerCore. Construction creates the
 * platform player and registers one PlayerEventRelay for all seven of its callbacks; the relay
 * forwards each event to BasePlayer's notify methods, which reach the client listeners. Playback
 * calls go straight to the platform player; start and pause also send an info notification
 * carrying the new PlayerState ordinal. The last buffering percent is cached for
 * getBufferedPercentage, and after release setDisplay no longer touches the platform player.
 */
package com.rallerel.media.player;

import android.annotation.TargetApi;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.rallerel.media.player.libnative.IMediaDataSource;
import com.rallerel.media.player.log.Logger;

import java.io.IOException;
import java.lang.ref.WeakReference;

public class SystemMediaPlayer extends BasePlayer {
    /**
     * Assigned only in initMediaPlayer, which runs once per constructor call.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Guards creation of the platform player and the released check in setDisplay.
     */
    private final Object mLock = new Object();
    /**
     * Latest percent from the platform buffering callback; set back to 0 by setDataSource, stop,
     * reset and release.
     */
    private int mBufferedPercent;
    /**
     * Set by release and read by setDisplay to skip the platform call afterwards.
     */
    private boolean mReleased;
    private String mDataSourceUrl;
    /**
     * A single relay registered for every platform callback; it holds this player only through a
     * weak reference.
     */
    private SystemMediaPlayer.PlayerEventRelay mListener;

    public SystemMediaPlayer() {
        super();
        initMediaPlayer();
    }

    public SystemMediaPlayer(Bundle bundle) {
        super(bundle);
        initMediaPlayer();
    }

    private void initMediaPlayer() {
        synchronized (this.mLock) {
            this.mediaPlayer = new MediaPlayer();
        }

        // Sets the fixed stream type 3 before any source is set; setAudioStreamType can change it
        // later.
        this.mediaPlayer.setAudioStreamType(3);
        // The relay must exist before attachListeners, which registers it for each callback.
        this.mListener = new SystemMediaPlayer.PlayerEventRelay(this);
        this.attachListeners();
    }

    public void setDisplay(SurfaceHolder sh) {
        synchronized (this.mLock) {
            // Once released, the call is skipped instead of reaching the platform player.
            if (!this.mReleased) {
                this.mediaPlayer.setDisplay(sh);
            }

        }
    }

    @TargetApi(14)
    public void setSurface(Surface surface) {
        this.mediaPlayer.setSurface(surface);
    }

    public void setDataSource(String newPath) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        mDataSourceUrl = newPath;
        Uri uri = Uri.parse(newPath);
        String scheme = uri.getScheme();
        if (!TextUtils.isEmpty(scheme) && scheme.equalsIgnoreCase("file")) {
            this.mediaPlayer.setDataSource(uri.getPath());
        } else {
            mediaPlayer.setDataSource(newPath);
        }
        // Cleared only after the platform call succeeds; if setDataSource throws, the old percent
        // remains.
        mBufferedPercent = 0;
    }

    public void prepareAsync() throws IllegalStateException {
        this.mediaPlayer.prepareAsync();
    }

    public void start() throws IllegalStateException {
        this.mediaPlayer.start();
        // The notification follows the platform call, so it is not sent if start throws; data is
        // 4, the ordinal of MP_STATE_STARTED.
        this.notifyOnInfo(2830, MediaPlayerCore.PlayerState.MP_STATE_STARTED.ordinal());
    }

    public void stop() throws IllegalStateException {
        this.mediaPlayer.stop();
        mBufferedPercent = 0;
    }

    public void pause() throws IllegalStateException {
        this.mediaPlayer.pause();
        // Same pattern as start, with data 5 for MP_STATE_PAUSED.
        this.notifyOnInfo(2830, MediaPlayerCore.PlayerState.MP_STATE_PAUSED.ordinal());
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
        this.mediaPlayer.setScreenOnWhilePlaying(screenOn);
    }

    public int getVideoWidth() {
        return this.mediaPlayer.getVideoWidth();
    }

    public int getVideoHeight() {
        return this.mediaPlayer.getVideoHeight();
    }

    public boolean isPlaying() {
        boolean isPlaying = false;

        try {
            // The platform throws IllegalStateException in some states; the exception is logged
            // and false is returned instead of being propagated.
            isPlaying = this.mediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            Logger.logException(e);
        }

        return isPlaying;
    }

    public void seekTo(long msec) throws IllegalStateException {
        // Narrowing cast: values up to Integer.MAX_VALUE pass unchanged, and larger values lose
        // their high bits.
        this.mediaPlayer.seekTo((int)msec);
    }

    public long getCurrentPosition() {
        long position = 0;

        try {
            // Falls back to 0 after logging when the platform rejects the query in its current
            // state.
            position = this.mediaPlayer.getCurrentPosition();
        } catch (IllegalStateException e) {
            Logger.logException(e);
        }

        return position;
    }

    public long getDuration() {
        long duration = 0;

        try {
            // Same fallback as getCurrentPosition: 0 after a logged IllegalStateException.
            duration = this.mediaPlayer.getDuration();
        } catch (IllegalStateException e) {
            Logger.logException(e);
        }

        return duration;
    }

    public void release() {
        // Marks the player released first, then frees the platform player and clears the cached
        // percent.
        this.mReleased = true;
        this.mediaPlayer.release();
        mBufferedPercent = 0;
        // Drops the client listeners held by BasePlayer, so later relay callbacks reach nobody;
        // the relay itself is then registered again by attachListeners.
        this.resetListeners();
        this.attachListeners();
    }

    public void reset() {
        // Listeners stay in place; only the platform player state and the cached percent are
        // reset.
        this.mediaPlayer.reset();
        mBufferedPercent = 0;
    }

    public void setVolume(float leftVolume, float rightVolume) {
        this.mediaPlayer.setVolume(leftVolume, rightVolume);
    }

    public void setAudioStreamType(int streamType) {
        this.mediaPlayer.setAudioStreamType(streamType);
    }

    public void setDataSource(IMediaDataSource mediaDataSource) {
    }

    public void switchVideoSource(String newSource, int msec, int timeout, int flags) throws IOException, IllegalArgumentException, IllegalStateException {
    }

    public int getBufferingPercent() {
        return 0;
    }

    /**
     * Registers the same relay for all seven platform callbacks; replacing any of these
     * registrations elsewhere would cut that event off from the client listeners.
     */
    private void attachListeners() {
        this.mediaPlayer.setOnPreparedListener(this.mListener);
        this.mediaPlayer.setOnBufferingUpdateListener(this.mListener);
        this.mediaPlayer.setOnCompletionListener(this.mListener);
        this.mediaPlayer.setOnSeekCompleteListener(this.mListener);
        this.mediaPlayer.setOnVideoSizeChangedListener(this.mListener);
        this.mediaPlayer.setOnErrorListener(this.mListener);
        this.mediaPlayer.setOnInfoListener(this.mListener);
    }

    public void setPlaybackSpeed(float speed) {
    }

    public float getPlaybackSpeed() {
        return 0.0F;
    }

    public int getBufferedPercentage() {
        return mBufferedPercent;
    }

    /**
     * Non-static, so it can also write the enclosing player's mBufferedPercent; each callback
     * first looks up the player through the weak reference and does nothing, or returns false,
     * once it is gone.
     */
    private class PlayerEventRelay implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnVideoSizeChangedListener {
        public final WeakReference<SystemMediaPlayer> mPlayerRef;

        public PlayerEventRelay(SystemMediaPlayer player) {
            this.mPlayerRef = new WeakReference<>(player);
        }

        /**
         * Returns the client's answer so the platform learns whether the info was handled.
         */
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            SystemMediaPlayer innerPlayer = this.mPlayerRef.get();
            return innerPlayer != null ? innerPlayer.notifyOnInfo(what, extra) : false;
        }

        public boolean onError(MediaPlayer mp, int what, int extra) {
            SystemMediaPlayer innerPlayer = this.mPlayerRef.get();
            return innerPlayer != null ? innerPlayer.notifyOnError(what, extra) : false;
        }

        /**
         * The platform callback gives only width and height, so a sample aspect ratio of 1:1 is
         * passed.
         */
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
            SystemMediaPlayer innerPlayer = this.mPlayerRef.get();
            if (innerPlayer != null) {
                innerPlayer.notifyOnVideoSizeChanged(width, height, 1, 1);
            }

        }

        /**
         * The platform seek callback carries no values, so type and data are sent as 0.
         */
        public void onSeekComplete(MediaPlayer mp) {
            SystemMediaPlayer innerPlayer = this.mPlayerRef.get();
            if (innerPlayer != null) {
                innerPlayer.notifyOnSeekComplete(0, 0);
            }

        }

        /**
         * Listeners are notified before the value is cached, so a listener reading
         * getBufferedPercentage inside its callback still sees the previous percent.
         */
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            SystemMediaPlayer innerPlayer = this.mPlayerRef.get();
            if (innerPlayer != null) {
                innerPlayer.notifyOnBufferingUpdate(percent);
                mBufferedPercent = percent;
            }

        }

        public void onCompletion(MediaPlayer mp) {
            SystemMediaPlayer innerPlayer = this.mPlayerRef.get();
            if (innerPlayer != null) {
                innerPlayer.notifyOnCompletion(0, 0);
            }

        }

        /**
         * Reached after prepareAsync finishes; this drives the client's prepared callback.
         */
        public void onPrepared(MediaPlayer mp) {
            SystemMediaPlayer innerPlayer = this.mPlayerRef.get();
            if (innerPlayer != null) {
                innerPlayer.notifyOnPrepared();
            }

        }
    }
}
