package com.cyvenor.tv.lib.baseview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.Button;

/**
 * Button whose own size is scaled from the 1920x1080 design once, on first attach, when selfScale
 * is set in XML (its parent Scale layout scales it otherwise). Text sizes from XML are scaled at inflate.
 */
public class ScaleButton extends Button {
    private boolean mSelfScale;
    public ScaleButton(Context context) {
        super(context);
        init(context, null);
    }

    public ScaleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ScaleButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs,defStyle);
        init(context, attrs);
    }

    public void init(Context context, AttributeSet attrs){
        if (attrs != null){
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ScaleButton);
            mSelfScale = ta.getBoolean(R.styleable.ScaleButton_selfScale,false);
            ta.recycle();
            // Text sizes in XML are design pixels too.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, PxScaleCalculator.getInstance().scaleTextSize(getTextSize()));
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
}
