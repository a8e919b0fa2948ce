/*
 * Overlay shown during loading, with a tip text and a speed text driven by SpeedViewController,
 * scaled like the other player views. Visibility drives the speed display: becoming visible starts
 * speed updates, and any other state resets the controller and restores the default tip text.
 * updateTitle replaces the tip and refreshes the speed only while the view is visible.
 */
package com.cyvenor.tv.sdk.playerframework.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.lib.baseview.PxScaleCalculator;
import com.cyvenor.tv.sdk.playerframework.R;
import com.cyvenor.tv.sdk.playerframework.ui.SpeedViewController;

/**
 * 加载过程view
 */
public class PlayLoadingView extends BasePlayScaleView {
    private TextView mSpeedView;
    private SpeedViewController mSpeedViewController;
    private TextView mLoadingTip;
    private ViewGroup mLoadingLayout;

    public PlayLoadingView(Context context) {
        this(context, new float[]{PxScaleCalculator.getInstance().getWidthScale(), PxScaleCalculator.getInstance().getHeightScale()});
    }

    public PlayLoadingView(Context context, float[] scale) {
        this(context, scale, R.layout.sdkplayer_loading_layout);
    }

    public PlayLoadingView(Context context, float[] scale, int layoutId) {
        super(context);
        init(layoutId);
        // init must run first because initViewSize needs mLoadingLayout from the inflated layout.
        initViewSize(mLoadingLayout, scale);
    }

    private void init(int layoutId) {
        LayoutInflater.from(getContext()).inflate(layoutId, this, true);
        mLoadingLayout = (ViewGroup) findViewById(R.id.sdkplayer_loading_layout);
        mLoadingTip = (TextView) findViewById(R.id.sdkplayer_loading_loading_tv);
        mSpeedView = (TextView) findViewById(R.id.sdkplayer_loading_speed_tv);
        // Unlike PlayBufferView, no speed update starts here; it waits until the view is made
        // visible or given a title.
        mSpeedViewController = new SpeedViewController(mSpeedView);
    }



    @Override
    public void setVisibility(int visibility) {
        // The superclass call comes first so updateSpeed sees the new visibility through
        // getVisibility.
        super.setVisibility(visibility);
        if (View.VISIBLE == visibility) {
            updateSpeed();
        } else {
            // Both INVISIBLE and GONE reset the speed and put back the default loading text.
            reset();
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        reset();
    }

    public void reset() {
        if (mSpeedViewController != null) {
            mSpeedViewController.reset();
        }
        if (mLoadingTip != null) {
            mLoadingTip.setText(R.string.sdkplayer_loading_str);
        }
    }

    public void updateTitle(String title) {
        // A title that StringUtils.equalsNull flags is ignored, leaving the current tip and speed
        // as they are.
        if (!StringUtils.equalsNull(title)) {
            if (mLoadingTip != null) {
                mLoadingTip.setText(title);
            }
            updateSpeed();
        }
    }

    private void updateSpeed() {
        // Speed updates are skipped while hidden, so updateTitle on a hidden view changes only the
        // text.
        if (View.VISIBLE == getVisibility() && mSpeedViewController != null) {
            mSpeedViewController.updateSpeed();
        }
    }
}
