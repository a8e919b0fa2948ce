/*
 * Turns a rectangle's size into a {width, height} scale pair, in the order SelfScaleViewTools
 * reads it, with BASE_SCALE_SIZE as the neutral value.
 */
package com.cyvenor.tv.lib.utils;

import android.graphics.Rect;

import com.cyvenor.tv.lib.baseview.PxScaleCalculator;

public class SelfScaleViewUtils {

    public static final float BASE_SCALE_SIZE = 1.0f;

    /**
     * Width is divided by 1920 and height by 1080, e.g. a 960x540 rect gives {0.5, 0.5}; a null
     * rect or a non-positive side keeps the PxScaleCalculator value for that side.
     */
    public static float[] getScaleByRect(Rect rect) {
        float scaleH = PxScaleCalculator.getInstance().getHeightScale();
        float scaleW = PxScaleCalculator.getInstance().getWidthScale();
        if (rect != null) {
            if (rect.height() > 0) {
                scaleH = 1.0f * rect.height() / 1080;
            }

            if (rect.width() > 0) {
                scaleW = 1.0f * rect.width() / 1920;
            }
        }

        return new float[]{scaleW, scaleH};
    }
}
