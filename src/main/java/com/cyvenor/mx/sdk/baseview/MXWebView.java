package com.cyvenor.mx.sdk.baseview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * auto scale
 * 
 */
public class MXWebView extends WebView {

	/**
	 * if true, then use custom scale options,this value can modify dynamical
	 */
	private boolean mSelfScale;

	public MXWebView(Context context) {
		super(context);
		init(context, null);
	}

	public MXWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public MXWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	/**
	 * read the selfScale attribute
	 * 
	 * @param context
	 * @param attrs
	 */
	public void init(Context context, AttributeSet attrs) {
		// With no attributes, selfScale stays false.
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
		// The flag is cleared before scaling, so reattaching does not scale the params again.
		if (mSelfScale) {
			mSelfScale = false;
			MxScaleCalculator.getInstance().scaleView(this);
		}
	}
}
