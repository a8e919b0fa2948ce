package com.cyvenor.tv.lib.baseview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout that converts children's base-resolution sizes to screen pixels once, at inflate.
 */
public class ScaleRelativeLayout extends RelativeLayout {
    private boolean mSelfScale;
    public ScaleRelativeLayout(Context context) {
        super(context);
        init(context, null);
    }

    public ScaleRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ScaleRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs,defStyle);
        init(context, attrs);
    }

    public void init(Context context, AttributeSet attrs){
        if (attrs != null){
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ScaleRelativeLayout);
            mSelfScale = ta.getBoolean(R.styleable.ScaleRelativeLayout_selfScale,false);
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
