/*
 * Base for the player's window modes. Each subclass supplies its window rectangle, loading tip and
 * loading scale, and how it reacts to a mode switch and to the first frame.
 */
package com.cyvenor.tv.nunai.live.player.state;

import android.content.Context;
import android.graphics.Rect;

import com.cyvenor.tv.nunai.live.activity.LiveFragment;

/**
 * 播放器状态，小窗，全屏两种。
 */
public abstract class PlayerState {
    protected LiveFragment.StateHandleAdapter mAdapter;

    public PlayerState(LiveFragment.StateHandleAdapter adapter) {
        mAdapter = adapter;
    }

    // 状态改变，回调。
    abstract void onStateChanged();

    // 获取loading提示。
    abstract String getLoadingTip(Context context);

    // 获取loading缩放参数。
    abstract float getLoadingViewScale();

    // 播放器拉伸显示的窗口。
    abstract Rect getWindowRect();

    /**
     * Package-private like the other hooks, so code outside this package reaches them through
     * PlayerContext.
     */
    abstract void onPlayerFirstFrame();
}
