package com.cyvenor.mx.sdk.baseview;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;

/************************************************************************/
/* auto scale */
/************************************************************************/
public class MXTextView extends AppCompatTextView {

	/**
	 * if true, then use custom scale options
	 */
	private boolean mSelfScale;

	public MXTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	public MXTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public MXTextView(Context context) {
		super(context);
		init(context, null);
	}

	/**
	 * calculate target result for TextView of auto scale
	 *
	 *
	 * @param context
	 * @param attrs
	 */
	private void init(Context context, AttributeSet attrs) {
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs,
					R.styleable.Scale);
			mSelfScale = a.getBoolean(R.styleable.Scale_selfScale, false);
			a.recycle();
		}

		// Passes the inflated pixel size through the scaling setTextSize override. As a result,
		// any size set later is also scaled.
		setTextSize(getTextSize());

		// getLineSpacingExtra exists only from API 16. The extra spacing is scaled by height and
		// truncated to int first.
		if (Build.VERSION.SDK_INT >= 16) {
			float lineSpacingExtra = this.getLineSpacingExtra();
			lineSpacingExtra = MxScaleCalculator.getInstance().scaleHeight((int) lineSpacingExtra);
			setLineSpacing(lineSpacingExtra, this.getLineSpacingMultiplier());
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The flag is cleared first, so the layout params are scaled only once.
		if(mSelfScale){
			mSelfScale = false;
			MxScaleCalculator.getInstance().scaleView(this);
		}
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see android.widget.TextView#setTextSize(float)
	 */
	@Override
	public void setTextSize(float size) {
		// Forwards with TypedValue.COMPLEX_UNIT_PX. Sizes passed without a unit are therefore
		// treated as pixels, not sp.
		setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
	}


	/*
	 * (non-Javadoc)
	 *
	 * @see android.widget.TextView#setTextSize(int, float)
	 */
	@Override
	public void setTextSize(int unit, float size) {
		try {
			// The scaled result is an int, so fractional sizes are truncated. If scaling fails,
			// the unscaled size is used.
			size = MxScaleCalculator.getInstance().scaleTextSize(size);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.setTextSize(unit, size);
	}

}
