/*
 * Holds the client-side listeners for every MediaPlayerCore event and gives subclasses protected
 * final notify methods to raise them, so a concrete player only has to turn its engine's callbacks
 * into these calls. Each setter stores one listener per event kind and replaces any earlier one.
 * Each notify method checks for null before dispatching, with this player as the source. An
 * optional Bundle given at construction is kept for subclasses and supplies the key that getLogTag
 * puts into the log prefix.
 */
package com.rallerel.media.player;

import android.os.Bundle;
import android.support.annotation.Nullable;

public abstract class BasePlayer implements MediaPlayerCore {
    /**
     * Bundle key whose String value becomes the first bracketed part of getLogTag.
     */
    public static final String BUNDLE_KEY_LOG_TAG_KEY = "BUNDLE_KEY_LOG_TAG_KEY";

    private MediaPlayerCore.OnPreparedListener mOnPreparedListener;
    private MediaPlayerCore.OnBufferingUpdateListener mOnBufferingUpdateListener;
    private MediaPlayerCore.OnCompletionListener mOnCompletionListener;
    private MediaPlayerCore.OnSeekCompleteListener mOnSeekCompleteListener;
    private MediaPlayerCore.OnVideoSizeChangedListener mOnVideoSizeChangedListener;
    private MediaPlayerCore.OnErrorListener mOnErrorListener;
    private MediaPlayerCore.OnInfoListener mOnInfoListener;
    private MediaPlayerCore.OnBufferingTimeoutListener mOnBufferingTimeoutListener;
    private MediaPlayerCore.OnSwitchSourceListener mOnSwitchSourceListener;
    private MediaPlayerCore.OnSourceNetListener mOnSourceNetHandledListener;
    private MediaPlayerCore.OnStreamInfoListener mOnStreamInfoListener;
    private MediaPlayerCore.OnRecordVideoListener mOnRecordVideoListener;
    /**
     * Stays null when no bundle is given or the bundle has no string under BUNDLE_KEY_LOG_TAG_KEY;
     * getLogTag then prints the word null.
     */
    private @Nullable String mLogTagKey = null;
    private @Nullable Bundle mBundle = null;

    /**
     * Leaves both the bundle and the log tag key null.
     */
    public BasePlayer() {
        super();
    }

    public BasePlayer(Bundle bundle) {
        super();
        mBundle = bundle;
        // bundle 不为空 尝试读取 logTag 的 key
        if (mBundle != null) {
            // getString returns null when the key is absent, so mLogTagKey may still be null after
            // this.
            mLogTagKey = mBundle.getString(BUNDLE_KEY_LOG_TAG_KEY);
        }
    }

    @Override
    public final void setOnPreparedListener(MediaPlayerCore.OnPreparedListener l) {
        mOnPreparedListener = l;
    }

    @Override
    public final void setOnCompletionListener(MediaPlayerCore.OnCompletionListener l) {
        mOnCompletionListener = l;
    }

    @Override
    public final void setOnBufferingUpdateListener(MediaPlayerCore.OnBufferingUpdateListener l) {
        mOnBufferingUpdateListener = l;
    }

    @Override
    public final void setOnSeekCompleteListener(MediaPlayerCore.OnSeekCompleteListener l) {
        mOnSeekCompleteListener = l;
    }

    @Override
    public final void setOnVideoSizeChangedListener(MediaPlayerCore.OnVideoSizeChangedListener l) {
        mOnVideoSizeChangedListener = l;
    }

    @Override
    public final void setOnErrorListener(MediaPlayerCore.OnErrorListener l) {
        mOnErrorListener = l;
    }

    @Override
    public final void setOnInfoListener(MediaPlayerCore.OnInfoListener l) {
        mOnInfoListener = l;
    }

    @Override
    public final void setOnBufferingTimeoutListener(MediaPlayerCore.OnBufferingTimeoutListener l) {
        mOnBufferingTimeoutListener = l;
    }

    /**
     * One listener receives the info, completion and failure callbacks for source switching, so
     * setting it replaces the receiver of all three.
     */
    @Override
    public final void setOnSwitchSourceListener(MediaPlayerCore.OnSwitchSourceListener l) {
        mOnSwitchSourceListener = l;
    }

    /**
     * The same listener object handles both the control requests and the events from the source
     * network path.
     */
    @Override
    public final void setOnSourceNetHandledListener(MediaPlayerCore.OnSourceNetListener l) {
        mOnSourceNetHandledListener = l;
    }

    @Override
    public final void setOnStreamInfoListener(MediaPlayerCore.OnStreamInfoListener l) {
        mOnStreamInfoListener = l;
    }

    @Override
    public final void  setOnRecordVideoListener(MediaPlayerCore.OnRecordVideoListener l) {
        mOnRecordVideoListener = l;
    }
    /**
     * 清空所有监听
     */
    public void resetListeners() {
        mOnPreparedListener = null;
        mOnBufferingUpdateListener = null;
        mOnCompletionListener = null;
        mOnSeekCompleteListener = null;
        mOnVideoSizeChangedListener = null;
        mOnErrorListener = null;
        mOnInfoListener = null;
        mOnBufferingTimeoutListener = null;
        mOnSwitchSourceListener = null;
        mOnSourceNetHandledListener = null;
        mOnStreamInfoListener = null;
        mOnRecordVideoListener = null;
    }

    /**
     * The listener runs on whatever thread the subclass calls from; with no listener nothing
     * happens.
     */
    protected final void notifyOnPrepared() {
        if (mOnPreparedListener != null) {
            mOnPreparedListener.onPrepared(this);
        }
    }

    protected final void notifyOnCompletion(int arg1, int arg2) {
        if (mOnCompletionListener != null) {
            mOnCompletionListener.onCompletion(this, arg1, arg2);
        }
    }

    protected final void notifyOnBufferingUpdate(int percent) {
        if (mOnBufferingUpdateListener != null) {
            mOnBufferingUpdateListener.onBufferingUpdate(this, percent);
        }
    }

    protected final void notifyOnSeekComplete(int arg1, int arg2) {
        if (mOnSeekCompleteListener != null) {
            mOnSeekCompleteListener.onSeekComplete(this, arg1, arg2);
        }
    }

    protected final void notifyOnVideoSizeChanged(int width, int height, int sarNum, int sarDen) {
        if (mOnVideoSizeChangedListener != null) {
            mOnVideoSizeChangedListener.onVideoSizeChanged(this, width, height, sarNum, sarDen);
        }
    }

    /**
     * Returns the listener's answer on whether it took the error; with no listener registered this
     * returns false, which a subclass can pass back to its engine as not handled.
     */
    protected final boolean notifyOnError(int arg1, int arg2) {
        if (mOnErrorListener != null) {
            return mOnErrorListener.onError(this, arg1, arg2);
        }
        return false;
    }

    /**
     * Same rule as notifyOnError: the listener's result, or false when none is set;
     * SystemMediaPlayer also uses this for its own start and pause state reports.
     */
    protected final boolean notifyOnInfo(int arg1, int arg2) {
        if (mOnInfoListener != null) {
            return mOnInfoListener.onInfo(this, arg1, arg2);
        }
        return false;
    }

    /**
     * Also false when no listener is set.
     */
    protected final boolean notifyOnBufferingTimeout(int arg1, int arg2) {
        if (mOnBufferingTimeoutListener != null) {
            return mOnBufferingTimeoutListener.onBufferingTimeout(this, arg1, arg2);
        }
        return false;
    }

    /**
     * The three switch-source notify methods share mOnSwitchSourceListener and differ only in
     * which of its callbacks they invoke.
     */
    protected final void notifyOnSwitchSourceInfo(String sourceUrl, int arg1, int arg2) {
        if (mOnSwitchSourceListener != null) {
            mOnSwitchSourceListener.onSwitchSourceInfo(this, sourceUrl, arg1, arg2);
        }
    }

    protected final void notifyOnSwitchSourceComplete(String sourceUrl, int arg1, int arg2) {
        if (mOnSwitchSourceListener != null) {
            mOnSwitchSourceListener.onSwitchSourceComplete(this, sourceUrl, arg1, arg2);
        }
    }

    protected final void notifyOnSwitchSourceFailed(String sourceUrl, int arg1, int arg2) {
        if (mOnSwitchSourceListener != null) {
            mOnSwitchSourceListener.onSwitchSourceFailed(this, sourceUrl, arg1, arg2);
        }
    }

    /**
     * The listener's return value is handed back so the caller can tell whether the control
     * request was taken; false means either no listener or a decline.
     */
    protected final boolean notifyOnSourceNetCtrl(int nCtrlType, Bundle param) {
        if (mOnSourceNetHandledListener != null) {
            return mOnSourceNetHandledListener.onSourceNetCtrl(this, nCtrlType, param);
        }
        return false;
    }

    protected final void notifyOnSourceNetEvent(int nEvent, Bundle param) {
        if (mOnSourceNetHandledListener != null) {
            mOnSourceNetHandledListener.onSourceNetEvent(this, nEvent, param);
        }
    }

    protected final void notifyOnStreamInfoEvent(int nEvent, Bundle param) {
        if (mOnStreamInfoListener != null) {
            mOnStreamInfoListener.onStreamInfo(this, nEvent, param);
        }
    }

    /**
     * Info and error for video recording both go to mOnRecordVideoListener.
     */
    protected final void notifyOnRecordVideoInfo(int arg1, int arg2) {
        if (mOnRecordVideoListener != null) {
            mOnRecordVideoListener.onRecordVideoInfo(this, arg1, arg2);
        }
    }

    protected final void notifyOnRecordVideoErr(int arg1, int arg2) {
        if (mOnRecordVideoListener != null) {
            mOnRecordVideoListener.onRecordVideoErr(this, arg1, arg2);
        }
    }

    /**
     * Returns the bundle given at construction, or null after the no-argument constructor.
     */
    @Nullable
    public Bundle getBundle() {
        return mBundle;
    }

    @Override
    public String getLogTag() {
        // getClass gives the runtime subclass, so with key "main" a SystemMediaPlayer yields
        // "[main][SystemMediaPlayer]", and without a key "[null][SystemMediaPlayer]".
        return "[" + mLogTagKey + "][" + getClass().getSimpleName() + "]";
    }
}
