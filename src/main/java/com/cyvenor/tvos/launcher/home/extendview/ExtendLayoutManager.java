package com.cyvenor.tvos.launcher.home.extendview;

import android.content.Context;
import android.util.AttributeSet;

import com.cyvenor.tv.lib.baseview.FixedFocusLayoutManager;

/**
 * Layout manager of the launcher's lists: keeps the focused item at the list's first padding.
 */
public class ExtendLayoutManager extends FixedFocusLayoutManager {

    public ExtendLayoutManager(Context context) {
        super(context);
    }

    public ExtendLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public ExtendLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
