package com.cyvenor.appstore.viewModule;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.cyvenor.tv.lib.baseview.ScaleButton;

/**
 * The install button: once its progress is activated it fills from the left with the download
 * progress (0-100) behind its text.
 */
public class CustomScaleButton extends ScaleButton {
    private final Paint mProgressPaint = new Paint();
    private boolean mActivatedProgress;
    private int mProgress;

    public CustomScaleButton(Context context) {
        super(context);
    }

    public CustomScaleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScaleButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setActivatedProgress(boolean activated) {
        mActivatedProgress = activated;
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int progress) {
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mActivatedProgress) {
            mProgressPaint.setColor(0x6633AAFF);
            canvas.drawRect(0, 0, getWidth() * mProgress / 100f, getHeight(), mProgressPaint);
        }
        super.onDraw(canvas);
    }
}
