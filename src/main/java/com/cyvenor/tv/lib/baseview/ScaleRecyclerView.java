/*
 * A RecyclerView wired to PxScaleCalculator like the other Scale containers. Children present when
 * inflation finishes are converted, and the view itself is converted once on attach if selfScale
 * is true. Items bound later by an adapter are not touched by this class.
 */
package com.cyvenor.tv.lib.baseview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class ScaleRecyclerView extends RecyclerView {
    /**
     * Read from the selfScale attribute. It is reset after the one self-scaling pass.
     */
    private boolean mSelfScale = false;

    public ScaleRecyclerView(Context context) {
        super(context);
        init(context,null);
    }

    public ScaleRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public ScaleRecyclerView(Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    public void init(Context context,AttributeSet attrs){
        if (attrs != null){
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ScaleRecyclerView);
            mSelfScale = ta.getBoolean(R.styleable.ScaleRecyclerView_selfScale,false);
            ta.recycle();
        }
    }
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Clearing the flag first matters here because a RecyclerView can be detached and attached
        // again, and each scaleView pass multiplies the current values.
        if(mSelfScale){
            mSelfScale = false;
            PxScaleCalculator.getInstance().scaleView(this);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        try{
            // Only the children that exist at this moment are scaled.
            PxScaleCalculator.getInstance().scaleViewGroup(this);
        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
