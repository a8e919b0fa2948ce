/*
 * A HorizontalScrollView that converts its children, and optionally itself, from 1920x1080 pixel
 * values through PxScaleCalculator. Children are converted when inflation finishes. The view
 * itself is converted at most once, on the first attach after selfScale was read as true.
 */
package com.cyvenor.tv.lib.baseview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * HorizontalScrollView-SDK自适应封装
 */
public class ScaleHorizontalScrollView extends HorizontalScrollView {

    private boolean mSelfScale;

    public ScaleHorizontalScrollView(Context context) {
        super(context);
        init(context, null);
    }

    public ScaleHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ScaleHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public void init(Context context, AttributeSet attrs){
        if (attrs != null){
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ScaleHorizontalScrollView);
            // selfScale defaults to false, and it stays false when there are no attributes.
            mSelfScale = ta.getBoolean(R.styleable.ScaleHorizontalScrollView_selfScale,false);
            ta.recycle();
        }
    }
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The flag is cleared before scaling because scaleView multiplies the current values, so a
        // second attach would change the size again.
        if(mSelfScale){
            mSelfScale = false;
            PxScaleCalculator.getInstance().scaleView(this);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        try{
            // This runs after the XML children are added, so all of them are converted. Children
            // added later in code are not.
            PxScaleCalculator.getInstance().scaleViewGroup(this);
        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
