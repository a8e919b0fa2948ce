package com.cyvenor.tv.sdk.desktop.view;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.view.Gravity;

/**
 * Scrim drawables: a colour that fades out towards one side along an eased (cubic) curve, which
 * looks smoother than a plain linear gradient.
 */
public class ScrimUtil {

    private ScrimUtil() {
    }

    /**
     * @param baseColor the colour at the strongest side
     * @param numStops  number of colour stops (at least 2)
     * @param gravity   side where the colour is strongest; CENTER fades from the middle out
     */
    public static Drawable makeCubicGradientScrimDrawable(int baseColor, int numStops, final int gravity) {
        numStops = Math.max(numStops, 2);
        PaintDrawable paintDrawable = new PaintDrawable();
        paintDrawable.setShape(new RectShape());

        final int[] stopColors = new int[numStops];
        int red = Color.red(baseColor);
        int green = Color.green(baseColor);
        int blue = Color.blue(baseColor);
        int alpha = Color.alpha(baseColor);
        for (int i = 0; i < numStops; i++) {
            float x = i * 1f / (numStops - 1);
            float opacity = Math.max(0, Math.min(1, (float) Math.pow(x, 3)));
            stopColors[i] = Color.argb((int) (alpha * opacity), red, green, blue);
        }

        final float x0;
        final float x1;
        final float y0;
        final float y1;
        switch (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
            case Gravity.LEFT:
                x0 = 1;
                x1 = 0;
                break;
            case Gravity.RIGHT:
                x0 = 0;
                x1 = 1;
                break;
            default:
                x0 = 0;
                x1 = 0;
                break;
        }
        switch (gravity & Gravity.VERTICAL_GRAVITY_MASK) {
            case Gravity.TOP:
                y0 = 1;
                y1 = 0;
                break;
            case Gravity.BOTTOM:
                y0 = 0;
                y1 = 1;
                break;
            default:
                y0 = 0;
                y1 = 0;
                break;
        }
        final boolean center = x0 == x1 && y0 == y1;

        paintDrawable.setShaderFactory(new ShapeDrawable.ShaderFactory() {
            @Override
            public Shader resize(int width, int height) {
                if (center) {
                    // fades from the middle towards both the top and the bottom
                    int[] colors = new int[stopColors.length * 2 - 1];
                    for (int i = 0; i < stopColors.length; i++) {
                        colors[i] = stopColors[i];
                        colors[colors.length - 1 - i] = stopColors[i];
                    }
                    return new LinearGradient(0, 0, 0, height, colors, null, Shader.TileMode.CLAMP);
                }
                return new LinearGradient(width * x0, height * y0, width * x1, height * y1,
                        stopColors, null, Shader.TileMode.CLAMP);
            }
        });
        return paintDrawable;
    }
}
