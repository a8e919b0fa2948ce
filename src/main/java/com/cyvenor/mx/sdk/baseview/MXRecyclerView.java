/*
 * RecyclerView base for MXHeadFootRecyclerView that scales its children through the shared scale
 * calculator when XML inflation ends. When selfScale is true, it also scales itself once, on the
 * first attach after inflation.
 */
package com.cyvenor.mx.sdk.baseview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class MXRecyclerView extends RecyclerView {

    /**
     * The initializer runs after the RecyclerView constructor returns but before init, so it does
     * not overwrite the attribute value read there.
     */
    private boolean mSelfScale = false;

    public MXRecyclerView(Context context) {
        super(context);
        init(context, null);
    }

    public MXRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MXRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.Scale);
            // Absent or false attributes, and null attrs from code, all leave self-scaling off.
            mSelfScale = array.getBoolean(R.styleable.Scale_selfScale, false);
            array.recycle();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mSelfScale) {
            // Cleared before scaling, so detach and re-attach do not scale the list a second time.
            mSelfScale = false;
            MxScaleCalculator.getInstance().scaleView(this);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        try {
            // Failures are printed and the list keeps its inflated sizes.
            MxScaleCalculator.getInstance().scaleViewGroup(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
