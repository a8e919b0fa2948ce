/*
 * ConstraintLayout that scales its children through the shared scale calculator once XML inflation
 * finishes. It also scales itself on first attach when the selfScale attribute is true. Inflation
 * calls onFinishInflate before the view is attached, so the children are scaled before the layout
 * itself.
 */
package com.cyvenor.mx.sdk.baseview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;

public class MXConstraintLayout extends ConstraintLayout {

    public MXConstraintLayout(Context context) {
        super(context);
        init(context, null);
    }

    public MXConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MXConstraintLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private boolean mSelfScale;

    public void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.Scale);
            // Defaults to false, and stays false for a view built in code with no attributes.
            mSelfScale = array.getBoolean(R.styleable.Scale_selfScale, false);
            array.recycle();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mSelfScale) {
            // The flag is cleared first so that a later detach and re-attach does not scale the
            // view a second time.
            mSelfScale = false;
            MxScaleCalculator.getInstance().scaleView(this);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        try {
            MxScaleCalculator.getInstance().scaleViewGroup(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
