/*
 * A GridLayout that converts its direct children's sizes, margins, padding and minimums once
 * inflation finishes. When the selfScale attribute is true, it also converts itself once, on its
 * first attachment.
 */
package com.cyvenor.tv.lib.baseview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.GridLayout;

public class ScaleGridLayout extends GridLayout {
    private boolean mSelfScale;

    public ScaleGridLayout(Context context) {
        super(context);
        init(context, null);
    }

    public ScaleGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ScaleGridLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ScaleGridLayout);
            // Without attributes the flag keeps its default of false.
            mSelfScale = ta.getBoolean(R.styleable.ScaleGridLayout_selfScale, false);
            ta.recycle();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (this.mSelfScale) {
            // The flag is cleared first so that a view detached and attached again is not scaled a
            // second time, since each pass multiplies the current values.
            this.mSelfScale = false;
            PxScaleCalculator.getInstance().scaleView(this);
        }
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        try{
            PxScaleCalculator.getInstance().scaleViewGroup(this);
        }catch(Exception e){
        }
    }
}
