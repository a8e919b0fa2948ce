/*
 * Keeps a day count together with the view's own visibility and reports whether binding is
 * possible. Binding requires both that the view is visible and that the count is positive.
 */
package com.cyvenor.tvos.launcher.home.statusbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.cyvenor.tv.lib.baseview.ScaleRelativeLayout;

public class MachineBindView extends ScaleRelativeLayout {

    /**
     * Day count checked by canBind. Zero or negative means binding is not possible, even when the
     * view is visible.
     */
    private int mDays = 0;

    public MachineBindView(Context context) {
        super(context);
    }

    public MachineBindView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MachineBindView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean canBind() {
        return getVisibility() == View.VISIBLE && mDays > 0;
    }

    public int getmDays() {
        return mDays;
    }

    public void setmDays(int mDays) {
        this.mDays = mDays;
    }

    /**
     * Sets the count even when canBind is false, and uses only the flag for visibility. For
     * example, (true, 0) shows the view, but canBind() still returns false.
     */
    public void updateMachineBind(boolean canBind, int days) {
        mDays = days;
        setVisibility(canBind == true ? View.VISIBLE : View.GONE);
    }
}
