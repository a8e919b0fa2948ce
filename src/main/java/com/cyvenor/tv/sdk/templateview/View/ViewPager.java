package com.cyvenor.tv.sdk.templateview.View;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The page container a card list is put in.
 */
public class ViewPager extends FrameLayout {

    public ViewPager(Context context) {
        super(context);
    }

    public static class LayoutParams extends FrameLayout.LayoutParams {
        public LayoutParams() {
            super(MATCH_PARENT, MATCH_PARENT);
        }
    }
}
