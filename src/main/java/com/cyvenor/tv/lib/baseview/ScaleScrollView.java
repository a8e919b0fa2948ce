/*
 * A ScrollView that converts its inflated children from 1920x1080 pixel values through
 * PxScaleCalculator. When selfScale is true, it also converts its own params and padding once, on
 * its first attachment.
 */
package com.cyvenor.tv.lib.baseview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ScaleScrollView extends ScrollView {
    private boolean mSelfScale;
    public ScaleScrollView(Context context) {
        super(context);
        init(context, null);
    }

    public ScaleScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ScaleScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs,defStyle);
        init(context, attrs);
    }

    public void init(Context context, AttributeSet attrs){
        if (attrs != null){
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ScaleScrollView);
            // The attribute defaults to false, and without attributes the flag stays false.
            mSelfScale = ta.getBoolean(R.styleable.ScaleScrollView_selfScale,false);
            ta.recycle();
        }
    }
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The flag is cleared first so that a later attach does not scale the already converted
        // values again.
        if(mSelfScale){
            mSelfScale = false;
            PxScaleCalculator.getInstance().scaleView(this);
        }
    }
    protected void onFinishInflate() {
        super.onFinishInflate();
        try{
            // This runs once the XML children have been added, so each of them is converted a
            // single time here.
            PxScaleCalculator.getInstance().scaleViewGroup(this);
        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
