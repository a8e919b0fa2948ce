/*
 * Base layout for player overlays that scales a chosen child group with SelfScaleCalculator.
 * initViewSize records the group and its starting scale and scales it once. updateViewSize later
 * rescales by the ratio of the new scale to the last applied one, because the calculator
 * multiplies sizes that were already scaled in place.
 */
package com.cyvenor.tv.sdk.playerframework.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.cyvenor.tv.lib.utils.SelfScaleCalculator;

/**
 * sdkPlayerView 基类
 */
public class BasePlayScaleView extends RelativeLayout {

    private SelfScaleCalculator mScaleCalculator = new SelfScaleCalculator();
    /**
     * Scale last handed to the calculator, either absolute or relative to mBaseScale.
     */
    private float[] mScale;

    /**
     * Absolute scale the views currently reflect; null means the next update is applied as an
     * absolute scale.
     */
    private float[] mBaseScale;

    private ViewGroup viewGroup;

    public BasePlayScaleView(Context context) {
        super(context);
    }

    /**
     * @param groupView 需要做缩放处理的父布局
     * @param scale 缩放的比例
     */
    public void initViewSize(ViewGroup groupView, float[] scale) {
        viewGroup = groupView;
        this.mScale = scale;
        this.mBaseScale = scale;
        // Must be called before updateViewSize, since it sets the group that scaleView works on.
        scaleView();
    }

    /**
     * @param scale 缩放的比例，如果后续重新设置播放器的高宽的话需要调用该方法重新设置view的大小
     */
    public void updateViewSize(float[] scale) {
        // Example: after initViewSize with {1.5, 1.5}, a 100 px width is 150; updateViewSize({2.0,
        // 2.0}) applies 2.0/1.5 ≈ 1.333, giving 200, the same as scaling 100 by 2.0 directly. An
        // axis whose base is 1.0 or not positive uses the new value as is.
        if (isValidData(scale)) {
            if (isValidData(this.mBaseScale)) {
                float widthScale = scale[0];
                if (isValidScale(mBaseScale[0])) {
                    widthScale = scale[0] / mBaseScale[0];
                }
                float heightScale = scale[1];
                if(isValidScale(mBaseScale[1])) {
                    heightScale = scale[1] / mBaseScale[1];
                }

                mScale = new float[]{widthScale, heightScale};
            } else {
                mScale = scale;
            }

            // When neither new factor changes anything the base is cleared, so the next call
            // scales absolutely from its own value.
            if (!isValidScale(scale[0]) && !isValidScale(scale[1])) {
                mBaseScale = null;
            } else {
                mBaseScale = scale;
            }
            scaleView();
        }
    }

    private void scaleView() {
        if (viewGroup != null && isValidData(mScale)) {
            try {
                mScaleCalculator.setScale(mScale[0], mScale[1]);
                // Exceptions from scaling are printed and not rethrown, so they never reach the
                // caller.
                mScaleCalculator.scaleViewGroup(viewGroup);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private boolean isValidData(float[] scale) {
        return scale != null && scale.length == 2;
    }

    private boolean isValidScale(float scale) {
        return scale != 1.0f && scale > 0.0f;
    }
}
