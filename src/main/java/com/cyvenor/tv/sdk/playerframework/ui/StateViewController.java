/*
 * Shows or hides a single state view whose background is set to a pause, fast-forward or rewind
 * drawable. The drawable ids are static fields holding default resources, which the constructor
 * replaces with any nonzero ids from the custom resources.
 */
package com.cyvenor.tv.sdk.playerframework.ui;

import android.view.View;

import com.cyvenor.tv.lib.coreplayer.api.ICorePlayer;
import com.cyvenor.tv.sdk.playerframework.R;
import com.cyvenor.tv.sdk.playerframework.base.VideoViewEventListener;
import com.cyvenor.tv.sdk.playerframework.base.VideoViewEventType;
import com.cyvenor.tv.sdk.playerframework.custom.ICustomResources;

/**
 * 播放器的暂停/快进/快退提示等的Controller
 */
public class StateViewController {
    /**
     * Static and reassigned by the constructor, so custom ids given to one instance apply to every
     * instance and to any later read of these fields.
     */
    public static int TYPE_PAUSE_ID = R.drawable.sdkplayer_playback_paused;
    public static int TYPE_FORWARD_ID = R.drawable.sdkplayer_playback_fast_forward;
    public static int TYPE_REWIND_ID = R.drawable.sdkplayer_playback_rewind;
    private VideoViewEventListener mListener;
    private View mStateView;//暂停/快进/快退等的缩略图
    private ICorePlayer mPlayer;
    private ICustomResources mCustomRes;

    public StateViewController(ICustomResources customRes, ICorePlayer player, View stateView) {
        this.mPlayer = player;
        this.mStateView = stateView;
        this.mCustomRes = customRes;
        if (mCustomRes != null) {
            if (mCustomRes.getPauseId() != 0) {
                this.TYPE_PAUSE_ID = mCustomRes.getPauseId();
            }
            if (mCustomRes.getForwardId() != 0) {
                this.TYPE_FORWARD_ID = mCustomRes.getForwardId();
            }
            if (mCustomRes.getRewindId() != 0) {
                this.TYPE_REWIND_ID = mCustomRes.getRewindId();
            }
        }
    }

    public void setListener(VideoViewEventListener listener) {
        this.mListener = listener;
    }

    /**
     * resId is applied as the background resource, so it must name a drawable.
     */
    public void showView(int resId) {
        if (mStateView != null) {
            mStateView.setVisibility(View.VISIBLE);
            mStateView.setBackgroundResource(resId);
        }
    }

    public void hideView() {
        // INVISIBLE keeps the view's layout space, so showing it again does not shift neighbouring
        // views.
        if (mStateView != null)
            mStateView.setVisibility(View.INVISIBLE);
    }

    private void onEvent(VideoViewEventType type, Object... objs) {
        if (mListener != null) {
            mListener.onEvent(type, objs);
        }
    }
}
