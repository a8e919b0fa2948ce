/*
 * A GridView with the same scaling hooks as the other Scale containers. Its children are converted
 * by PxScaleCalculator when inflation finishes, and the view itself is converted once on attach if
 * selfScale is set.
 */
package com.cyvenor.tv.lib.baseview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.GridView;

public class ScaleGridView extends GridView {
    private boolean mSelfScale;

    public ScaleGridView(Context context) {
        super(context);
        init(context, null);
    }

    public ScaleGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ScaleGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public void init(Context context, AttributeSet attrs){
        if (attrs != null){
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ScaleGridView);
            mSelfScale = ta.getBoolean(R.styleable.ScaleGridView_selfScale,false);
            ta.recycle();
        }
    }
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Self scaling waits for attachment, when the view has been added to a parent and its
        // layout params exist to be converted.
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
            // Failures are printed and inflation continues.
            e.printStackTrace();
        }
    }
}
