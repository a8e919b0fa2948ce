package com.cyvenor.tv.lib.coreplayer.api;

/**
 * 播放器事件回调
 */
public interface EventListener {

    void onEvent(EventType type, Object... params);

    interface OnPreparedListener {
        void onPrepared(ICorePlayer player);
    }

    interface OnCompletionListener {
        void onCompletion(ICorePlayer player);
    }

    interface OnErrorListener {
        boolean onError(ICorePlayer player, int what, String extra);
    }

    interface OnInfoListener {
        void onInfo(ICorePlayer player, int what, int extra);
    }

    interface OnBufferListener {
        void onBufferingStart(int percent);

        void onBufferingEnd();

        void onBufferingUpdate(int percent);

        void onBufferingTimeout(ICorePlayer player, int what, int extra);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete(ICorePlayer player);
    }

    interface SurfaceHolderListener {
        void surfaceCreated();

        void surfaceChanged();

        void surfaceDestroyed();
    }

    interface OnStartListener {
        void onStart();
    }

    interface OnPauseListener {
        void onPause();
    }

    interface OnFirstFrameListener {
        void onFirstFrame();
    }

    interface OnSwitchSourceListener {
        void onSwitchSourceStart(String url, int what, int extra);

        void onSwitchSourceComplete(String url, int what, int extra);

        void onSwitchSourceFailed(String url, int what, int extra);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(ICorePlayer player, int width, int height);
    }

    interface OnDrmEventListener {
        void onDrmError(int code, String msg);
    }

    interface OnPlayToTargetTimeListener {
        void onTime(ICorePlayer player, int tag, int targetTime);
    }
}
