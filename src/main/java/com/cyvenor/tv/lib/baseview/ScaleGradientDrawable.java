/*
 * A GradientDrawable that treats its size and stroke widths as 1920x1080 pixel values. It converts
 * them with the shared PxScaleCalculator before passing them on, while dash width and gap are
 * passed through unchanged.
 */
package com.cyvenor.tv.lib.baseview;

import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;

/**
 * 根据 PxScaleCalculator 自适应绘制的 GradientDrawable
 */
public class ScaleGradientDrawable extends GradientDrawable {

    /**
     * The process-wide calculator, fetched in each constructor so that the setters can use it.
     */
    private PxScaleCalculator mPxScaleCalculator;

    public ScaleGradientDrawable() {
        super();
        mPxScaleCalculator = PxScaleCalculator.getInstance();
    }

    public ScaleGradientDrawable(Orientation orientation, int[] colors) {
        super(orientation, colors);
        mPxScaleCalculator = PxScaleCalculator.getInstance();
    }

    @Override
    public void setSize(int width, int height) {
        // Width and height each use their own axis factor. At 1280x720, setSize(90, 45) becomes 60
        // by 30.
        super.setSize(mPxScaleCalculator.scaleWidth(width), mPxScaleCalculator.scaleHeight(height));
    }

    @Override
    public void setStroke(int width, int color) {
        super.setStroke(mPxScaleCalculator.scaleWidth(width), color);
    }

    @Override
    public void setStroke(int width, ColorStateList colorStateList) {
        super.setStroke(mPxScaleCalculator.scaleWidth(width), colorStateList);
    }

    @Override
    public void setStroke(int width, int color, float dashWidth, float dashGap) {
        super.setStroke(mPxScaleCalculator.scaleWidth(width), color, dashWidth, dashGap);
    }

    @Override
    public void setStroke(int width, ColorStateList colorStateList, float dashWidth, float dashGap) {
        super.setStroke(mPxScaleCalculator.scaleWidth(width), colorStateList, dashWidth, dashGap);
    }
}
