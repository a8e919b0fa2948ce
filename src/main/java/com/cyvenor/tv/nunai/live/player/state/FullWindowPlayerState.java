/*
 * Describes the full-screen player mode, whose window covers the whole screen starting at the
 * origin. The loading view keeps scale 1.0, and state changes and first frames are forwarded to
 * the adapter with the full-window flag set.
 */
package com.cyvenor.tv.nunai.live.player.state;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;

import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.base.core.SystemUtil;
import com.cyvenor.tv.nunai.live.R;
import com.cyvenor.tv.nunai.live.activity.LiveFragment;

public class FullWindowPlayerState extends PlayerState {
    private Rect mFullWindowRect;

    public FullWindowPlayerState(LiveFragment.StateHandleAdapter adapter) {
        super(adapter);
    }

    @Override
    void onStateChanged() {
        if (mAdapter != null) {
            mAdapter.onChangeToFullWindow();
        }
    }

    @Override
    String getLoadingTip(Context context) {
        return context == null ? null : context.getString(R.string.ottlive_loading_tips);
    }

    @Override
    float getLoadingViewScale() {
        return 1.0f;
    }

    @Override
    Rect getWindowRect() {
        // Computed once per instance and cached; for example, a 1920x1080 screen gives Rect(0, 0,
        // 1920, 1080).
        if (mFullWindowRect == null) {
            Context context = ContextProvider.getApplicationContext();
            DisplayMetrics dm = SystemUtil.getScreenSize(context);
            int width, height;
            // When screen metrics are unavailable, default player dimensions from resources size
            // the window.
            if(null == dm){
                width = context.getResources().getDimensionPixelOffset(R.dimen.ottlive_os_player_default_width);
                height = context.getResources().getDimensionPixelOffset(R.dimen.ottlive_os_player_default_height);
            }else{
                width = dm.widthPixels;
                height = dm.heightPixels;
            }
            mFullWindowRect = new Rect(0, 0, width, height);
        }
        return mFullWindowRect;
    }

    @Override
    void onPlayerFirstFrame() {
        if (mAdapter != null) {
            // true tells the adapter that the first frame arrived in full-window mode.
            mAdapter.onFirstFrame(true);
        }
    }
}
