/*
 * Image view that scales only itself through the shared scale calculator. It does this once, on
 * its first attach, and only if the selfScale attribute is true. It has no children, so there is
 * no inflation step.
 */
package com.cyvenor.mx.sdk.baseview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class MXImageView extends AppCompatImageView {

    public MXImageView(Context context) {
        super(context);
        init(context, null);
    }

    public MXImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MXImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private boolean mSelfScale;

    public void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.Scale);
            // Only XML attributes can enable this, because the code constructor passes null attrs.
            mSelfScale = array.getBoolean(R.styleable.Scale_selfScale, false);
            array.recycle();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mSelfScale) {
            // Resetting the flag before scaling keeps repeated attaches from scaling the image
            // more than once.
            mSelfScale = false;
            MxScaleCalculator.getInstance().scaleView(this);
        }
    }
}
