/*
 * ListView that can scale itself through the shared scale calculator, once, on its first attach
 * when selfScale is true. It applies no scaling on inflation, so its rows are left to an adapter
 * such as MXAdapter.
 */
package com.cyvenor.mx.sdk.baseview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ListView;

public class MXListView extends ListView {

    public MXListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MXListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public MXListView(Context context) {
        super(context);
        init(context, null);
    }

    private boolean mSelfScale;

    public void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.Scale);
            // Only a true selfScale attribute enables self-scaling; the code-only constructor
            // leaves it false.
            mSelfScale = array.getBoolean(R.styleable.Scale_selfScale, false);
            array.recycle();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mSelfScale) {
            // Resetting the flag first confines scaling to the first attach.
            mSelfScale = false;
            MxScaleCalculator.getInstance().scaleView(this);
        }
    }

}
