/*
 * A HeadFootRecyclerView that logs each focus search, focus lookup and focus change, then hands
 * the call to the parent class unchanged. It adds no state beyond its log tag, so it behaves
 * exactly like its parent apart from the logging.
 */
package com.cyvenor.tvos.launcher.home.extendview;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.cyvenor.tv.lib.baseview.HeadFootRecyclerView;
import com.cyvenor.tvos.base.utils.LogEx;

public class ExtendRecyclerView extends HeadFootRecyclerView {

    private String TAG = ExtendRecyclerView.class.getSimpleName();

    public ExtendRecyclerView(Context context) {
        super(context);
    }

    public ExtendRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtendRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Logs the currently focused view and the direction constant, then returns whatever the
     * default search finds.
     */
    @Override
    public View focusSearch(View focused, int direction) {
        LogEx.i(TAG, "focusSearch:" + focused + "," + direction);
        return super.focusSearch(focused, direction);
    }

    @Override
    public View focusSearch(int direction) {
        LogEx.i(TAG, "focusSearch::" + direction);
        return super.focusSearch(direction);
    }

    @Override
    public View findFocus() {
        LogEx.i(TAG, "findFocus:");
        return super.findFocus();
    }

    /**
     * Logs before the default handling runs, so this line appears before any side effects of the
     * focus change.
     */
    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        LogEx.i(TAG, "onFocusChanged:");
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }
}
