package com.cyvenor.tv.lib.baseview.element;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

/**
 * A picture filling the element's bounds, clipped to rounded corners when a radius is set. The
 * place drawable shows until a background (image, bitmap or colour) is set, and again after reset.
 */
public class ImageElement extends BaseElement {

    private Drawable mPlaceDrawable;
    private Drawable mBackgroundDrawable;
    private int mRadius;
    private RectF mRectF = new RectF();
    private Path mClipPath = new Path();

    public void setPlaceDrawable(Drawable placeDrawable) {
        mPlaceDrawable = placeDrawable;
        invalidate();
    }

    public void setBackgroundDrawable(Drawable drawable) {
        mBackgroundDrawable = drawable;
        invalidate();
    }

    /**
     * The loaded image; it takes the background's place.
     */
    public void setDrawable(Drawable drawable) {
        setBackgroundDrawable(drawable);
    }

    public void setBackgroundBitmap(Bitmap bitmap) {
        setBackgroundDrawable(bitmap == null ? null : new BitmapDrawable(bitmap));
    }

    public void setBackgroundColor(int color) {
        setBackgroundDrawable(new ColorDrawable(color));
    }

    public void setRadius(int radius) {
        if (radius != mRadius) {
            mRadius = radius;
            invalidate();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        Drawable drawable = mBackgroundDrawable != null ? mBackgroundDrawable : mPlaceDrawable;
        if (mParams == null || drawable == null) {
            return;
        }
        canvas.save();
        if (mRadius > 0) {
            mRectF.set(0, 0, getWidth(), getHeight());
            mClipPath.reset();
            mClipPath.addRoundRect(mRectF, mRadius, mRadius, Path.Direction.CW);
            canvas.clipPath(mClipPath);
        }
        drawable.setBounds(0, 0, getWidth(), getHeight());
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public void reset() {
        super.reset();
        mBackgroundDrawable = null;
    }
}
