/*
 * Keeps a width/height scale pair for one ViewGroup and applies it through SelfScaleCalculator.
 * initViewSize stores the first pair as both the current and the base scale. updateViewSize turns
 * each later pair into a ratio against the previous base before scaling again, so repeated updates
 * apply only the change.
 */
package com.cyvenor.tv.lib.utils;

import android.view.ViewGroup;

/*自适应缩放工具类*/
public class SelfScaleViewTools {

    private float mScale[];
    private float mBaseScale[];
    private SelfScaleCalculator mScaleCalculator = new SelfScaleCalculator();
    private ViewGroup viewGroup;

    public void initViewSize(ViewGroup viewGroup, float[] scale) {
        this.viewGroup = viewGroup;
        this.mScale = scale;
        // Both fields hold the caller's array itself, not a copy.
        this.mBaseScale = scale;

        scaleView();
    }

    public void updateViewSize(float[] scale) {
        //越界保护
        if (!isValidData(scale))
            return;

        //根据尺寸，计算出缩放比例
        if (isValidData(mBaseScale)) {
            float widthScale = scale[0];
            if (isValidScale(mBaseScale[0])) {
                // e.g. base {1.5, 2.0} and new {0.75, 1.0} give {0.5, 0.5}; a base component of
                // 1.0 or ≤ 0 leaves the new value unchanged.
                widthScale = scale[0] / mBaseScale[0];
            }
            float heightScale = scale[1];
            if (isValidScale(mBaseScale[1])) {
                heightScale = scale[1] / mBaseScale[1];
            }
            mScale = new float[]{widthScale, heightScale};
        } else {
            mScale = scale;
        }

        //记录历史尺寸
        if ((isValidScale(scale[0]) || isValidScale(scale[1]))) {
            mBaseScale = scale;
        } else {
            // When both new components are 1.0 or ≤ 0, the base is cleared and the next update
            // applies its values directly.
            mBaseScale = null;
        }

        //缩放
        scaleView();
    }

    private void scaleView() {
        if (viewGroup != null && isValidData(mScale)) {
            try {
                mScaleCalculator.setScale(mScale[0], mScale[1]);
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
        return (scale != SelfScaleViewUtils.BASE_SCALE_SIZE && scale > 0);
    }

}
