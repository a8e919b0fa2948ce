package com.cyvenor.appstore.viewModule;

import android.content.Context;
import android.util.AttributeSet;

import com.cyvenor.tv.lib.baseview.ScaleRecyclerView;

/**
 * The horizontal screenshot strip of the detail page.
 */
public class HRecyclerView extends ScaleRecyclerView {

    public HRecyclerView(Context context) {
        super(context);
    }

    public HRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
