/*
 * A popup image tip that fades in and shows a five-second countdown in its text, implementing
 * ILivePopupView so an overlay can query and hide it. show starts the countdown, while hide or
 * detaching from the window stops it. hide can fade the view out first and sets it GONE only after
 * 200 ms.
 */
package com.cyvenor.tv.nunai.live.ui;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.cyvenor.tv.lib.baseview.ScaleFrameLayout;
import com.cyvenor.tv.lib.baseview.ScaleTextView;
import com.cyvenor.tv.nunai.live.R;
import com.cyvenor.tv.nunai.live.ui.overlay.ILivePopupView;
import com.cyvenor.tv.nunai.live.utils.AnimHelper;
import com.cyvenor.tv.nunai.live.utils.CountDownHandler;

/**
 * <p>
 * LiveImageTipView show image tip
 */

public class LiveImageTipView extends ScaleFrameLayout implements ILivePopupView {

    final private int TIME_IMAGE_TIP_STAY = 5 * 1000;

    private Context mContext;
    private ScaleTextView mCountDownSTV;
    /**
     * Counts down from TIME_IMAGE_TIP_STAY ms; each tick writes the remaining whole seconds into
     * the formatted string, so 4999 ms shows as 4 because the division truncates.
     */
    private CountDownHandler mCountDownHandler = new CountDownHandler() {
        @Override
        protected long getTime() {
            return TIME_IMAGE_TIP_STAY;
        }

        @Override
        protected void onCountDown(long currentTime) {
            if (mCountDownSTV != null && mContext != null) {
                mCountDownSTV.setText(String.format(mContext.getString(R.string.ottlive_image_tip_count_down_time), currentTime / 1000));
            }
        }
    };


    public LiveImageTipView(Context context) {
        super(context);
        init();
    }

    private void init() {
        mContext = getContext();
        setVisibility(GONE);
        LayoutInflater.from(mContext).inflate(R.layout.ottlive_layout_image_tip, this, true);
        mCountDownSTV = findViewById(R.id.ottlive_image_tip_count_down_stv);
        setBackgroundResource(R.drawable.ottlive_channel_image_tip_bg);
    }

    @Override
    public boolean isTopView() {
        // Counts as the top popup only while visible.
        return getVisibility() == VISIBLE;
    }

    @Override
    public boolean isInterceptKeyEvent(KeyEvent event) {
        // Never consumes key events, though it reports itself affected by special keys.
        return false;
    }

    @Override
    public boolean isAffectedBySpecialKeyEvent() {
        return true;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void refresh() {

    }


    /**
     * show
     */
    public void show() {
        setVisibility(View.VISIBLE);
        AnimHelper.startAlphaInAnim(this);
        mCountDownHandler.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stopping here keeps the handler from updating the text after the view is removed.
        mCountDownHandler.stop();
    }

    /**
     * hide
     *
     * @param showAnim
     */
    @Override
    public void hide(boolean showAnim) {
        mCountDownHandler.stop();
        if (showAnim) {
            AnimHelper.startAlphaOutAnim(this);
            // The 200 ms delay lets the fade-out play before the view goes GONE.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    setVisibility(GONE);
                }
            }, 200);
        } else {
            setVisibility(View.GONE);
        }
    }


}
