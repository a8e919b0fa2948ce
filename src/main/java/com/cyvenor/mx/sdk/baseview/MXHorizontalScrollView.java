/*
 * HorizontalScrollView that hands its content to the shared scale calculator as soon as XML
 * inflation finishes. When the selfScale attribute is true, it also scales itself once, on the
 * first attach after inflation.
 */
package com.cyvenor.mx.sdk.baseview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class MXHorizontalScrollView extends HorizontalScrollView {

    public MXHorizontalScrollView(Context context) {
        super(context);
        init(context, null);
    }

    public MXHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MXHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private boolean mSelfScale;

    public void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.Scale);
            // This stays false when the attribute is absent or when the view is built in code with
            // null attributes.
            mSelfScale = array.getBoolean(R.styleable.Scale_selfScale, false);
            array.recycle();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mSelfScale) {
            // Cleared before scaling, so a scroll view that is removed and added again is not
            // rescaled.
            mSelfScale = false;
            MxScaleCalculator.getInstance().scaleView(this);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        try {
            // Failures are printed and leave the content at its inflated sizes.
            MxScaleCalculator.getInstance().scaleViewGroup(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
