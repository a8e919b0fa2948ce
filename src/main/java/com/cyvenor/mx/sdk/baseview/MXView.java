/*
 * When its selfScale attribute is true, a plain View scales its layout size, margins, padding and
 * minimum sizes by the screen's ratio to 1920x1080. Scaling happens only the first time it is
 * attached to a window.
 */
package com.cyvenor.mx.sdk.baseview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

/**
 * auto scale
 * 
 */
public class MXView extends View {

	/**
	 * if true, then use custom scale options
	 */
	private boolean mSelfScale;

	public MXView(Context context) {
		super(context);
		init(context, null);
	}

	public MXView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public MXView(Context context, AttributeSet attrs, int defStyle) {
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
		// Null when the view is created from code, which leaves selfScale false, so the view is
		// never scaled.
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
		if(mSelfScale){
			// Cleared before scaling so that a later reattach does not multiply sizes a second
			// time.
			mSelfScale = false;
			MxScaleCalculator.getInstance().scaleView(this);
		}
	}
}
