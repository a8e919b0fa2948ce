package com.cyvenor.mx.sdk.baseview;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvenor.mx.sdk.MXContext;

import java.lang.reflect.Field;

/**
 * scale calculator
 * 
 */
public class MxScaleCalculator {
	private static MxScaleCalculator mInstance;
	
	/**standard basic width of screen*/
	private static final int BASE_WIDTH = 1920;
	
	/**standard basic heigh of screen*/
	private static final int BASE_HEIGHT = 1080;
	
	/**current width of screen*/
	private int mCurrentWidth = BASE_WIDTH;
	
	/**current height of screen*/
	private int mCurrentHeight = BASE_HEIGHT;
	
	/**if cur width = standard width,set true*/
	private boolean mIsBaseWidth = true;
	
	/**if cur height = standard height,set true*/
	private boolean mIsBaseHeight = true;
	
	/**scale of width*/
	private float mWidthScale = 1f;
	
	/**scale of height*/
	private float mHeightScale = 1f;
	
	private MxScaleCalculator(Context context){
		getScreenSize(context);
	}
	
	/**
	 * mInstance initilize
	 *
	 * @param context
	 * @return
	 */
	private static MxScaleCalculator init(Context context){
		if (mInstance == null) {
			mInstance = new MxScaleCalculator(context);
		}
		
		return mInstance;
	}
	
	/**
	 * mInstance getter
	 *
	 * @return
	 */
	public static MxScaleCalculator getInstance(){
		// Lazily creates the single instance from the application context. Nothing synchronizes
		// this, so it is meant for use from one thread.
		return (mInstance == null) ? init(MXContext.getApplicationContext()) : mInstance;
	}
	
	/**
	 * get screen figures
	 * 
	 */
	private final void getScreenSize(Context context){
		DisplayMetrics dm = Utils.getScreenSize(context);

		// Orientation is normalized so the larger side is the width, the one compared to 1920. For
		// example, a portrait screen 720x1280 becomes 1280x720.
		if(dm.widthPixels <= dm.heightPixels){
			mCurrentWidth = dm.heightPixels;
			mCurrentHeight = dm.widthPixels;
		}else{
			mCurrentWidth = dm.widthPixels;
			mCurrentHeight = dm.heightPixels;
		}

		mIsBaseWidth = BASE_WIDTH == mCurrentWidth;
		mIsBaseHeight = BASE_HEIGHT == mCurrentHeight;
		if(!mIsBaseWidth){
			// For a 1280x720 screen, both scales are 1280/1920 = 720/1080 ≈ 0.667.
			mWidthScale = mCurrentWidth * 1f/BASE_WIDTH;
		}else{
			mWidthScale = 1f;
		}
		
		if(!mIsBaseHeight){
			mHeightScale = mCurrentHeight * 1f/BASE_HEIGHT;
		}else{
			mHeightScale = 1f;
		}
	}
	
	/**
	 * scale text font size
	 *
	 * @param textSizePixes
	 * @return
	 */
	public final int scaleTextSize(float textSizePixes){
		// Negative sizes become 0. The ratio test uses integer division, so it is usually 0 >= 0
		// and the height scale is chosen. The width scale is used only when the width ratio is
		// below the height ratio, for example 1920x2160 gives 1 < 2. Sizes are truncated to int
		// before scaling.
		return (textSizePixes < 0) ? 0 : (isBaseSize()) ? (int)textSizePixes : (mCurrentWidth / BASE_WIDTH >= mCurrentHeight / BASE_HEIGHT) ? scaleHeight((int)textSizePixes) : scaleWidth((int)textSizePixes);
	}

	
	/**
	 * scale all child views of viewGroup
	 *
	 * @param vg
	 */
	public final void scaleViewGroup(ViewGroup vg){
		// Only direct children are visited, not deeper descendants. When both sides match the base
		// size, nothing changes.
		if(vg == null || isBaseSize()){
			return ;
		}
		int childAmount = vg.getChildCount();
		scaleView(vg);
		for(int i = 0 ; i < childAmount; i++){
			scaleView(vg.getChildAt(i));
		}
		
	}
	
	/**
	 * scale param, only width or height
	 *
	 * @param v
	 * @return
	 */
	public final View scaleView(View v) {

		// Each call multiplies the params again, so calling it twice on the same view scales it
		// twice.
		if (v == null || isBaseSize()){
			return v;
		}

		ViewGroup.LayoutParams lp = v.getLayoutParams();
		if(lp != null){
			int height = lp.height;
            int width = lp.width;
            
            // Only positive sizes are scaled. MATCH_PARENT (-1), WRAP_CONTENT (-2) and 0 are kept
            // as they are.
            if (height > 0 && (!mIsBaseHeight)){
            	height = scaleHeight(height);
            	lp.height = height;
            }
            
            if (width > 0 && (!mIsBaseWidth)){
            	width = scaleWidth(width);
            	lp.width = width;
            }
            
            /*
			 *the following decides if this lp contains the margin element,
			 *if the margin is contained, then deal with it
			 */
            if(lp instanceof ViewGroup.MarginLayoutParams){
            	scaleMargin((ViewGroup.MarginLayoutParams)lp);
            }
		}
		
		scalePadding(v);
		return v;
	}

	/*
	 * scale Rect bounds.
	 */
	public void scaleBounds(Rect r) {
		if (r == null || isBaseSize())
			return;

		r.left = scaleWidth(r.left);
		r.right = scaleWidth(r.right);
		r.top = scaleHeight(r.top);
		r.bottom = scaleHeight(r.bottom);
	}
	
	/**
	 * scale marginParam, the transmission element is the attribution of view
	 * containing margin 
	 *
	 * @param mlp
	 */
	private final void scaleMargin(ViewGroup.MarginLayoutParams mlp){
		
		if(mlp == null || isBaseSize())
			return;
		
		if(!mIsBaseWidth){
			// Zero margins are skipped. Negative margins are scaled as well.
			if(mlp.leftMargin != 0){
				mlp.leftMargin = scaleWidth(mlp.leftMargin);
			}
			if(mlp.rightMargin != 0){
				mlp.rightMargin = scaleWidth(mlp.rightMargin);
			}
		}
		
		if (!mIsBaseHeight) {
			if(mlp.topMargin != 0){
				mlp.topMargin = scaleHeight(mlp.topMargin);
			}
			if(mlp.bottomMargin != 0){
				mlp.bottomMargin = scaleHeight(mlp.bottomMargin);
			}
		}
	}	
	
	/**
	 * scale padding element(left,top,right,bottom)
	 *
	 * @param view
	 */
	private final void scalePadding(View view){
		
		if(view == null || isBaseSize()){
			return;
		}
		
		int paddingLeft = view.getPaddingLeft();
        int paddingTop = view.getPaddingTop();
        int paddingRight = view.getPaddingRight();
        int paddingBottom = view.getPaddingBottom();
        Integer minWidth = 0, minHeight = 0, minigHeight = 0;
       
        if(!mIsBaseWidth){
        	// Only positive padding is scaled. The padding is written back once at the end.
        	if(paddingLeft > 0){
        		paddingLeft = scaleWidth(paddingLeft);
        	}
        	if(paddingRight > 0){
        		paddingRight = scaleWidth(paddingRight);
        	}
        	
        	minWidth = getMinimumWidth(view);
        	if(minWidth > 0){
        		minWidth = scaleWidth(minWidth);
        		view.setMinimumWidth(minWidth);
        	}
        	
        	if (view instanceof TextView) {
        		minigHeight = getMinWidth((TextView)view);
                // Despite its name, minigHeight holds the TextView minimum width in this branch.
                if (minigHeight > 0) {
                	minigHeight = scaleWidth(minigHeight);
                    ((TextView)view).setMinWidth(minigHeight);
                }
            }
        }
        
        if(!mIsBaseHeight){
        	if(paddingBottom > 0){
        		paddingBottom = scaleHeight(paddingBottom);
        	}
        	if(paddingTop > 0){
        		paddingTop = scaleHeight(paddingTop);
        	}
        	
        	minHeight = getMinimumHeight(view);
        	if(minHeight > 0){
        		minHeight = scaleHeight(minHeight);
        		view.setMinimumHeight(minHeight);
        	}
        	
        	if (view instanceof TextView) {
        		minigHeight = getMinHeight((TextView)view);
                if (minigHeight > 0) {
                	minigHeight = scaleHeight(minigHeight);
                    ((TextView)view).setMinHeight(minigHeight);
                }
            }	
        }
        view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
	}

	/**
	 * get minimum width, read by reflection on SDK 15 and older
	 * 
	 */
	private Integer getMinimumWidth(View view) {
		Integer minimumWidth = 0;
		// On API 15 and below, the minimum is read through reflection. If that fails, the current
		// laid-out size is used, which may be 0 before layout.
		if (isIceCreamSandwichMR1OrOld()) {
			try {
				Field minWidth = View.class.getDeclaredField("mMinWidth");
				minimumWidth = (Integer) Utils.getFieldValueSafely(minWidth, view);
			} catch (Exception e) {
				minimumWidth = view.getWidth();
			}
		} else {
			minimumWidth = view.getMinimumWidth();
		}

		return minimumWidth;
	}
	
	/**
	 * get minimum height, read by reflection on SDK 15 and older
	 * 
	 */
	private Integer getMinimumHeight(View view) {
		Integer minimumHeight = 0;
		if (isIceCreamSandwichMR1OrOld()) {
			try {
				Field minHeight = View.class.getDeclaredField("mMinHeight");
				minimumHeight = (Integer) Utils.getFieldValueSafely(minHeight, view);
			} catch (Exception e) {
				minimumHeight = view.getHeight();
			}
		} else {
			minimumHeight = view.getMinimumHeight();
		}

		return minimumHeight;
	}
	
	/**
	 * get minimum width of a TextView, read by reflection on SDK 15 and older
	 * 
	 */
	private Integer getMinWidth(TextView view){
		Integer minWidth = 0;
		if (isIceCreamSandwichMR1OrOld()) {
			try {
				Field mMinWidth = TextView.class.getDeclaredField("mMinWidth");
				minWidth = (Integer) Utils.getFieldValueSafely(mMinWidth, view);
			} catch (Exception e) {
				minWidth = view.getWidth();
			}
		} else {
			minWidth = view.getMinWidth();
		}

		return minWidth;
	}
	
	/**
	 * get minimum height of a TextView, read by reflection on SDK 15 and older
	 * 
	 */
	private Integer getMinHeight(TextView view){
		Integer minHeight = 0;
		if (isIceCreamSandwichMR1OrOld()) {
			try {
				// This reflects the TextView field named "mMinimum", not "mMinHeight".
				Field mMinHeight = TextView.class.getDeclaredField("mMinimum");
				minHeight = (Integer) Utils.getFieldValueSafely(mMinHeight, view);
			} catch (Exception e) {
				minHeight = view.getHeight();
			}
		} else {
			minHeight = view.getMinHeight();
			
		}

		return minHeight;
	}
	
	/**
	 * determine Android system version
	 *
	 * @return boolean
	 */
	private boolean isIceCreamSandwichMR1OrOld() {
		return getAndroidSDKVersion() <= 15;
	}
	
	/**
	 * scale width
	 *
	 * @param x
	 * @return
	 */
	public final int scaleWidth(int x) {
		// Rounds to nearest, so 100 at 0.667 gives 67. Sides that already match the base size
		// return x unchanged.
		return !mIsBaseWidth ? Math.round(x * mWidthScale) : x;
	}

	/**
	 * scale height
	 *
	 * @param y
	 * @return
	 */
	public final int scaleHeight(int y) {
		return !mIsBaseHeight ? Math.round(y * mHeightScale) : y;
	}
	
	/**
	 * is base size
	 *
	 * @return
	 */
	private final boolean isBaseSize() {
		return mIsBaseWidth && mIsBaseHeight;
	}

	/**
	 * Get system version and the format is integer
	 *
	 * @return the version of integer type
	 */
	public static int getAndroidSDKVersion() {
		// The local variable is always 0 here, so the check always passes and SDK_INT is read on
		// every call.
		int sAndroidSdkVer = 0;
		if (sAndroidSdkVer <= 0) {
			try {
				sAndroidSdkVer = Integer.valueOf(Build.VERSION.SDK_INT);
			} catch (NumberFormatException e) {
				Log.e("MxScaleCalculator", "getAndroidSDKVersion exception:" + e.getMessage());
			}
		}
		return sAndroidSdkVer;
	}
}
