/*
 * Describes the small-window player mode, whose window is placed from margin and size dimensions
 * scaled by PxScaleCalculator. Its loading view scale is the scaled player height divided by the
 * screen height. Both values are computed lazily and cached, and state changes and first frames
 * are forwarded to the adapter with the small-window flag.
 */
package com.cyvenor.tv.nunai.live.player.state;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;

import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.base.core.SystemUtil;
import com.cyvenor.tv.lib.baseview.PxScaleCalculator;
import com.cyvenor.tv.nunai.live.R;
import com.cyvenor.tv.nunai.live.activity.LiveFragment;

public class LittleWindowPlayerState extends PlayerState {
    private Rect mLittleWindowRect;
    /**
     * Starts at 0, which marks it as not yet computed.
     */
    private float mScale; // 小窗口和全屏的比例。

    public LittleWindowPlayerState(LiveFragment.StateHandleAdapter adapter) {
        super(adapter);
    }

    @Override
    void onStateChanged() {
        if (mAdapter != null) {
            mAdapter.onChangeToLittleWindow();
        }
    }

    @Override
    String getLoadingTip(Context context) {
        return context == null ? null : context.getString(R.string.ottlive_little_window_loading_tips);
    }

    @Override
    float getLoadingViewScale() {
        // Recomputed while it is not positive. For example, a scaled height of 540 on a screen
        // 1080 pixels high gives 0.5, and missing metrics give 1.0.
        if (mScale <= 0) {
            Context context = ContextProvider.getApplicationContext();
            DisplayMetrics dm = SystemUtil.getScreenSize(context);
            if (dm == null) {
                mScale = 1.0f;
            } else {
                mScale = ((float) getScaleHeight(R.dimen.ottlive_player_height) / dm.heightPixels);
            }
        }

        return mScale;
    }

    @Override
    Rect getWindowRect() {
        if (mLittleWindowRect == null) {
            int left = getScaleWidth(R.dimen.ottlive_player_left_margin);
            int top = getScaleHeight(R.dimen.ottlive_player_top_margin);
            // Right and bottom are offsets plus sizes, so a left margin of 100 and a width of 800
            // give right 900.
            int right = left + getScaleWidth(R.dimen.ottlive_player_width);
            int bottom = top + getScaleHeight(R.dimen.ottlive_player_height);
            mLittleWindowRect = new Rect(left, top, right, bottom);
        }
        return mLittleWindowRect;
    }

    @Override
    void onPlayerFirstFrame() {
        if (mAdapter != null) {
            mAdapter.onFirstFrame(false);
        }
    }

    /**
     * Reads a dimension in pixels and maps it through PxScaleCalculator's width scaling;
     * getScaleHeight does the same for height.
     */
    private int getScaleWidth(int id) {
        Context context = ContextProvider.getApplicationContext();
        int dimension = context.getResources().getDimensionPixelOffset(id);
        return PxScaleCalculator.getInstance().scaleWidth(dimension);
    }

    private int getScaleHeight(int id) {
        Context context = ContextProvider.getApplicationContext();
        int dimension = context.getResources().getDimensionPixelOffset(id);
        return PxScaleCalculator.getInstance().scaleHeight(dimension);
    }
}
