/*
 * A LinearLayout that converts its inflated children through PxScaleCalculator once inflation
 * finishes. If the selfScale attribute is true, it also converts its own params and padding once,
 * on its first attachment to a window.
 */
package com.cyvenor.tv.lib.baseview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ScaleLinearLayout extends LinearLayout {
    private boolean mSelfScale;
    public ScaleLinearLayout(Context context) {
        super(context);
        init(context, null);
    }

    public ScaleLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ScaleLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs,defStyle);
        init(context, attrs);
    }

    public void init(Context context, AttributeSet attrs){
        if (attrs != null){
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ScaleLinearLayout);
            // Missing attributes leave the flag false, so only the children get converted.
            mSelfScale = ta.getBoolean(R.styleable.ScaleLinearLayout_selfScale,false);
            ta.recycle();
        }
    }
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if(mSelfScale){
            // Cleared before scaling, because scaling twice would multiply the sizes twice.
            mSelfScale = false;
            PxScaleCalculator.getInstance().scaleView(this);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        try{
            // Only the direct children present at the end of inflation are converted.
            PxScaleCalculator.getInstance().scaleViewGroup(this);
        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
