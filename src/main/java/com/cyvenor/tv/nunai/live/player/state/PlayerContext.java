/*
 * Holds the player's current display mode and toggles between the full-window and small-window
 * states. The constructor creates only the starting state. changePlayerState creates the opposite
 * state on first use and reuses it afterwards; it makes that state current and then calls its
 * onStateChanged. The other methods forward to the current state, returning null or 1.0 when there
 * is none.
 */
package com.cyvenor.tv.nunai.live.player.state;

import android.content.Context;
import android.graphics.Rect;

import com.cyvenor.tv.nunai.live.activity.LiveFragment;
import com.cyvenor.tv.nunai.live.player.BaseAbsLivePlayer;

public class PlayerContext{
    private PlayerState mPlayerState;
    private LittleWindowPlayerState mLittleWindowPlayerState;
    private FullWindowPlayerState mFullWindowPlayerState;
    /**
     * Shared with both states, which receive it when they are created.
     */
    private LiveFragment.StateHandleAdapter mAdapter;

    public PlayerContext(LiveFragment.StateHandleAdapter adapter, boolean isFullWindow){
        mAdapter = adapter;
        if (isFullWindow) {
            mFullWindowPlayerState = new FullWindowPlayerState(adapter);
            mPlayerState = mFullWindowPlayerState;
        } else {
            mLittleWindowPlayerState = new LittleWindowPlayerState(adapter);
            mPlayerState = mLittleWindowPlayerState;
        }
    }

    /**
     * Hands a new player to the adapter that both states notify.
     */
    public void reSetUpPlayerOfAdapter(BaseAbsLivePlayer player) {
        if (mAdapter  != null) {
            mAdapter.setPlayer(player);
        }
    }

    public PlayerState getPlayerState(){
        return mPlayerState;
    }

    private void setPlayerState(PlayerState playerState){
        mPlayerState = playerState;
    }

    public void changePlayerState(){
        // 切换到相反的状态。
        if (isFullWindowMode()) {
            if (mLittleWindowPlayerState == null) {
                mLittleWindowPlayerState = new LittleWindowPlayerState(mAdapter);
            }
            setPlayerState(mLittleWindowPlayerState);
            mLittleWindowPlayerState.onStateChanged();
        } else if (isLittleWindowMode()) {
            if (mFullWindowPlayerState == null) {
                mFullWindowPlayerState = new FullWindowPlayerState(mAdapter);
            }
            setPlayerState(mFullWindowPlayerState);
            mFullWindowPlayerState.onStateChanged();
        }
    }

    public String getLoadingTip(Context context) {
        return mPlayerState == null ? null : mPlayerState.getLoadingTip(context);
    }

    public float getLoadingViewScale() {
        return mPlayerState == null ? 1.0f : mPlayerState.getLoadingViewScale();
    }

    public Rect getWindowRect() {
        return mPlayerState == null ? null : mPlayerState.getWindowRect();
    }

    public void onPlayerFirstFrame() {
        if (mPlayerState != null) {
            mPlayerState.onPlayerFirstFrame();
        }
    }

    /**
     * Mode is judged by the runtime class of the current state object.
     */
    public boolean isFullWindowMode() {
        return mPlayerState instanceof  FullWindowPlayerState;
    }

    public boolean isLittleWindowMode() {
        return mPlayerState instanceof  LittleWindowPlayerState;
    }

}
