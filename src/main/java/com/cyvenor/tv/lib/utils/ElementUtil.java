/*
 * Creates paints with anti-aliasing and dithering turned on, and converts pixel sizes, given
 * directly or read from dimension resources, through the shared PxScaleCalculator instance.
 */
package com.cyvenor.tv.lib.utils;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.DimenRes;
import android.support.annotation.NonNull;
import android.text.TextPaint;

import com.cyvenor.tv.lib.baseview.PxScaleCalculator;

public class ElementUtil {

    public static Paint generatePaint() {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        return paint;
    }

    public static TextPaint generateTextPaint() {
        TextPaint textPaint = new TextPaint();
        // reset() returns the new paint to its default settings before the two flags are applied.
        textPaint.reset();
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        return textPaint;
    }

    /**
     * getDimensionPixelOffset truncates the dimension to whole pixels before scaling, e.g. a
     * 20.7px dimension enters scaleWidth as 20.
     */
    public static int getScaledWidthByRes(@NonNull Context context, @DimenRes int resId) {
        return PxScaleCalculator.getInstance().scaleWidth(
                context.getResources().getDimensionPixelOffset(resId));
    }

    public static int getScaledHeightByRes(@NonNull Context context, @DimenRes int resId) {
        return PxScaleCalculator.getInstance().scaleHeight(
                context.getResources().getDimensionPixelOffset(resId));
    }

    /**
     * Same scaling as the resource variants, but for a pixel value the caller already has.
     */
    public static int getScaledWidth(int width) {
        return PxScaleCalculator.getInstance().scaleWidth(width);
    }

    public static int getScaledHeight(int height) {
        return PxScaleCalculator.getInstance().scaleHeight(height);
    }

}
