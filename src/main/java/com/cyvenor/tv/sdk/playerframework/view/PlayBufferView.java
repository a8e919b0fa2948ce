/*
 * Overlay shown while playback waits to start; it inflates a layout with a speed text run by
 * SpeedViewController and scales its main group. init must run before initViewSize, because it
 * finds the group passed there. The speed display starts once at construction and is reset when
 * the view leaves the window.
 */
package com.cyvenor.tv.sdk.playerframework.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvenor.tv.lib.baseview.PxScaleCalculator;
import com.cyvenor.tv.sdk.playerframework.R;
import com.cyvenor.tv.sdk.playerframework.ui.SpeedViewController;

/**
 * 起播等待view
 */
public class PlayBufferView extends BasePlayScaleView {
    private TextView mSpeedView;
    private SpeedViewController mSpeedViewController;
    private ViewGroup mBufferLayout;

    public PlayBufferView(Context context) {
        // Without an explicit scale, the factors come from the shared PxScaleCalculator instance.
        this(context, new float[]{PxScaleCalculator.getInstance().getWidthScale(), PxScaleCalculator.getInstance().getHeightScale()});
    }
    
    public PlayBufferView(Context context, float[] scale) {
        this(context, scale, R.layout.sdkplayer_buffer_layout);
    }

    public PlayBufferView(Context context, float[] scale, int layoutId) {
        super(context);
        init(layoutId);
        initViewSize(mBufferLayout, scale);
    }

    public void reset() {
        if (mSpeedViewController != null) {
            mSpeedViewController.reset();
        }
    }

    private void init(int layoutId) {
        // Inflates straight into this view so the findViewById lookups below search the new
        // children.
        LayoutInflater.from(getContext()).inflate(layoutId, this, true);
        mBufferLayout = (ViewGroup) findViewById(R.id.sdkplayer_buffer_layout);
        mSpeedView = (TextView) findViewById(R.id.sdkplayer_buffer_speed_tv);
        mSpeedViewController = new SpeedViewController(mSpeedView);
        mSpeedViewController.updateSpeed();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        reset();
    }
}
