package com.cyvenor.tv.lib.baseview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * FrameLayout that converts children's base-resolution sizes to screen pixels once, at inflate.
 */
public class ScaleFrameLayout extends FrameLayout {
    private boolean mSelfScale;
    public ScaleFrameLayout(Context context) {
        super(context);
        init(context, null);
    }

    public ScaleFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ScaleFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs,defStyle);
        init(context, attrs);
    }

    public void init(Context context, AttributeSet attrs){
        if (attrs != null){
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ScaleFrameLayout);
            mSelfScale = ta.getBoolean(R.styleable.ScaleFrameLayout_selfScale,false);
            ta.recycle();
        }
    }
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if(mSelfScale){
            mSelfScale = false;
            PxScaleCalculator.getInstance().scaleView(this);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        try{
            PxScaleCalculator.getInstance().scaleViewGroup(this);
        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
