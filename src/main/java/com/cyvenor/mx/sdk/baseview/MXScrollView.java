/*
 * Scales a ScrollView's size, margins, padding and minimum sizes with the shared
 * MxScaleCalculator. Nothing changes on a 1920x1080 screen in either orientation. Inflation scales
 * the view and its direct child, and the selfScale attribute adds one more scaling on first
 * attachment.
 */
package com.cyvenor.mx.sdk.baseview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * auto scale
 * 
 */
public class MXScrollView extends ScrollView {

	/**
	 * if true, then use custom scale options
	 */
	private boolean mSelfScale;

	public MXScrollView(Context context) {
		super(context);
		init(context, null);
	}

	public MXScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public MXScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	/**
	 * init scale obj
	 */
	public void init(Context context, AttributeSet attrs) {
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs,
					R.styleable.Scale);
			mSelfScale = a.getBoolean(R.styleable.Scale_selfScale, false);
			a.recycle();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View#onAttachedToWindow()
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (mSelfScale) {
			// Reset first so that each instance scales itself here at most once, however often it
			// is attached.
			mSelfScale = false;
			MxScaleCalculator.getInstance().scaleView(this);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.ViewGroup#onFinishInflate()
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		try {
			MxScaleCalculator.getInstance().scaleViewGroup(this);
			
		} catch (Exception e) {
			// Any scaling exception is printed and swallowed, so inflation is not aborted.
			e.printStackTrace();
		}
	}
}
