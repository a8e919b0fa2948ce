/*
 * Draws a rectangle over the whole view, filled with a two-color horizontal gradient taken from
 * XML attributes. Every constructor hands its attributes to initData, which stores the direction
 * and colors. onDraw then asks getGradientByDirection for a shader sized to the current width and
 * height and paints it over what ScaleView drew.
 */
package com.cyvenor.tv.ott.newsprj.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.cyvenor.tv.lib.baseview.ScaleView;
import com.cyvenor.tv.ott.newsprj.R;

/**
 * 蒙板
 */
public class OttNewsShadeView extends ScaleView {
    public static final int DIR_LEFT = 0;
    public static final int DIR_RIGHT = 1;

    private Paint paint;
    private int startColor;
    private int endColor;
    // 渐变（蒙板）方向
    private int direction;

    public OttNewsShadeView(Context context) {
        super(context);
        initData(context, null);
    }

    public OttNewsShadeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData(context, attrs);
    }

    public OttNewsShadeView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        initData(context, attrs);
    }

    private void initData(Context context, AttributeSet attrs) {
        if (null != attrs) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs,
                    R.styleable.OttNewsShadeView);
            // Missing attributes fall back to direction 0 and transparent colors. With no attrs at
            // all, the fields keep 0, which equals both DIR_LEFT and Color.TRANSPARENT.
            direction = typedArray.getInt(R.styleable.OttNewsShadeView_OttNewsShadeDirection,
                    DIR_LEFT);

            startColor = typedArray.getColor(R.styleable.OttNewsShadeView_OttNewsShadeStartColor,
                    Color.TRANSPARENT);

            endColor = typedArray.getColor(R.styleable.OttNewsShadeView_OttNewsShadeEndColor,
                    Color.TRANSPARENT);

            typedArray.recycle();
        }
        paint = new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();

        // The shader is rebuilt on each draw so the gradient always spans the current size.
        paint.setShader(getGradientByDirection(width, height));
        canvas.drawRect(0, 0, width, height, paint);
    }

    private LinearGradient getGradientByDirection(int width, int height) {
        LinearGradient backGradient = null;

        switch (direction) {
            case DIR_LEFT:
            case DIR_RIGHT:
                // Both direction values give startColor at x=0 fading to endColor at x=width, for
                // example across 0..200 in a view 200 pixels wide; CLAMP repeats the edge colors
                // beyond that line.
                backGradient = new LinearGradient(0, height / 2, width, height / 2,
                        new int[] { startColor, endColor }, null, Shader.TileMode.CLAMP);
                break;
        }

        // Any other direction value returns null, which clears the paint's shader.
        return backGradient;
    }
}
