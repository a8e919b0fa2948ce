/*
 * A ScaleTextView subclass whose constructors all chain to the three-argument one. It adds
 * setFocused, which recolours the text between two colour resources without the view itself
 * holding focus.
 */
package com.cyvenor.mui.view.common;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.cyvenor.mui.feedbackui.R;
import com.cyvenor.tv.lib.baseview.ScaleTextView;

/**
 * Description : 品牌字库TextView
 */

public class MgTypeFacesTextView extends ScaleTextView {

    public MgTypeFacesTextView(Context context) {
        this(context, null);
    }

    public MgTypeFacesTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MgTypeFacesTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMgTypeface(int typefaceType) {
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    /**
     * ItemFocusedBaseViewHolder calls this on every such view inside an item when the item's focus
     * changes, so the text follows the item's focus rather than its own.
     */
    public void setFocused(boolean focused) {
        if (focused) {
            setTextColor(getContext().getResources().getColor(R.color.color_E6FFFFFF));
        } else {
            setTextColor(getContext().getResources().getColor(R.color.color_99FFFFFF));
        }
    }
}
