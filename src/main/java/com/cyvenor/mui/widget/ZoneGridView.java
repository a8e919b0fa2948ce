/*
 * Grid view that enlarges the selected child while the grid has focus and draws that child last so
 * the enlarged item overlaps its neighbours. Each dispatchDraw calls drawSelector, which resets
 * the previously scaled view and applies mMyScaleX and mMyScaleY to the current selection; losing
 * focus resets it. When focus returns, the earlier selection and saved state are put back.
 */
package com.cyvenor.mui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.GridView;

public class ZoneGridView extends GridView{
	private static final String TAG = "ZoneGridView";
	public ZoneGridView(Context contxt,AttributeSet attrs,int defStyle){
		super(contxt, attrs, defStyle);
		Log.i(TAG, "ZoneGridView~~~~~~");
		this.setChildrenDrawingOrderEnabled(true);
	}
	
	public ZoneGridView(Context contxt){
		this(contxt,null);
	}
	
	public ZoneGridView(Context contxt, AttributeSet attrs) {
		this(contxt, attrs,0);
	}
	
	@Override
	public void dispatchDraw(Canvas canvas){
		super.dispatchDraw(canvas);
		drawSelector(canvas);
	}
	
	protected void drawSelector(Canvas canvas) {
		View v =getSelectedView();
		if (isFocused() && v != null) 
		{
			scaleCurrentView();
		}
	}
	
    /**
     * Both default to 1, so nothing visibly grows until setMyScaleValues is called.
     */
    float mMyScaleX = 1;
    float mMyScaleY = 1;
    
    public void setMyScaleValues(float x, float y)
    {
        mMyScaleX = x;
        mMyScaleY = y;
    }
    
    protected View mMySelectedView = null;
    
    void scaleCurrentView()
    {
        View v = getSelectedView();

        // Resetting the old view first keeps at most one child scaled; the same view may be reset
        // and scaled again on each draw.
        unScalePrevView();

        if (v != null) {
            mMySelectedView = v;
            mMySelectedView.setScaleX(mMyScaleX);
            mMySelectedView.setScaleY(mMyScaleY);
        }
    }

    void unScalePrevView()
    {
        if (mMySelectedView != null) {

            mMySelectedView.setScaleX(1);
            mMySelectedView.setScaleY(1);
            mMySelectedView = null;
        }
    }
	
	@Override
	protected void onFocusChanged(boolean gainFocus, int direction,
			Rect previouslyFocusedRect) {
	    // On focus loss the enlarged view is reset and a new layout is requested before the usual
	    // save and restore of the selection.
	    if(!gainFocus){
	    	unScalePrevView();
	    	requestLayout();
	    }
		int lastSelectItem = getSelectedItemPosition();
		Parcelable stateParcelable = onSaveInstanceState();
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
		if (gainFocus) {
			Log.i(TAG, "gainFocus~~~");
			setSelection(lastSelectItem);
			onRestoreInstanceState(stateParcelable);
            
        }
	}
	
	private int position=0;
	
	@Override
	protected int getChildDrawingOrder(int childCount, int i) {
		// Draw the selected child last so it stays on top
		position=getSelectedItemPosition()-getFirstVisiblePosition();
		if(position>=0){
			if(i==childCount-1){
				if(position>i){
					position=i;
				}
				i=position;
			}else if(i==position)
				i=childCount-1;
		}
		return i;
	}
}
