/*
 * Scales a RelativeLayout's layout size, margins, padding and minimum sizes to the screen through
 * the shared MxScaleCalculator. When inflation finishes, the layout and its direct children are
 * scaled. The selfScale attribute adds one more scaling of the layout on first attachment.
 */
package com.cyvenor.mx.sdk.baseview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * auto scale
 * 
 */
public class MXRelativeLayout extends RelativeLayout {

	/**
	 * if true, then use custom scale options,variable value maybe modify
	 * dynamical
	 */
	private boolean mSelfScale = false;

	public MXRelativeLayout(Context context) {
		super(context);
		init(context, null);
	}

	public MXRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public MXRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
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
		// Views built in code pass null attrs, so selfScale keeps its false default.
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
			// Cleared first so that reattaching never scales again. On a 1280x720 screen, a 300px
			// width becomes round(300*1280/1920)=200 once.
			mSelfScale = false;
			MxScaleCalculator.getInstance().scaleView(this);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Clears no paint flags and sets bitmap filtering, which smooths bitmaps drawn by the
		// layout itself.
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG));
		super.onDraw(canvas);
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
			// Failures are only printed, so inflation still completes with unscaled sizes.
			e.printStackTrace();
		}
	}
}
