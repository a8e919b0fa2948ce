package com.rallerel.media.player;

import android.os.Bundle;

/**
 * 播放器对外回调接口
 */
public class MgtvPlayerListener {

    public interface OnPreparedListener {
        void onPrepared();
    }

    public interface OnCompletionListener {
        void onCompletion(int what, int extra);
    }

    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(int percent);
    }

    public interface OnSeekCompleteListener {
        void onSeekComplete(int what, int extra);
    }

    public interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(int width, int height);
    }

    public interface OnErrorListener {
        boolean onError(int what, int extra);
    }

    public interface OnInfoListener {
        boolean onInfo(int what, int extra);
    }

    public interface OnBufferingTimeoutListener {
        boolean onBufferingTimeout(int what, int extra);
    }

    public interface OnSwitchSourceListener {
        void onSwitchSourceInfo(String url, int what, int extra);

        void onSwitchSourceComplete(String url, int what, int extra);

        void onSwitchSourceFailed(String url, int what, int extra);
    }

    public interface OnRecordVideoListener {
        void onRecordVideoInfo(int what, int extra);

        void onRecordVideoErr(int what, int extra);
    }

    public interface OnSourceNetHandledListener {
        boolean onSourceNetCtrl(int what, Bundle data);

        void onSourceNetEvent(int what, Bundle data);
    }

    public interface OnWarningListener {
        void onTsSkip(String url, int what, int extra);

        void onWarning(int what, String module, String message, Object onWarningObj);
    }
}
